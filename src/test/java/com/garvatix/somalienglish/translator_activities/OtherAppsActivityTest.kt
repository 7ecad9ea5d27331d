/*
 * Checks the other-apps screen against a local feed and a cleared preference store: the offline
 * start, the once-a-day refresh with its cache, the handling of failures, the tile dialogs and the
 * back arrow. Every test first resets the ad counter and the stored data. Afterwards it puts the
 * feed URL back, since that value lives outside any one activity.
 */
package com.garvatix.somalienglish.translator_activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.garvatix.somalienglish.R
import com.garvatix.somalienglish.SidebarServer
import com.garvatix.somalienglish.openOtherApps
import com.garvatix.somalienglish.titles
import com.garvatix.somalienglish.translator_utils.AdHelper
import com.garvatix.somalienglish.translator_utils.Config
import com.garvatix.somalienglish.translator_utils.DataPreferenceUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class OtherAppsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = DataPreferenceUtils(app)
    /**
     * Read when the test object is built, before any test changes it, so restore can put this
     * value back.
     */
    private val url = AdHelper.SIDEBAR_JSON_URL
    /**
     * Two entries in stored form: the first has an empty image URL and the second a non-empty one,
     * and the tile test tells them apart by Glide's target tag.
     */
    private val ads = """[{"app_name":"Dictionary","image_url":"","app_link":"https://play.google.com/store/apps/details?id=a"},""" +
        """{"app_name":"Phrasebook","image_url":"http://127.0.0.1:9/b.png","app_link":"https://play.google.com/store/apps/details?id=b"}]"""

    @Before
    fun reset() {
        // Zeroing the counter lets the offline test expect exactly 1 after a single open.
        Config.adCount = 0
        // Clearing removes last_update_date, so when the device is online, the first open in each
        // test fetches from the feed.
        runBlocking { prefs.clearDataStore() }
    }

    @After
    fun restore() {
        AdHelper.SIDEBAR_JSON_URL = url
    }

    /**
     * A null active network makes the device look offline to ConnectivityManager.
     */
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    @Test
    fun opensOfflineWithAnEmptyGridAndCountsOneInterstitialCall() {
        offline()
        val activity = openOtherApps()
        assertNotNull(activity.findViewById(R.id.goback))
        assertEquals(3, (activity.otherAppsRecycler.layoutManager as GridLayoutManager).spanCount)
        assertEquals(0, activity.adAdapter.itemCount)
        // Opening the screen made one interstitial call, which raised the counter from 0 to 1.
        assertEquals(1, Config.adCount)
    }

    @Test
    fun refreshesFromTheServerOnceADayThenReadsTheCache() {
        SidebarServer(200, """{"ads_visibility": true, "ads": $ads}""").use { server ->
            AdHelper.SIDEBAR_JSON_URL = server.url
            // The first open finds no saved day, so it fetches from the feed and saves the ads
            // array, the visibility flag and today's date.
            assertEquals(listOf("Dictionary", "Phrasebook"), titles(openOtherApps()))
            runBlocking {
                // The stored text escapes each slash as \/, and undoing that must give back the
                // ads array exactly.
                assertEquals(ads, prefs.getStringValue("ad")!!.replace("\\/", "/"))
                assertTrue(prefs.getBooleanValue("ads_visibility"))
                // The day is saved as today's date in yyyyMMdd form, in the default time zone.
                assertEquals(SimpleDateFormat("yyyyMMdd").format(Date()), prefs.getStringValue("last_update_date"))
            }
            assertEquals(listOf("Dictionary", "Phrasebook"), titles(openOtherApps()))
            // The second open, on the same day, read the cache, so the server saw only one
            // request.
            assertEquals(1, server.requests)
        }
    }

    @Test
    fun failuresGiveAnEmptyGridAndLeaveTheDayUnsaved() {
        // A 500 status and a 200 with an unparsable body both count as failures.
        for ((status, body) in listOf(500 to "{}", 200 to "not json")) {
            SidebarServer(status, body).use { server ->
                AdHelper.SIDEBAR_JSON_URL = server.url
                assertEquals(0, openOtherApps().adAdapter.itemCount)
                // A failure saves no date, so the next open tries the feed again.
                assertNull(runBlocking { prefs.getStringValue("last_update_date") })
            }
        }
        offline()
        // Offline, with a cached object instead of an array, the grid still comes up empty.
        runBlocking { prefs.save("ad", "{}") }
        assertEquals(0, openOtherApps().adAdapter.itemCount)
    }

    @Test
    fun tileOffersItsLinkInADialog() {
        offline()
        // Offline, with a cached array, the tiles come from the cache alone.
        runBlocking { prefs.save("ad", ads) }
        val tiles = openOtherApps().otherAppsRecycler
        val image = tiles.getChildAt(0).findViewById<ImageView>(R.id.app_image)
        // An empty image URL leaves the image blank and starts no Glide load; the second tile has
        // a non-empty URL, and its load is marked by Glide's target tag.
        assertNull(image.drawable)
        assertNull(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        assertNotNull(tiles.getChildAt(1).findViewById<ImageView>(R.id.app_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))

        // Tapping the image asks the user before the app is left.
        image.performClick()
        var dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Do you want to get this app in Google play?", shadowOf(dialog).message)
        // Cancelling closes the dialog and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(app).nextStartedActivity)

        image.performClick()
        dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Confirming opens the app_link with ACTION_VIEW in a new task.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=a"), intent.data)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // From here on, an intent that no installed activity can handle throws, as it does on a
        // device; confirming must then start nothing and must not fail the test.
        shadowOf(app).checkActivities(true)
        image.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun backArrowClosesTheScreen() {
        offline()
        val activity = openOtherApps()
        activity.findViewById<ImageView>(R.id.goback).performClick()
        assertTrue(activity.isFinishing)
    }
}
