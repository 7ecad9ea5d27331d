// Stand-in for the Google Mobile Ads interstitial API (see ../Ads.kt): a load with a blank ad unit
// id fails; a shown ad is dismissed at once, both reported later on the main looper.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.onMain

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class InterstitialAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Shows nothing and only reports the dismissal, unlike the real InterstitialAd, which opens a
     * full-screen ad.
     */
    fun show(activity: Activity) {
        onMain { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
    }

    companion object {
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) {
            onMain {
                if (adUnitId.isBlank()) callback.onAdFailedToLoad(LoadAdError("No ad unit id"))
                else callback.onAdLoaded(InterstitialAd())
            }
        }
    }
}
