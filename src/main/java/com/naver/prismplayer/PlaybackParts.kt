/*
 * Declares bare playback types that carry no data; only Feature has behavior, an empty default
 * feature set, and Resource wraps the URI to play.
 */
package com.naver.prismplayer

import android.net.Uri

class ContentProtection

class Dimension

class Feature {
    companion object {
        /**
         * The features a source has unless it names its own: none.
         */
        @JvmStatic
        fun defaults(): Set<Feature> = emptySet()
    }
}

class ManifestResource

class Meta

/**
 * The media to play.
 */
class Resource(val uri: Uri)

class StartStream

class StreamSet

class TextTrack
