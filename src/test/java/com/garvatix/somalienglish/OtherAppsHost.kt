/*
 * Helpers that the Robolectric tests and the start command share: a local HTTP server for the
 * sidebar feed, a launcher that runs the main looper until the other-apps grid has bound every
 * item, and a reader for the tile titles. A caller creates the server, sets
 * AdHelper.SIDEBAR_JSON_URL to its url, and then calls openOtherApps and titles, in that order.
 */
package com.garvatix.somalienglish

import android.os.Looper
import android.widget.TextView
import com.garvatix.somalienglish.translator_activities.OtherAppsActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The sidebar JSON server on this machine that the start command and the tests point
 * AdHelper.SIDEBAR_JSON_URL at: answers every request with [status] and [body], and counts them.
 */
class SidebarServer(private val status: Int, private val body: String) : AutoCloseable {
    var requests = 0
    /**
     * Port 0 lets the system pick a free port, so url can only read the real port once this server
     * exists.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests++
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/sidebar.json"

    override fun close() = server.stop(0)
}

/** Opens OtherAppsActivity and runs the main looper until its grid has its adapter and tiles. */
fun openOtherApps(): OtherAppsActivity {
    val activity = Robolectric.buildActivity(OtherAppsActivity::class.java).setup().get()
    val grid = activity.otherAppsRecycler
    for (i in 0 until 200) {
        shadowOf(Looper.getMainLooper()).idle()
        // An empty feed passes as soon as the adapter is set, because 0 items match 0 children;
        // otherwise the loop gives up after 200 rounds of 25 ms.
        if (grid.adapter != null && grid.childCount == grid.adapter!!.itemCount) break
        Thread.sleep(25)
    }
    return activity
}

/** The titles of the tiles that the grid shows, in order. */
fun titles(activity: OtherAppsActivity) = (0 until activity.otherAppsRecycler.childCount).map {
    activity.otherAppsRecycler.getChildAt(it).findViewById<TextView>(R.id.app_title).text.toString()
}
