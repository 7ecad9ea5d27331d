/*
 * Parses a full sample server response into AdResponseModel with Gson and checks that every
 * section lands in the right property, then that a missing array stays null.
 */
package com.garvatix.somalienglish.translator_model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AdResponseModelTest {
    /**
     * Keys are spelled exactly as the server sends them, and the model's properties have other
     * names, so each property must map to its exact key; every value here is a string, even the
     * click count and the version code.
     */
    private val response = """{"success": true, "data": {
        "ad_netwoork_by": "unity",
        "ad_netwoork": {"interstital_clicks": "4", "appodeal_ad_id": "ap1", "game_id": "g1", "banner_id": "b1",
            "interstital_id": "i1", "facebook_banner_id": "fb1", "facebook_interstital_id": "fi1",
            "admob_reward_id": "r1", "facebook_reward_id": "fr1"},
        "app_onesignal_id": {"onesignal_app_id": "os1", "onesignal_rest_key": "key1"},
        "privacy_policy": "https://example.org/privacy",
        "app_update_popup_id": {"show_hide": "1", "new_app_version_code": "12", "description": "New",
            "app_link": "https://example.org/app", "cancel_option": "0"},
        "custom_popup": [{"show_hide": "1", "image": "p1.png", "description": "One", "cancel_option": "1", "app_link": "l1"},
            {"show_hide": "0", "image": "p2.png", "description": "Two", "cancel_option": "0", "app_link": "l2"}],
        "survey_netwoork": {"key": "s1", "status": "on"}}}"""

    @Test
    fun readsEverySection() {
        val model = Gson().fromJson(response, AdResponseModel::class.java)
        // isSuccess is read from the success key.
        assertTrue(model.isSuccess)
        val data = model.data
        assertEquals("unity", data.selectedAdNetwork)
        with(data.adNetwork) {
            // Nine network ids, each with its own value, are compared in key order, so a swapped
            // mapping would show up.
            assertEquals(listOf("4", "ap1", "g1", "b1", "i1", "fb1", "fi1", "r1", "fr1"), listOf(intersitailAdClick, appodealADId,
                unityADId, admobBannerAdID, admobIntersitialAdId, facebookBannerAdID, facebookInterstialAdid,
                admobRewardedVideoAdID, facebookRewardAdID))
        }
        assertEquals(listOf("os1", "key1"), listOf(data.oneSignalAdDetails.oneSignalAppID, data.oneSignalAdDetails.restAPIKey))
        assertEquals("https://example.org/privacy", data.privacyPolicyURL)
        with(data.appUpdateResponse) {
            assertEquals(listOf("1", "12", "New", "https://example.org/app", "0"), listOf(showHide, newVersionCode, description, appLink, cancelOption))
        }
        // The popup array keeps its order; the second entry is checked only by its image.
        assertEquals(listOf("1", "p1.png", "One", "1", "l1"), data.customPopup[0].run { listOf(showHide, imageUrl, description, cancelOption, appUrl) })
        assertEquals("p2.png", data.customPopup[1].imageUrl)
        assertEquals(listOf("s1", "on"), listOf(data.surveyMode.key, data.surveyMode.status))

        // A response without custom_popup leaves that property null rather than an empty list, so
        // code that reads it sees null.
        assertNull(Gson().fromJson("""{"data": {"ad_netwoork_by": "admob"}}""", AdResponseModel::class.java).data.customPopup)
    }
}
