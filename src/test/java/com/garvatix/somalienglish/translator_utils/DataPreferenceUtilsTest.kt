/*
 * Round-trips every value type through DataPreferenceUtils and checks the defaults that clearing
 * brings back.
 */
package com.garvatix.somalienglish.translator_utils

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataPreferenceUtilsTest {
    private val prefs = DataPreferenceUtils(RuntimeEnvironment.getApplication())

    @Test
    fun savesEachTypeAndClears() = runBlocking {
        prefs.clearDataStore()
        // With nothing saved, the city and the file name fall back to fixed defaults.
        assertEquals("Toshkent", prefs.getCityName())
        assertEquals("prayertime_tashkent.json", prefs.getFileName())

        prefs.save("city", "Hargeisa")
        prefs.save("file", "prayertime_hargeisa.json")
        prefs.save("visible", true)
        prefs.save("time", 20261215L)
        prefs.save("count", 3)
        // A null is stored as an empty string, as the read below shows.
        prefs.save("none", null)
        // A Double is not stored as a string, so reading ratio as a string gives null.
        prefs.save("ratio", 0.5)
        assertEquals("Hargeisa", prefs.getCityName())
        assertEquals("prayertime_hargeisa.json", prefs.getFileName())
        assertTrue(prefs.getBooleanValue("visible"))
        assertEquals(20261215L, prefs.getLongValue("time"))
        assertEquals(3, prefs.getIntValue("count"))
        assertEquals("", prefs.getStringValue("none"))
        assertNull(prefs.getStringValue("ratio"))

        prefs.clearDataStore()
        assertNull(prefs.getStringValue("none"))
        // Clearing removes every key, so a missing string reads as null and a missing boolean as
        // false.
        assertFalse(prefs.getBooleanValue("visible"))
        assertEquals("Toshkent", prefs.getCityName())
    }
}
