/*
 * Runs the other-apps screen once against a three-entry feed, then leaves the tile titles on
 * standard output and the rendered pixels in a PNG.
 */
package com.garvatix.somalienglish

import android.graphics.Bitmap
import android.graphics.Canvas
import com.garvatix.somalienglish.translator_utils.AdHelper
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README: mvn -B test -Dtest=StartApp): serves a sidebar JSON on this machine,
 * points AdHelper.SIDEBAR_JSON_URL at it, opens OtherAppsActivity under Robolectric, prints its
 * tiles and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Every image_url is empty, so the tiles show their titles without any image being fetched.
     */
    private val sidebar = """{"ads_visibility": true, "ads": [
        {"app_name": "Somali Dictionary", "image_url": "", "app_link": "https://play.google.com/store/apps/details?id=example.dictionary"},
        {"app_name": "Somali Phrasebook", "image_url": "", "app_link": "https://play.google.com/store/apps/details?id=example.phrasebook"},
        {"app_name": "Learn English", "image_url": "", "app_link": "https://play.google.com/store/apps/details?id=example.english"}]}"""

    @Test
    fun start() {
        SidebarServer(200, sidebar).use { server ->
            AdHelper.SIDEBAR_JSON_URL = server.url
            val activity = openOtherApps()
            // Prints the titles in grid order, counting from 1.
            titles(activity).forEachIndexed { i, title -> println("Tile ${i + 1}: $title") }
            val screen = activity.window.decorView
            // Bitmap.createBitmap throws on a zero width or height, so the decor view must already
            // be laid out by setup.
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            // FileOutputStream throws unless the target folder already exists; PNG ignores the
            // quality of 100.
            FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
