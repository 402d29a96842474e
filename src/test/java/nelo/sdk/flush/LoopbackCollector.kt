/*
 * Serves a short-lived HTTP endpoint on the loopback address for the flush tests. It queues every
 * request body so a test can wait for one body or drain them all.
 */
package nelo.sdk.flush

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A log collector on loopback for the tests: keeps each POST's body and answers [status].
 */
class LoopbackCollector : AutoCloseable {
    /**
     * Volatile because the server's handler thread reads it while the test thread sets it.
     */
    @Volatile
    var status = 200
    private val bodies = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system pick a free port, which url then reads back.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The context is bound at the root, so any request path is accepted.
        createContext("/") { exchange ->
            bodies += exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/logs"

    /**
     * Waits up to ten seconds and gives null if nothing arrives.
     */
    fun nextBody(): String? = bodies.poll(10, TimeUnit.SECONDS)

    /**
     * Takes whatever has already arrived, without waiting.
     */
    fun received(): List<String> = mutableListOf<String>().also { bodies.drainTo(it) }

    override fun close() = server.stop(0)
}
