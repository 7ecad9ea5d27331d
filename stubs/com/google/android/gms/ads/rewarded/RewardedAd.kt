// Stand-in for the Google Mobile Ads rewarded API (see ../Ads.kt): a load with a blank ad unit id
// fails; a shown ad grants its reward, then is dismissed, both later on the main looper.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.onMain

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class RewardedAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Shows nothing and grants the reward at once, unlike the real RewardedAd, where the user must
     * watch the ad to earn it.
     */
    fun show(activity: Activity, onUserEarnedReward: () -> Unit) {
        onMain {
            onUserEarnedReward()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: RewardedAdLoadCallback) {
            onMain {
                if (adUnitId.isBlank()) callback.onAdFailedToLoad(LoadAdError("No ad unit id"))
                else callback.onAdLoaded(RewardedAd())
            }
        }
    }
}
