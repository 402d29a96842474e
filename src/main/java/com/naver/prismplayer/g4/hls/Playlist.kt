/*
 * Describes one media playlist for writeMasterTags, whose type decides which master line it
 * becomes; optional texts default to null and are then left out, while bandwidth defaults to 0.
 */
package com.naver.prismplayer.g4.hls

/**
 * One media playlist of an HLS master playlist. [bandwidth], [codecs] and [resolution] (e.g.
 * "1280x720") describe a video playlist; [language] and [name] an audio or subtitles one.
 */
internal class Playlist(
    val type: Type,
    val uri: String,
    val bandwidth: Long = 0,
    val codecs: String? = null,
    val resolution: String? = null,
    val language: String? = null,
    val name: String? = null
) {
    enum class Type { VIDEO, AUDIO, SUBTITLES }
}
