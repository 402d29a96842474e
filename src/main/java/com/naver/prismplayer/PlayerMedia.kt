/*
 * Ties a media to its thumbnail sources.
 */
package com.naver.prismplayer

import android.net.Uri

/**
 * A media as the player plays it.
 */
class PlayerMedia(val thumbnails: Thumbnails) {
    class Thumbnails(val sources: List<ThumbnailSource>)
}

/**
 * Thumbnails of [width] pixels; the one of a second is [uri] with that second in its `time` query
 * parameter.
 */
data class ThumbnailSource(val uri: Uri, val width: Int) {
    /**
     * Keeps any query the uri already has and appends time, e.g. second 90 adds time=90.
     */
    fun uriAt(seconds: Int): Uri =
        uri.buildUpon().appendQueryParameter("time", seconds.toString()).build()
}
