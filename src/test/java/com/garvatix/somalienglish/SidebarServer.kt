package com.garvatix.somalienglish

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * The sidebar JSON server on this machine that the start command and the tests point
 * AdHelper.SIDEBAR_JSON_URL at: answers every request with [status] and [body], and counts them.
 */
class SidebarServer(private val status: Int, private val body: String) : AutoCloseable {
    var requests = 0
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
