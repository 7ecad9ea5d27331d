// Stand-in for the Unity Ads SDK (no registry here serves it; ad services are not rebuilt): only the
// members that AdHelper calls. Initialisation and shows answer later on the main looper; a blank game
// id fails to initialise, a blank placement id to load; a placement shows once per load, else it
// fails as not ready.
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String)
    fun onUnityAdsShowStart(placementId: String)
    fun onUnityAdsShowClick(placementId: String)
    fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
}

object UnityAds {
    enum class UnityAdsInitializationError { INVALID_ARGUMENT }
    enum class UnityAdsShowError { NOT_READY }
    enum class UnityAdsShowCompletionState { COMPLETED }

    private var initialized = false
    private val loaded = HashSet<String>()

    internal fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun isInitialized() = initialized

    fun initialize(context: Context, gameId: String, listener: IUnityAdsInitializationListener) {
        onMain {
            if (gameId.isBlank()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id")
            } else {
                initialized = true
                listener.onInitializationComplete()
            }
        }
    }

    /**
     * Records the placement at once, with no listener and no network call, unlike the real
     * UnityAds.load, which fetches the ad and reports back later.
     */
    fun load(placementId: String) {
        if (placementId.isNotBlank()) loaded.add(placementId)
    }

    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener) {
        onMain {
            if (!loaded.remove(placementId)) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Not loaded")
            } else {
                listener.onUnityAdsShowStart(placementId)
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
            }
        }
    }
}
