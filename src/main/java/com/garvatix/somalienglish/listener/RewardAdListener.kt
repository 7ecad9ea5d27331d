/*
 * Callbacks for a rewarded ad: first the reward is granted, then the ad closes.
 */
package com.garvatix.somalienglish.listener

interface RewardAdListener {
    fun onRewarded()
    fun onRewardedVideoAdClosed()
}
