/*
 * Checks the text MasterPlaylistWriter produces from a list of Playlist entries. Audio and
 * subtitle playlists become EXT-X-MEDIA lines in the fixed groups audio and subs. The entry whose
 * language is the default for its kind gets DEFAULT and AUTOSELECT. Each video playlist becomes an
 * EXT-X-STREAM-INF line naming those groups, followed by its URI. Relative URIs are prefixed with
 * the base passed to toBytes, and the version defaults to 6.
 */
package com.naver.prismplayer.g4.hls

import org.junit.Assert.assertEquals
import org.junit.Test

class MasterPlaylistWriterTest {

    @Test
    fun writesTheMasterPlaylist() {
        val playlists = listOf(
            Playlist(Playlist.Type.VIDEO, "v720.m3u8", bandwidth = 2_500_000, codecs = "avc1.64001f,mp4a.40.2", resolution = "1280x720"),
            Playlist(Playlist.Type.AUDIO, "a_ko.m3u8", language = "ko", name = "Korean"),
            Playlist(Playlist.Type.AUDIO, "a_en.m3u8", language = "en", name = "English"),
            Playlist(Playlist.Type.SUBTITLES, "s_en.m3u8", language = "en", name = "English")
        )
        // ko is the default audio language and en the default text language, so the English audio
        // entry gets no DEFAULT flag.
        val text = MasterPlaylistWriter("master.m3u8", defaultAudioLanguage = "ko", defaultTextLanguage = "en")
            .toBytes(playlists, "https://host/")!!.toString(Charsets.UTF_8)
        assertEquals(
            """
            #EXTM3U
            #EXT-X-VERSION:6
            #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="audio",LANGUAGE="ko",NAME="Korean",DEFAULT=YES,AUTOSELECT=YES,URI="https://host/a_ko.m3u8"
            #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="audio",LANGUAGE="en",NAME="English",URI="https://host/a_en.m3u8"
            #EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="subs",LANGUAGE="en",NAME="English",DEFAULT=YES,AUTOSELECT=YES,URI="https://host/s_en.m3u8"
            #EXT-X-STREAM-INF:BANDWIDTH=2500000,CODECS="avc1.64001f,mp4a.40.2",RESOLUTION=1280x720,AUDIO="audio",SUBTITLES="subs"
            https://host/v720.m3u8

            """.trimIndent(),
            text
        )
    }

    @Test
    fun videoOnlyStreamsNameNoGroups() {
        // With no audio or subtitle playlists, the stream line names no groups. With no base
        // given, the URI stays as written.
        val text = MasterPlaylistWriter("m.m3u8", version = 3)
            .toBytes(listOf(Playlist(Playlist.Type.VIDEO, "v.m3u8", bandwidth = 800_000)))!!.toString(Charsets.UTF_8)
        assertEquals("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nv.m3u8\n", text)
    }
}
