package content

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the remote content storage (the server behind storage_base_url), which cannot be
 * reached: a loopback HTTP server that serves a folder of this machine (api/stickers.json,
 * api/emoticons.json, api/backgrounds.json and the images they name). Starting it points the
 * remote setting storage_base_url at it, through the system property the settings stand-in reads.
 */
object ContentServer {
    private var server: HttpServer? = null

    /** Serves [root] and returns the base URL (no trailing slash). */
    @Synchronized
    fun start(root: File): String {
        server?.stop(0)
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path.trimStart('/'))
            if (file.isFile && file.canonicalPath.startsWith(root.canonicalPath)) {
                val bytes = file.readBytes()
                exchange.responseHeaders.add("Content-Type", if (file.extension == "json") "application/json" else "application/octet-stream")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        http.start()
        server = http
        val url = "http://${http.address.address.hostAddress}:${http.address.port}"
        System.setProperty("storage_base_url", url)
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
