package com.garvatix.somalienglish.translator_activities

import android.net.ConnectivityManager
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import com.garvatix.somalienglish.R
import com.garvatix.somalienglish.translator_utils.Config
import com.garvatix.somalienglish.translator_utils.DataPreferenceUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtherAppsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        Config.adCount = 0
        runBlocking { DataPreferenceUtils(app).clearDataStore() }
    }

    private fun open(): OtherAppsActivity {
        val activity = Robolectric.buildActivity(OtherAppsActivity::class.java).setup().get()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.otherAppsRecycler.adapter != null) break
            Thread.sleep(25)
        }
        return activity
    }

    @Test
    fun opensOfflineWithAnEmptyGrid() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = open()
        assertNotNull(activity.findViewById(R.id.goback))
        assertEquals(3, (activity.otherAppsRecycler.layoutManager as GridLayoutManager).spanCount)
        assertEquals(0, activity.adAdapter.itemCount)
        assertEquals(1, Config.adCount)
    }
}
