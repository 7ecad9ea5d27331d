/*
 * Loads and shows banner, interstitial and rewarded ads from either AdMob or Unity Ads, picking
 * the network by the shared selectedAd value in the companion object. Each public entry point
 * branches on selectedAd. On the Unity side it first initializes Unity Ads if needed, then hands
 * off to a private loader that attaches the SDK callbacks. Interstitial results go back through
 * the InterAdListener given to setInterAdListener, together with the position and type stored by
 * showIntersitialAd, so that listener should be set before an interstitial is requested. The AdMob
 * interstitial, the stored position and type, and the network choice live in the companion object
 * and are shared by every AdHelper instance, while the rewarded ad and the listeners belong to one
 * instance.
 */
package com.garvatix.somalienglish.translator_utils

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.garvatix.somalienglish.listener.BannerAdListener
import com.garvatix.somalienglish.listener.InterAdListener
import com.garvatix.somalienglish.listener.RewardAdListener
import com.garvatix.somalienglish.translator_model.AdType
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class AdHelper {
    private var isPlaying = false
    /**
     * Receives interstitial start and close events; while it is null, callOnInterShow and
     * callInterClosed drop those events without notice.
     */
    private var interAdListener: InterAdListener? = null
    private var bannerCallbacks: BannerAdListener? = null
    /**
     * Public so callers can assign it directly; it is told of a reward and of a rewarded ad
     * closing, and is skipped whenever it is null.
     */
    var rewardAdListener: RewardAdListener? = null
    /**
     * Holds a loaded AdMob rewarded ad between a preload and a later show; it is cleared on
     * dismiss, on show failure and on load failure, so the next request loads a fresh one.
     */
    private var mAdmobRewardedAd: RewardedAd? = null

    fun setInterAdListener(interAdListener: InterAdListener?) {
        Log.d("AdTag", "setInterAdListener")
        this.interAdListener = interAdListener
    }

    fun setBannerCallbacks(bannerCallbacks: BannerAdListener?) {
        this.bannerCallbacks = bannerCallbacks
    }

    /**
     * Called with true when a banner from either network loads and with false when it fails; its
     * body is empty, so banner outcomes show only through the layout's visibility and the log.
     */
    fun bannerResponse(isLoaded: Boolean) {}
    /**
     * Clearing the layout first keeps repeated calls from stacking banners. For AdMob the view is
     * added at once, and the layout is made visible only when onAdLoaded fires; for Unity the work
     * goes to loadUnityBannerAd. Any other selectedAd value leaves the layout empty.
     */
    fun loadBannerAd(context: Activity, linearLayout: LinearLayout) {
        linearLayout.removeAllViews()
        linearLayout.gravity = Gravity.CENTER
        if (selectedAd === AdType.ADMOB) {
            // Initialization is requested on every AdMob banner load, and the request below is
            // issued without waiting for it to finish.
            MobileAds.initialize(context)
            val adView = AdView(context)
            adView.adSize = AdSize.BANNER
            adView.adUnitId = ADMOB_BANNER_AD_ID
            adView.adListener = object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    bannerResponse(false)
                    Log.d("AdTag", loadAdError.message)
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    bannerResponse(true)
                    linearLayout.visibility = View.VISIBLE
                }
            }
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            linearLayout.addView(adView)
        } else if (selectedAd === AdType.UNITY) {
            loadUnityBannerAd(context, linearLayout)
        }
    }

    /**
     * Acts only when loadANdShow is true. For AdMob, an interstitial already held in
     * mAdmobInterstitial is shown at once, and otherwise one is loaded and then shown. For Unity,
     * the show-start callback fires first only when the SDK is already initialized, and
     * loadUnityIntersitialAd then loads and shows the ad.
     */
    fun loadIntersitialAd(activity: Activity, loadANdShow: Boolean) {
        if (selectedAd === AdType.ADMOB) {
            if (mAdmobInterstitial != null) {
                if (loadANdShow) {
                    //show the ad and call all it's callback
                    callOnInterShow()
                    mAdmobInterstitial!!.show(activity)
                }
            } else {
                if (loadANdShow) {
                    //load ad
                    loadAndShowAdmobAd(activity, loadANdShow)
                }
            }
        } else if (selectedAd === AdType.UNITY) {
            if (loadANdShow && UnityAds.isInitialized()) {
                //show the ad and call all it's callback
                callOnInterShow()
                loadUnityIntersitialAd(activity, true)
            } else {
                if (loadANdShow) {
                    loadUnityIntersitialAd(activity, loadANdShow)
                }
            }
        }
    }

    /**
     * On success it stores the ad in the shared mAdmobInterstitial and sets a dismiss callback
     * that clears it and reports the close, so the next request loads again. On failure the
     * listener still gets onAdClosed when loadANdShow is true, letting the caller carry on as if
     * the ad had been closed.
     */
    private fun loadAndShowAdmobAd(activity: Activity, loadANdShow: Boolean) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity, INTERSITIAL_AD_PLACEMENT_ADMOB, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mAdmobInterstitial = interstitialAd
                    mAdmobInterstitial!!.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                // Clearing the ad before callInterClosed means the next
                                // loadIntersitialAd call takes the load path instead of showing a
                                // spent ad.
                                mAdmobInterstitial = null
                                callInterClosed()
                            }
                        }
                    if (loadANdShow) {

                        //show the ad and call all it's callback
                        callOnInterShow()
                        mAdmobInterstitial!!.show(activity)
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mAdmobInterstitial = null
                    Log.d("AdTag", "Error : " + loadAdError.message)
                    if (loadANdShow) {
                        callInterClosed()
                    }
                }
            })
    }

    /**
     * Stores pos and type in the companion object so callInterClosed can return them, then
     * increments the shared counter. An ad is requested when the count is a multiple of
     * Config.adDisplay, or for any call whose type is "back". Every other call reports a close at
     * once without showing anything. For example, with adDisplay set to 3, the third, sixth and
     * ninth calls show an ad. Config.adDisplay is the divisor, so it must not be zero.
     */
    fun showIntersitialAd(activity: Activity, pos: Int, type: String) {
        position = pos;
        types = type
        Config.adCount++
        Log.d("AdTag", "Here 3")

        if(Config.adCount%Config.adDisplay == 0){
            Log.d("AdTag", "Here 2")
            loadIntersitialAd(activity,true)
        }
        else{
            if(type.equals("back")){
                loadIntersitialAd(activity,true)
            }
            else{
                Log.d("AdTag", "Here 4")
                // The caller's close handler runs synchronously here, so the flow that follows an
                // ad continues even when no ad is due.
                callInterClosed()

            }
        }
    }

    /**
     * Initializes Unity Ads with UNITY_GAME_ID when needed and builds the banner only after
     * initialization completes; if initialization fails it only logs, and the layout stays without
     * a banner.
     */
    private fun loadUnityBannerAd(context: Activity, linearLayout: LinearLayout) {
        Log.d("AdTag", "Unity Banner AD Loading : " + UnityAds.isInitialized())
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(context, UNITY_GAME_ID, object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    loadNow(context, linearLayout)
                }

                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError,
                    message: String
                ) {
                    Log.d("AdTag", "Initialized failed : " + selectedAd)
                }
            })
        } else {
            loadNow(context, linearLayout)
        }
    }

    /**
     * Creates a 320 by 50 Unity banner, starts its load and adds it to the layout right away. The
     * listener is attached after load() has been called, and on success it makes the layout
     * visible.
     */
    private fun loadNow(context: Activity, linearLayout: LinearLayout) {
        val bannerView =
            BannerView(context, UNITY_BANNER_AD_PLACEMENT, UnityBannerSize(320, 50))

        bannerView.load()
        linearLayout.addView(bannerView)
        bannerView.listener = object : BannerView.IListener {
            override fun onBannerLoaded(bannerView: BannerView) {
                linearLayout.visibility = View.VISIBLE
                bannerResponse(true)
            }

            override fun onBannerClick(bannerView: BannerView) {}
            override fun onBannerFailedToLoad(
                bannerView: BannerView,
                bannerErrorInfo: BannerErrorInfo
            ) {
                Log.d("AdTag", bannerErrorInfo.errorMessage)
                bannerResponse(false)
            }

            override fun onBannerLeftApplication(bannerView: BannerView) {}
        }
    }

    /**
     * Follows the same initialize-then-continue pattern as loadUnityBannerAd and ends in
     * loadInterNow; if initialization fails, nothing is shown and the listener receives no close
     * event.
     */
    private fun loadUnityIntersitialAd(activity: Activity, loadANdShow: Boolean) {
        Log.d("AdTag", "Inter ad loading: " + UnityAds.isInitialized())
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(activity, UNITY_GAME_ID, object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    Log.d("AdTag", "Inter ad loading: complete")
                    loadInterNow(activity, loadANdShow)
                }

                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError,
                    message: String
                ) {
                    Log.d("AdTag", "Inter ad loading: failed")
                }
            })
        } else {
            loadInterNow(activity, loadANdShow)
        }
    }

    /**
     * Requests a load of the interstitial placement and immediately asks to show it, with no load
     * callback in between. A show failure and a completed show both report a close when
     * loadANdShow is true, so the caller continues either way.
     */
    private fun loadInterNow(activity: Activity, loadANdShow: Boolean) {
        UnityAds.load(INTERSITIAL_AD_PLACEMENT_UNITY)
        UnityAds.show(activity, INTERSITIAL_AD_PLACEMENT_UNITY, object : IUnityAdsShowListener {
            override fun onUnityAdsShowClick(placementId: String) {}
            override fun onUnityAdsShowFailure(
                placementId: String,
                error: UnityAds.UnityAdsShowError,
                message: String
            ) {
                Log.d("AdTag", "Inter ad show: failed" + message + " code " + error.name)
                if (loadANdShow) {
                    callInterClosed() //remember to call this from admob too
                }
            }

            override fun onUnityAdsShowStart(placementId: String) {}
            override fun onUnityAdsShowComplete(
                placementId: String,
                state: UnityAds.UnityAdsShowCompletionState
            ) {
                Log.d("AdTag", "Inter ad show: loaded")
                if (loadANdShow) {
                    callInterClosed() //remember to call this from admob too
                }
            }
        })
    }

    /**
     * Passes the position and type last stored by showIntersitialAd; if that method was never
     * called, these are the companion defaults.
     */
    fun callInterClosed() {
        if (interAdListener != null) {
            interAdListener!!.onAdClosed(position, types)
        }
    }

    fun callOnInterShow() {
        if (interAdListener != null) {
            Log.d("AdTag", "Here 5")
            interAdListener!!.onAdShowStarted()
        }
    }

    /**
     * needToShow false only preloads; needToShow true shows a ready ad, or loads one and shows it.
     */
    fun loadRewardAd(activity: Activity, needToShow: Boolean) {
        if (selectedAd === AdType.ADMOB) {
            showAdmobRewardAd(activity, needToShow)
        } else if (selectedAd === AdType.UNITY) {
            showRewardUnityAd(activity, needToShow)
        }
    }

    /**
     * With status true and a preloaded ad, it sets the dismiss and failure callbacks and shows the
     * ad. Otherwise it loads a new ad and shows it on arrival only if status is true, so a status
     * false call made while an ad is held replaces that ad. onRewarded comes from the show's
     * reward callback, while onRewardedVideoAdClosed comes from dismissal.
     */
    private fun showAdmobRewardAd(activity: Activity, status: Boolean) {
        if (status && mAdmobRewardedAd != null) {
            mAdmobRewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    mAdmobRewardedAd = null
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    mAdmobRewardedAd = null
                    if (rewardAdListener != null) {
                        rewardAdListener!!.onRewardedVideoAdClosed()
                    }
                }
            }
            // The lambda is the reward callback: it runs only when the user earns the reward,
            // separately from the dismiss callback.
            mAdmobRewardedAd!!.show(activity) {
                if (rewardAdListener != null) {
                    rewardAdListener!!.onRewarded()
                }
            }
        } else {
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(activity, REWARD_AD_ADMOB, adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        Log.d("AdTagg", "Ad was loaded.")
                        mAdmobRewardedAd = rewardedAd
                        if (status) {
                            mAdmobRewardedAd!!.show(activity) {
                                if (rewardAdListener != null) {
                                    rewardAdListener!!.onRewarded()
                                }
                            }
                            mAdmobRewardedAd!!.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        super.onAdFailedToShowFullScreenContent(adError)
                                        mAdmobRewardedAd = null
                                    }

                                    override fun onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent()
                                        mAdmobRewardedAd = null
                                        if (rewardAdListener != null) {
                                            rewardAdListener!!.onRewardedVideoAdClosed()
                                        }
                                    }
                                }
                        }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d("AdTag", loadAdError.message)
                        // A failed load leaves no ad, so the next call with status true loads
                        // again; no listener is told of the failure.
                        mAdmobRewardedAd = null
                    }
                })
        }
    }

    /**
     * Initialization failure is ignored here, so in that case neither a reward nor a close is
     * reported.
     */
    private fun showRewardUnityAd(activity: Activity, status: Boolean) {
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(activity, UNITY_GAME_ID, object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    loadRewardAdForUnity(activity, status)
                }

                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError,
                    message: String
                ) {
                }
            })
        } else {
            loadRewardAdForUnity(activity, status)
        }
    }

    /**
     * With status true it asks to show the placement first, and then always requests a load, so a
     * call with status false only preloads. Completion calls onRewarded for every completion state
     * and then onRewardedVideoAdClosed; a show failure reports nothing.
     */
    private fun loadRewardAdForUnity(activity: Activity, status: Boolean) {
        if (status) {
            UnityAds.show(activity, REWARD_AD_UNITY, object : IUnityAdsShowListener {
                override fun onUnityAdsShowStart(placementId: String) {}
                override fun onUnityAdsShowClick(placementId: String) {}
                override fun onUnityAdsShowFailure(
                    placementId: String,
                    error: UnityAds.UnityAdsShowError,
                    message: String
                ) {
                }

                override fun onUnityAdsShowComplete(
                    placementId: String,
                    state: UnityAds.UnityAdsShowCompletionState
                ) {
                    if (rewardAdListener != null) {
                        rewardAdListener!!.onRewarded()
                        rewardAdListener!!.onRewardedVideoAdClosed()
                    }
                }
            })
        }
        UnityAds.load(REWARD_AD_UNITY)
    }

    /**
     * Settings shared by all AdHelper instances that callers can change before any ad is
     * requested: the network choice, the Unity game ID, and each placement or ad unit ID.
     */
    companion object {
        var TEST_MODE = true

        var ENABLED_LOAD = true
        var UNITY_GAME_ID = "YOUR_UNITY_GAME_ID" //Game ID on unity panel
        var UNITY_BANNER_AD_PLACEMENT = "Banner_Android"
        var INTERSITIAL_AD_PLACEMENT_UNITY = "Interstitial_Android"
        var REWARD_AD_UNITY = "rewardedVideo"
        var ADMOB_BANNER_AD_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID"
        var INTERSITIAL_AD_PLACEMENT_ADMOB = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"
        var REWARD_AD_ADMOB = "YOUR_ADMOB_REWARDED_AD_UNIT_ID"

        var SIDEBAR_JSON_URL = "http://ads.example/adsjsonfiles/draft/sidebar.json"

        @JvmField
        var mAdmobInterstitial: InterstitialAd? = null
        /**
         * Set by showIntersitialAd and read by callInterClosed; each later call overwrites them,
         * so only the most recent request's values are reported.
         */
        private var position = 0
        private var types = ""
        /**
         * Defaults to AdMob; every entry point compares it by identity against AdType.ADMOB and
         * AdType.UNITY.
         */
        var selectedAd = AdType.ADMOB
    }
}
