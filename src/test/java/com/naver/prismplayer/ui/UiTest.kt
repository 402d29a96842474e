/*
 * Tests how LiveThumbnailLoader chooses a source, caches results and handles failures, using a
 * fake ImageLoader that records each URL. The loader fetches from the widest thumbnail source,
 * adds the position in whole seconds as a time parameter, and reuses a cached bitmap for the same
 * source and second. A second test checks that every PlayerTheme's color and drawables resolve.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.ContextCompat
import com.naver.prismplayer.PlayerMedia
import com.naver.prismplayer.ThumbnailSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UiTest {

    private class CountingImageLoader : ImageLoader {
        val urls = mutableListOf<String>()
        var error: Exception? = null
        override fun load(url: String, callback: (Bitmap?, Exception?) -> Unit) {
            urls += url
            // The callback runs synchronously inside load, so results are in place as soon as load
            // returns.
            error?.let { callback(null, it) } ?: callback(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null)
        }
    }

    private fun media(vararg sources: ThumbnailSource) = PlayerMedia(PlayerMedia.Thumbnails(sources.toList()))

    @Test
    fun liveThumbnailsComeFromTheWidestSourceAndAreCached() {
        val imageLoader = CountingImageLoader()
        val loader = LiveThumbnailLoader(imageLoader)
        val wide = ThumbnailSource(Uri.parse("https://host/live/wide"), 320)
        val media = media(ThumbnailSource(Uri.parse("https://host/live/narrow"), 160), wide)
        val got = mutableListOf<Bitmap?>()

        // Both positions floor to second 125, so the second call is served from the cache without
        // a new request.
        loader.load(media, 125_900) { bitmap, _ -> got += bitmap }
        loader.load(media, 125_100) { bitmap, _ -> got += bitmap }
        assertEquals(listOf("https://host/live/wide?time=125"), imageLoader.urls)
        assertSame(got[0], got[1])

        // A failed load is not cached.
        imageLoader.error = Exception("offline")
        loader.load(media, 10_000) { _, _ -> }
        loader.load(media, 10_000) { _, _ -> }
        // One earlier request plus both failed attempts, since neither failure was stored.
        assertEquals(3, imageLoader.urls.size)

        // Another source empties the cache.
        imageLoader.error = null
        loader.load(media(ThumbnailSource(Uri.parse("https://host/other"), 100)), 0) { _, _ -> }
        loader.load(media, 125_000) { _, _ -> }
        assertEquals("https://host/live/wide?time=125", imageLoader.urls.last())
        // The first URL is fetched again because switching sources cleared its cached bitmap.
        assertEquals(5, imageLoader.urls.size)
    }

    @Test
    fun everyThemeResolvesItsResources() {
        val context = RuntimeEnvironment.getApplication()
        for (theme in PlayerTheme.values()) {
            // getColor throws for a missing resource, so the call itself is the check, while the
            // drawables are asserted non-null.
            ContextCompat.getColor(context, theme.primaryColor)
            assertNotNull(ContextCompat.getDrawable(context, theme.seekBarProgressDrawableId))
            assertNotNull(ContextCompat.getDrawable(context, theme.seekBarThumbDrawableId))
        }
        // The themes use three distinct primary colors between them.
        assertEquals(3, PlayerTheme.values().map { it.primaryColor }.toSet().size)
    }
}
