// Stand-in for the Google Mobile Ads SDK (no registry here serves it; ad services are not rebuilt):
// only the members that AdHelper calls. Loads answer later on the main looper, as the SDK does; a
// blank ad unit id fails to load.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

internal fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdLoaded() {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

object MobileAds {
    fun initialize(context: Context) {}
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId = ""
    var adListener: AdListener? = null

    /**
     * Fetches nothing and ignores adSize: any non-blank unit id loads, unlike the real AdView,
     * which requests an ad over the network.
     */
    fun loadAd(adRequest: AdRequest) {
        onMain {
            if (adUnitId.isBlank()) adListener?.onAdFailedToLoad(LoadAdError("No ad unit id"))
            else adListener?.onAdLoaded()
        }
    }
}
