/*
 * Shows a three-column grid of other apps, each tile built from a name, an image URL and a link.
 * onCreate wires the back button, requests an interstitial ad and starts fetchOtherAppData, which
 * runs on the IO dispatcher. That method either downloads the JSON at most once a day, caching the
 * "ads" array, a visibility flag and a date stamp in DataPreferenceUtils, or reads the cached
 * array. Any failure yields an empty list. The resulting list is handed to AdapterAd back on the
 * main thread.
 */
package com.garvatix.somalienglish.translator_activities

import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvatix.somalienglish.R
import com.garvatix.somalienglish.translator_model.AdMenu
import com.garvatix.somalienglish.translator_utils.AdHelper
import com.garvatix.somalienglish.translator_utils.DataPreferenceUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OtherAppsActivity : AppCompatActivity() {

    private val adHelper: AdHelper = AdHelper()
    private lateinit var dataPreferenceUtils: DataPreferenceUtils

    lateinit var adAdapter: AdapterAd
    lateinit var otherAppsRecycler: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_apps)

        val imageViewBack = findViewById<ImageView>(R.id.goback)
        // Requested on every open of this screen, before the list loads; the 0 and empty-string
        // arguments are passed as they stand.
        adHelper.showIntersitialAd(this@OtherAppsActivity,0, "")
        imageViewBack.setOnClickListener(View.OnClickListener { finish() })

        dataPreferenceUtils = DataPreferenceUtils(this)

        otherAppsRecycler = findViewById(R.id.other_apps_recycler)
        Log.d("Alden", AdHelper.SIDEBAR_JSON_URL)
        fetchOtherAppData()

    }

    private fun fetchOtherAppData() {

        lifecycleScope.launch(Dispatchers.IO) {
            // Refresh from the server at most once a day, and only while online
            val lastUpdateDate = dataPreferenceUtils.getStringValue("last_update_date") ?: ""
            // Dates are eight-digit year-month-day strings, so plain string inequality means a new
            // calendar day in the device's default time zone; an empty stored value forces a
            // download.
            val needsUpdate = lastUpdateDate.isEmpty() || getCurrentDate() != lastUpdateDate

            // Each branch ends in an ArrayList<AdMenu>, which becomes tiles; the try and catch
            // below are expressions, so a failing download yields getOtherApps()'s empty list
            // instead of an exception.
            val tiles = if (isNetworkAvailable() && needsUpdate) {
                val urlStr = AdHelper.SIDEBAR_JSON_URL

                var reader: BufferedReader? = null
                try {
                    val url = URL(urlStr)
                    val conn = url.openConnection()
                    reader = BufferedReader(InputStreamReader(conn.getInputStream()))
                    val sb = StringBuffer()
                    var line: String? = null
                    // Lines are joined without separators, which JSON parsing tolerates.
                    while ((reader.readLine().also { line = it }) != null) {
                        sb.append(line)
                    }

                    val result = sb.toString()
                    Log.d("Alden", result)
                    val jsonObject = JSONObject(result)

                    val ads = jsonObject.optJSONArray("ads")
                    val adsVisibility: Boolean  = jsonObject.optBoolean("ads_visibility")

                    // Stored but not read in this file; tiles are shown whatever its value.
                    dataPreferenceUtils.save("ads_visibility", adsVisibility)

                    dataPreferenceUtils.save("ad",ads.toString()) // JSON to String


                    val updateDateTime = getCurrentDate()
                    // The date is stamped only after the array string is cached, so a failure
                    // before this line leaves the previous stamp and the download is retried on
                    // the next open.
                    dataPreferenceUtils.save("last_update_date", updateDateTime)

                    getAdListFromJSON(ads.toString())

                } catch (ex: Exception) {
                    Log.e("App", "yourDataTask", ex)
                    getOtherApps()
                } finally {
                    try {
                        reader?.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            } else {
                // Offline or already refreshed today, so the cached array string is reused; a
                // missing key also falls back to the empty list.
                val ads:String? = dataPreferenceUtils.getStringValue("ad")
                if(ads != null) {

                    try {
                        getAdListFromJSON(ads)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // Only a JSONException is caught here, so a corrupt cache shows an empty
                        // grid.
                        getOtherApps()
                    }
                } else {
                    getOtherApps()
                }
            }


            // RecyclerView must be touched on the main thread; the layout manager and adapter are
            // rebuilt each time this runs.
            withContext(Dispatchers.Main) {
                otherAppsRecycler.layoutManager = GridLayoutManager(this@OtherAppsActivity, 3)
                adAdapter  = AdapterAd(this@OtherAppsActivity, tiles)
                otherAppsRecycler.adapter = adAdapter

            }
        }
    }

    /**
     * Parses a JSON array of objects into AdMenu tiles in array order; optString turns a missing
     * field into an empty string, while a non-object element makes getJSONObject throw.
     */
    private fun getAdListFromJSON(response: String): ArrayList<AdMenu> {

        val jsonArray = JSONArray(response)
        val tiles: ArrayList<AdMenu> = ArrayList<AdMenu>()

        val size = jsonArray.length()

        for (i in 0 until size) {

            val jsonObject = jsonArray.getJSONObject(i)
            val appName = jsonObject.optString("app_name")
            val imageUrl = jsonObject.optString("image_url")
            val appLink = jsonObject.optString("app_link")

            val adMenu = AdMenu(title= appName, appLink= appLink, imageURL = imageUrl)

            tiles.add(adMenu)
        }

        return tiles
    }

    private fun isNetworkAvailable(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo
        // Any non-null active network counts as online.
        return ni != null
    }

    private fun getCurrentDate(): String {
        val sdf = SimpleDateFormat("yyyyMMdd")
        return sdf.format(Date())
    }

    /**
     * Fallback that returns a new empty list, so the grid shows no tiles.
     */
    private fun getOtherApps(): ArrayList<AdMenu> {

        val tiles: ArrayList<AdMenu> = ArrayList<AdMenu>()

        return tiles
    }
}
