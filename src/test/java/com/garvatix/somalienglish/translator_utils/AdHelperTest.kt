/*
 * Drives AdHelper's interstitial, banner and rewarded ads on both networks, over ad SDK classes
 * that answer later on the main looper. Each check calls AdHelper, idles the looper, and compares
 * the ordered strings that the two listeners recorded. restore puts back the shared companion
 * values that the tests change: the counter, the selected network and the ad ids.
 */
package com.garvatix.somalienglish.translator_utils

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.garvatix.somalienglish.listener.InterAdListener
import com.garvatix.somalienglish.listener.RewardAdListener
import com.garvatix.somalienglish.translator_model.AdType
import com.unity3d.ads.UnityAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdHelperTest {
    /**
     * One started activity hosts every ad call.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = ArrayList<String>()
    /**
     * The real ids, kept so that restore can undo the blank ones set below.
     */
    private val ids = with(AdHelper) {
        listOf(ADMOB_BANNER_AD_ID, UNITY_BANNER_AD_PLACEMENT, INTERSITIAL_AD_PLACEMENT_ADMOB, INTERSITIAL_AD_PLACEMENT_UNITY)
    }
    /**
     * The listeners append plain strings, so the order and number of callbacks can be compared as
     * lists.
     */
    private val helper = AdHelper().apply {
        setInterAdListener(object : InterAdListener {
            override fun onAdClosed(position: Int, types: String) { events += "closed $position $types" }
            override fun onAdShowStarted() { events += "started" }
        })
        rewardAdListener = object : RewardAdListener {
            override fun onRewarded() { events += "rewarded" }
            override fun onRewardedVideoAdClosed() { events += "reward closed" }
        }
    }

    @After
    fun restore() {
        Config.adCount = 0
        // ADMOB is the network put back after each test; every test sets its own network before
        // use.
        AdHelper.selectedAd = AdType.ADMOB
        with(AdHelper) {
            ADMOB_BANNER_AD_ID = ids[0]
            UNITY_BANNER_AD_PLACEMENT = ids[1]
            INTERSITIAL_AD_PLACEMENT_ADMOB = ids[2]
            INTERSITIAL_AD_PLACEMENT_UNITY = ids[3]
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** AdMob tells of the show once its ad has loaded; Unity at once, and only when initialised. */
    private fun shown(position: Int, type: String, network: AdType, started: Boolean = true) {
        val unityStarted = network == AdType.UNITY && UnityAds.isInitialized()
        helper.showIntersitialAd(activity, position, type)
        // Before the looper idles, only an initialised Unity has reported its start.
        assertEquals(if (unityStarted) listOf("started") else emptyList<String>(), events)
        idle()
        // After idling, AdMob adds its start unless started is false, a Unity start has already
        // been counted, and the close with its position and type always comes last.
        val start = if (network == AdType.ADMOB && started || unityStarted) listOf("started") else emptyList()
        assertEquals(start + "closed $position $type", events)
        events.clear()
    }

    @Test
    fun interstitialShowsOnEveryAdDisplayThCallAndOnBack() {
        for (network in listOf(AdType.ADMOB, AdType.UNITY)) {
            AdHelper.selectedAd = network
            Config.adCount = 0
            // Calls below adDisplay show nothing, but each one still reports closed at once with
            // its position, so callers go on without waiting.
            for (position in 1 until Config.adDisplay) helper.showIntersitialAd(activity, position, "menu")
            assertEquals((1 until Config.adDisplay).map { "closed $it menu" }, events)
            events.clear()
            // The adDisplay-th call shows an ad; a back call at position 7 shows one as well, even
            // though the count is already past adDisplay.
            shown(Config.adDisplay, "menu", network)
            shown(7, "back", network)
        }
        // Blank placements make the load fail, so no start is reported, but the close still is.
        AdHelper.INTERSITIAL_AD_PLACEMENT_ADMOB = ""
        AdHelper.INTERSITIAL_AD_PLACEMENT_UNITY = ""
        for (network in listOf(AdType.ADMOB, AdType.UNITY)) {
            AdHelper.selectedAd = network
            shown(8, "back", network, started = false)
        }
    }

    @Test
    fun bannerShowsOnceLoadedAndAFailedOneLeavesTheLayout() {
        for (network in listOf(AdType.ADMOB, AdType.UNITY)) {
            AdHelper.selectedAd = network
            val layout = LinearLayout(activity).apply { visibility = View.GONE }
            helper.loadBannerAd(activity, layout)
            // A second load made before the first one answers still adds only one banner.
            helper.loadBannerAd(activity, layout)
            // The layout stays hidden until the load answers, then shows with a single child.
            assertEquals(View.GONE, layout.visibility)
            idle()
            assertEquals(1, layout.childCount)
            assertEquals(View.VISIBLE, layout.visibility)
        }
        // With blank ids the load fails and the layout stays hidden.
        AdHelper.ADMOB_BANNER_AD_ID = ""
        AdHelper.UNITY_BANNER_AD_PLACEMENT = ""
        for (network in listOf(AdType.ADMOB, AdType.UNITY)) {
            AdHelper.selectedAd = network
            val failed = LinearLayout(activity).apply { visibility = View.GONE }
            helper.loadBannerAd(activity, failed)
            idle()
            assertEquals(View.GONE, failed.visibility)
        }
    }

    @Test
    fun rewardedAdPreloadsThenRewardsAndCloses() {
        for (network in listOf(AdType.ADMOB, AdType.UNITY)) {
            AdHelper.selectedAd = network
            // Passing false only loads and reports nothing; passing true then shows the ad, with
            // the reward coming before the close.
            helper.loadRewardAd(activity, false)
            idle()
            assertEquals(emptyList<String>(), events)
            helper.loadRewardAd(activity, true)
            idle()
            assertEquals(listOf("rewarded", "reward closed"), events)
            events.clear()
        }
    }
}
