/*
 * Covers Track's value rules. equals and hashCode take every constructor field and the extras map
 * into account, and toString names the selection flags. toBuilder copies a track with its own
 * extras. The last test shows that isAvStream needs an AudioVideoTrack whose codecs list both a
 * video and an audio entry.
 */
package com.naver.prismplayer.track

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackTest {
    /**
     * Selection flag 5 shows as default and autoselect in the toString output below.
     */
    private fun track() = Track("a1", 128_000, "English", 5, true, "audio/mp4a-latm", "mp4a.40.2", "audio/mp4")

    @Test
    fun equalityAndHashCoverFieldsAndExtras() {
        val a = track()
        val b = track()
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertNotEquals(a, track().toBuilder().withBitrate(64_000).build())
        assertNotEquals(a, track().toBuilder().withCodecs(null).build())
        // Adding an extra to one track breaks equality, and giving the other track the same entry
        // brings the hashes back together.
        b.extras["k"] = 1
        assertNotEquals(a, b)
        a.extras["k"] = 1
        assertEquals(a.hashCode(), b.hashCode())
    }

    @Test
    fun toStringNamesTheSelectionFlags() {
        // Flags come first in brackets, then the fields in a fixed order. codecs is printed before
        // mimeType, although the constructor takes them the other way round.
        assertEquals(
            "[default, autoselect] isAdaptive=true, id=a1, bitrate=128000, displayName=English, " +
                "codecs=mp4a.40.2, mimeType=audio/mp4a-latm, containerMimeType=audio/mp4",
            track().toString()
        )
    }

    @Test
    fun builderCopiesWithTheirOwnExtras() {
        val original = track().apply { extras[Track.KEY_EXTRA_SEGMENT_TYPE] = "ts" }
        val copy = original.toBuilder().build()
        assertEquals(original, copy)
        // The copy's extras are a separate map, so writing to it leaves the original untouched.
        copy.extras["other"] = true
        assertFalse(original.extras.containsKey("other"))

        val built = Track.Builder().withId("v1").withBitrate(10).withDisplayName("HD").withSelectionFlag(1)
            .withAdaptive(true).withMimeType("video/avc").withCodecs("avc1").withContainerMimeType("video/mp4")
            .withExtras(mapOf("x" to 1)).build()
        // withExtras puts its entries into extras, so the built track equals one with the same
        // entry added by hand.
        assertEquals(Track("v1", 10, "HD", 1, true, "video/avc", "avc1", "video/mp4").apply { extras["x"] = 1 }, built)
    }

    @Test
    fun avStreamNeedsAnAudioVideoTrackWithBothCodecs() {
        assertTrue(AudioVideoTrack("av", 1, selectionFlag = 0, isAdaptive = false, codecs = "avc1.64001f,mp4a.40.2").isAvStream)
        assertFalse(AudioVideoTrack("v", 1, selectionFlag = 0, isAdaptive = false, codecs = "avc1.64001f").isAvStream)
        // A plain Track is never an AV stream, even when both codecs are present.
        assertFalse(Track("t", 1, selectionFlag = 0, isAdaptive = false, codecs = "avc1.64001f,mp4a.40.2").isAvStream)
    }
}
