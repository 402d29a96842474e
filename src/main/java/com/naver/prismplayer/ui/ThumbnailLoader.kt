/*
 * Pairs an abstract thumbnail loader with the image fetcher it is given; subclasses implement load
 * and answer through the same bitmap-or-exception callback shape ImageLoader uses.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import com.naver.prismplayer.PlayerMedia

/**
 * Loads the thumbnail of a media at a playback position through [imageLoader].
 */
abstract class ThumbnailLoader(protected val imageLoader: ImageLoader) {
    abstract fun load(media: PlayerMedia, position: Long, callback: (Bitmap?, Exception?) -> Unit)
}

/**
 * Fetches an image; the app hands in its own. [load] calls back with the bitmap, or with the error.
 */
interface ImageLoader {
    fun load(url: String, callback: (Bitmap?, Exception?) -> Unit)
}
