/*
 * Loads live-stream thumbnails with a 100-entry in-memory cache keyed by URL. On each load it
 * picks the widest thumbnail source. It drops every cached bitmap whenever that source changes,
 * then serves from the cache or falls back to the image loader.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.util.LruCache
import com.naver.prismplayer.PlayerMedia
import com.naver.prismplayer.ThumbnailSource
import java.util.concurrent.TimeUnit

class LiveThumbnailLoader(imageLoader: ImageLoader) : ThumbnailLoader(imageLoader) {
    companion object {
        private const val CACHE_SIZE = 100
    }

    private val cache: LruCache<String, Bitmap> = LruCache(CACHE_SIZE)

    /**
     * Setting an equal source keeps the cache. A different source, including null, empties it so
     * stale frames are never reused.
     */
    private var liveThumbnail: ThumbnailSource? = null
        set(value) {
            if (value == field) {
                return
            }
            field = value
            clearCache()
        }

    private fun clearCache() {
        cache.evictAll()
    }

    override fun load(media: PlayerMedia, position: Long,
        callback: (Bitmap?, Exception?) -> Unit) {
        liveThumbnail = media
            .thumbnails
            .sources
            .maxByOrNull { it.width }
        // Truncates to whole seconds, so 1999 ms maps to 1.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(position).toInt()
        val url = liveThumbnail?.uriAt(seconds)?.toString() ?: ""
        cache.get(url)?.let {
            callback(it, null)
            return
        }
        imageLoader.load(url) { bitmap, error ->
            if (error == null) {
                // Only successful loads are cached, so a failed URL is requested again next time.
                cache.put(url, bitmap)
            }
            callback(bitmap, error)
        }
    }
}
