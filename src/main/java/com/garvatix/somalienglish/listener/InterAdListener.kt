/*
 * Callbacks for an interstitial show: it has started, and it has closed with the caller's position
 * and type.
 */
package com.garvatix.somalienglish.listener

interface InterAdListener {
    fun onAdClosed(position: Int, types: String)
    fun onAdShowStarted()
}
