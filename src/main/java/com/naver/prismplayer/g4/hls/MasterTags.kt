/*
 * Builds the text of an HLS master playlist. Audio and subtitle entries become #EXT-X-MEDIA lines
 * in two shared groups, written before every video entry. Each video line names those groups only
 * when they have members.
 */
package com.naver.prismplayer.g4.hls

private const val AUDIO_GROUP_ID = "audio"
private const val SUBTITLES_GROUP_ID = "subs"

/**
 * Writes the master tags of RFC 8216 for [playlists]: an #EXT-X-MEDIA line per audio and
 * subtitles playlist, then an #EXT-X-STREAM-INF line per video playlist followed by its URI. Each
 * URI is [baseUrl] followed by the playlist's uri.
 */
internal fun StringBuilder.writeMasterTags(
    defaultAudioLanguage: String?,
    defaultTextLanguage: String?,
    baseUrl: String,
    playlists: List<Playlist>
) {
    val audios = playlists.filter { it.type == Playlist.Type.AUDIO }
    val subtitles = playlists.filter { it.type == Playlist.Type.SUBTITLES }
    // Audio lines come before subtitle lines, each kept in the order of playlists.
    audios.forEach { writeMedia("AUDIO", AUDIO_GROUP_ID, defaultAudioLanguage, baseUrl, it) }
    subtitles.forEach { writeMedia("SUBTITLES", SUBTITLES_GROUP_ID, defaultTextLanguage, baseUrl, it) }
    playlists.filter { it.type == Playlist.Type.VIDEO }.forEach { video ->
        append("#EXT-X-STREAM-INF:BANDWIDTH=").append(video.bandwidth)
        video.codecs?.let { append(",CODECS=\"").append(it).append('"') }
        video.resolution?.let { append(",RESOLUTION=").append(it) }
        // A group is referenced only when it has members, so with no subtitles playlist the
        // SUBTITLES attribute is left out.
        if (audios.isNotEmpty()) append(",AUDIO=\"").append(AUDIO_GROUP_ID).append('"')
        if (subtitles.isNotEmpty()) append(",SUBTITLES=\"").append(SUBTITLES_GROUP_ID).append('"')
        append('\n')
        // E.g. baseUrl "base/", bandwidth 800000, resolution 1280x720, one audio playlist and no
        // codecs give #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720,AUDIO="audio" then
        // base/v.m3u8.
        append(baseUrl).append(video.uri).append('\n')
    }
}

private fun StringBuilder.writeMedia(
    type: String,
    groupId: String,
    defaultLanguage: String?,
    baseUrl: String,
    playlist: Playlist
) {
    append("#EXT-X-MEDIA:TYPE=").append(type).append(",GROUP-ID=\"").append(groupId).append('"')
    playlist.language?.let { append(",LANGUAGE=\"").append(it).append('"') }
    playlist.name?.let { append(",NAME=\"").append(it).append('"') }
    // A null language never marks the default, even when defaultLanguage is null too.
    if (playlist.language != null && playlist.language == defaultLanguage) {
        append(",DEFAULT=YES,AUTOSELECT=YES")
    }
    append(",URI=\"").append(baseUrl).append(playlist.uri).append("\"\n")
}
