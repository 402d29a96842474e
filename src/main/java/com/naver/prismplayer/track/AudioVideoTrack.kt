package com.naver.prismplayer.track

/**
 * A track that may carry video and audio together; see [Track.isAvStream].
 */
open class AudioVideoTrack(
        id: String,
        bitrate: Int,
        displayName: String = "",
        selectionFlag: Int,
        isAdaptive: Boolean,
        mimeType: String? = null,
        codecs: String? = null,
        containerMimeType: String? = null
) : Track(id, bitrate, displayName, selectionFlag, isAdaptive, mimeType, codecs, containerMimeType)
