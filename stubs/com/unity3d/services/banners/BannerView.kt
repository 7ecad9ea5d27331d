// Stand-in for the Unity Ads banner API (see com/unity3d/ads/UnityAds.kt): a load answers later on
// the main looper, and a blank placement id fails.
package com.unity3d.services.banners

import android.app.Activity
import android.widget.FrameLayout
import com.unity3d.ads.UnityAds

class UnityBannerSize(val width: Int, val height: Int)

class BannerErrorInfo(val errorMessage: String)

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : FrameLayout(activity) {
    var listener: IListener? = null

    /**
     * Fetches nothing: any non-blank placement loads, unlike the real BannerView, which requests
     * an ad.
     */
    fun load() {
        UnityAds.onMain {
            if (placementId.isBlank()) listener?.onBannerFailedToLoad(this, BannerErrorInfo("No placement id"))
            else listener?.onBannerLoaded(this)
        }
    }

    interface IListener {
        fun onBannerLoaded(bannerView: BannerView)
        fun onBannerClick(bannerView: BannerView)
        fun onBannerFailedToLoad(bannerView: BannerView, bannerErrorInfo: BannerErrorInfo)
        fun onBannerLeftApplication(bannerView: BannerView)
    }
}
