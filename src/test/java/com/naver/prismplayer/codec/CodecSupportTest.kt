/*
 * Pins the URI and MIME helpers of CodecSupport under Robolectric, which supplies the platform's
 * extension-to-MIME map used as a fallback. getMimeType tries its own extension map, then the .ism
 * manifest form, then the platform map, and gives BINARY last. getFileName and getExtension work
 * on the last path segment. getTopType and getSubType split a type at its single slash, and the
 * codec helpers map codec strings to MIME types.
 */
package com.naver.prismplayer.codec

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CodecSupportTest {

    @Test
    fun mimeTypeOfAUri() {
        // The extension map, case-insensitive, after query and fragment are dropped.
        assertEquals(CodecSupport.VIDEO_MP4, CodecSupport.getMimeType("https://host/v/clip.MP4?sig=1#t=2"))
        // The Smooth Streaming URL form.
        assertEquals(CodecSupport.APPLICATION_SS, CodecSupport.getMimeType("https://host/a.ism/manifest"))
        // A parenthesized format suffix after manifest does not stop the match.
        assertEquals(CodecSupport.APPLICATION_SS, CodecSupport.getMimeType("https://host/a.ism/manifest(format=mpd-time-csf)"))
        // The platform's map, else BINARY.
        assertEquals("image/png", CodecSupport.getMimeType("https://host/cover.png"))
        // The platform map does not know this extension either, so the result falls through to
        // BINARY.
        assertEquals(CodecSupport.BINARY, CodecSupport.getMimeType("https://host/file.nosuchext"))
        // A space in the path leaves no usable file name or extension, which also ends at BINARY.
        assertEquals(CodecSupport.BINARY, CodecSupport.getMimeType("https://host/no extension"))
    }

    @Test
    fun fileNameAndExtension() {
        assertEquals("clip.mp4", CodecSupport.getFileName("https://host/v/clip.mp4?x=1"))
        assertEquals("plain", CodecSupport.getFileName("plain"))
        // A trailing slash leaves an empty last segment, reported as null rather than an empty
        // name.
        assertNull(CodecSupport.getFileName("https://host/v/"))
        assertNull(CodecSupport.getFileName("https://host/a b.mp4"))
        // Only the text after the last dot counts, so a.tar.gz yields gz.
        assertEquals("gz", CodecSupport.getExtension("https://host/a.tar.gz"))
        // A trailing dot gives an empty extension, while a name with no dot gives null.
        assertEquals("", CodecSupport.getExtension("https://host/a."))
        assertNull(CodecSupport.getExtension("https://host/readme"))
    }

    @Test
    fun typesOfMimeTypesAndCodecs() {
        // Both halves come back lower-cased from the mixed-case input.
        assertEquals("video", CodecSupport.getTopType("Video/MP4"))
        assertEquals("mp4", CodecSupport.getSubType("Video/MP4"))
        // A type with no slash, or with more than one, has neither a top type nor a sub type.
        assertNull(CodecSupport.getTopType("video"))
        assertNull(CodecSupport.getSubType("a/b/c"))

        // From a comma-separated codec list, the video helper picks the H.264 entry and the audio
        // helper the AAC entry. With no video codec present, the video helper gives null.
        assertEquals(CodecSupport.VIDEO_H264, CodecSupport.videoMimeType("avc1.64001f,mp4a.40.2"))
        assertEquals(CodecSupport.AUDIO_AAC, CodecSupport.audioMimeType("avc1.64001f,mp4a.40.2"))
        assertNull(CodecSupport.videoMimeType("mp4a.40.2"))

        assertTrue(CodecSupport.isVideo(CodecSupport.VIDEO_H265))
        assertTrue(CodecSupport.isAudio(CodecSupport.AUDIO_OPUS))
        assertTrue(CodecSupport.isText(CodecSupport.TEXT_VTT))
        assertTrue(CodecSupport.isApplication("Application/dash+xml"))
        assertFalse(CodecSupport.isVideo(CodecSupport.AUDIO_AMR_NB))
        assertFalse(CodecSupport.isAudio(CodecSupport.VIDEO_H263))
    }
}
