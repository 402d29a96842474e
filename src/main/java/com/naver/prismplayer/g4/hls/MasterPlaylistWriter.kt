package com.naver.prismplayer.g4.hls

internal class MasterPlaylistWriter(
    val uri: String,
    private val defaultAudioLanguage: String? = null,
    private val defaultTextLanguage: String? = null,
    private val version: Int = 6
) {
    /**
     * Builds the playlist text in one StringBuilder and encodes it as UTF-8 bytes, passing baseUrl
     * and both default languages unchanged to writeMasterTags.
     */
    fun toBytes(playlists: List<Playlist>, baseUrl: String = ""): ByteArray? {
        return buildString {
            // The header and version lines are written before anything writeMasterTags appends.
            append("#EXTM3U").append('\n')
            append("#EXT-X-VERSION:$version").append('\n')
            writeMasterTags(
                defaultAudioLanguage,
                defaultTextLanguage,
                baseUrl,
                playlists
            )
        }.toByteArray()
    }
}
