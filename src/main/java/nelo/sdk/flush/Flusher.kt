/*
 * Uploads cached log files to a collector over HTTP on a single daemon thread. processCache and
 * processDanglingCache only queue a run on the executor and return its Future. A run lists the
 * cache oldest first, groups files into size-capped batches and posts each one. A batch's files
 * are deleted only after a 2xx answer. ContextProvider must hold a context first, since cacheDir
 * is resolved from it on each read.
 */
package nelo.sdk.flush

import nelo.sdk.config.CacheSettings
import nelo.sdk.core.ContextProvider
import nelo.sdk.log.logError
import nelo.sdk.util.LogTagProvider
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Sends the cached log items to the log collector. The cache is [cacheDir], in the app's cache
 * folder, one file a log item. Items go oldest first, in batches of at most
 * [CacheSettings.BATCH_READ_LOG_SIZE] bytes (an item larger than that goes alone), one HTTP POST a
 * batch with the items one after another, a line each. An item is deleted once the collector has
 * answered 2xx; one whose send failed stays in the cache, dangling, for [processDanglingCache].
 */
class Flusher private constructor() {
    /**
     * The log collector's URL; nothing is sent while it is unset.
     */
    @Volatile
    var collectorUrl: String? = null

    val cacheDir: File
        get() = File(ContextProvider.getContext().cacheDir, CACHE_DIR)

    /**
     * One thread, off the main thread, so that two runs never send the same item.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "nelo-flusher").apply { isDaemon = true }
    }

    /**
     * Exceptions thrown in the run stay in the returned Future instead of reaching the caller.
     */
    fun processCache(): Future<*> = executor.submit { sendCache() }

    /**
     * Deletes the items older than [CacheSettings.normalLogExpirationTime] first, then sends the
     * rest.
     */
    fun processDanglingCache(): Future<*> = executor.submit {
        // Items last modified before now minus the expiration time are removed unsent.
        val expiredBefore = System.currentTimeMillis() - CacheSettings.normalLogExpirationTime
        cachedItems().filter { it.lastModified() < expiredBefore }.forEach { it.delete() }
        sendCache()
    }

    /**
     * A missing folder makes listFiles give null and so an empty list; equal times are ordered by
     * name.
     */
    private fun cachedItems(): List<File> =
        cacheDir.listFiles()?.filter { it.isFile }?.sortedWith(compareBy({ it.lastModified() }, { it.name }))
            ?: emptyList()

    private fun sendCache() {
        // Read once, so a URL changed mid-run does not split one run between two collectors.
        val url = collectorUrl ?: run {
            LogTagProvider.getTag().logError("Flusher, no collector URL")
            return
        }
        val batch = mutableListOf<File>()
        var batchSize = 0L
        for (item in cachedItems()) {
            // E.g. with a limit of 100 bytes, items of 60, 30 and 50 go as [60, 30] then [50]; the
            // non-empty check lets a first item of 150 go alone.
            if (batch.isNotEmpty() && batchSize + item.length() > CacheSettings.BATCH_READ_LOG_SIZE) {
                // A failed batch does not stop the loop; its files stay for a later run.
                send(url, batch)
                batch.clear()
                batchSize = 0L
            }
            batch += item
            batchSize += item.length()
        }
        if (batch.isNotEmpty()) {
            send(url, batch)
        }
    }

    private fun send(url: String, batch: List<File>) {
        try {
            // Files are read as UTF-8 and joined by newlines, matching the charset in the header
            // below.
            val body = batch.joinToString("\n") { it.readText() }.toByteArray()
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                // The exact byte count lets the body stream without buffering; it must equal what
                // is written next.
                connection.setFixedLengthStreamingMode(body.size)
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8")
                connection.outputStream.use { it.write(body) }
                if (connection.responseCode in 200..299) {
                    batch.forEach { it.delete() }
                } else {
                    LogTagProvider.getTag().logError("Flusher, collector answered ${connection.responseCode}")
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            LogTagProvider.getTag().logError("Flusher, send error: ${e.message}")
        }
    }

    companion object {
        private const val CACHE_DIR = "nelo_logs"

        /**
         * lazy is synchronized by default, so every thread gets the one instance.
         */
        @JvmStatic
        val instance: Flusher by lazy { Flusher() }
    }
}
