package com.naver.prismplayer.concat

import android.net.Uri
import com.naver.prismplayer.Dimension
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.Meta
import com.naver.prismplayer.Resource
import com.naver.prismplayer.StartStream
import com.naver.prismplayer.StreamSet
import com.naver.prismplayer.TextTrack
import com.naver.prismplayer.core.audioeffect.AudioNormalizeParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Tests the default members of the PlaybackSource interface and how ConcatenatedMediaSource
 * forwards to the first source it wraps. The private Source implements only the abstract members
 * and records the stream sets passed to copyWith, so a test can see which object built a copy.
 * mediaId, startPosition and isAd are stored as entries in extra under ExtraKeys. Writing one of
 * these properties writes the map, and reading it back type-checks the stored value.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackSourceTest {

    /** A source as a player's caller would hand one in. */
    private class Source(
        override val streamSets: List<StreamSet> = listOf(StreamSet()),
        override val extra: MutableMap<String, Any?> = mutableMapOf(),
        override val resource: Resource? = null,
        override val isLive: Boolean = false
    ) : PlaybackSource {
        override val startStream: StartStream? = null
        override val textTracks: List<TextTrack>? = null
        override var manifestResource: ManifestResource? = null
        override val meta: Meta? = null
        override var selectedTrack: Map<Int, String?> = emptyMap()
        override var selectedTrackGroupIndex: Int = 0
        override val audioNormalizeParam: AudioNormalizeParam? = null
        override val dimension: Dimension = Dimension()
        override val multiTrackUrlTemplate: String? = null
        /**
         * Set by copyWith, so a test can confirm that a copy of the concatenated source was
         * delegated to this instance.
         */
        var copiedWith: List<StreamSet>? = null

        override fun copyWith(
            streamSets: List<StreamSet>, multiTrackUrlTemplate: String?, textTracks: List<TextTrack>?,
            audioNormalizeParam: AudioNormalizeParam?, selectedTrackGroup: Map<Int, String?>,
            startStream: StartStream?, meta: Meta?, resource: Resource?, dimension: Dimension,
            manifestResource: ManifestResource?, isLive: Boolean, features: Set<Feature>,
            extra: MutableMap<String, Any?>
        ): PlaybackSource {
            copiedWith = streamSets
            // Only the stream sets, extra, resource and isLive reach the new Source; every other
            // argument is dropped.
            return Source(streamSets, extra, resource, isLive)
        }
    }

    @Test
    fun defaultsLiveInExtraAndTheResource() {
        val uri = Uri.parse("https://example.invalid/cover.jpg")
        // The resource's URI also serves as the cover image, and a source without a resource has
        // none.
        val source = Source(resource = Resource(uri))
        assertNull(source.mediaId)
        assertEquals(0L, source.startPosition)
        assertFalse(source.isAd)
        assertEquals(Feature.defaults(), source.features)
        assertEquals(uri, source.coverImage)

        source.mediaId = "m1"
        source.startPosition = 1500L
        source.isAd = true
        // Each setter stored its value under its own key in extra, with mediaId kept under
        // CACHE_KEY.
        assertEquals("m1", source.extra[PlaybackSource.ExtraKeys.CACHE_KEY])
        assertEquals(1500L, source.extra[PlaybackSource.ExtraKeys.START_POSITION_KEY])
        assertEquals(true, source.extra[PlaybackSource.ExtraKeys.AD])
        assertEquals(1500L, source.startPosition)

        // Anything but a Long reads as 0, anything but true as false.
        source.extra[PlaybackSource.ExtraKeys.START_POSITION_KEY] = 1500
        source.extra[PlaybackSource.ExtraKeys.AD] = "true"
        // The Int 1500 is not a Long, so the getter yields 0 rather than converting it.
        assertEquals(0L, source.startPosition)
        assertFalse(source.isAd)
        assertNull(Source().coverImage)
    }

    @Test
    fun concatenatedSourceWritesThroughToItsBase() {
        val base = Source(isLive = true)
        val other = Source()
        // The first source in the list acts as the base, and isLive and streamSets are read from
        // it.
        val concatenated = ConcatenatedMediaSource(listOf(base, other))
        assertEquals(listOf(base, other), concatenated.concatenatedSources)
        assertTrue(concatenated.isLive)
        assertSame(base.streamSets, concatenated.streamSets)

        // Each of these writes lands on the base source only. The second source keeps its own
        // state, as its null mediaId shows.
        concatenated.mediaId = "m2"
        concatenated.isAd = true
        concatenated.selectedTrack = mapOf(1 to "a")
        concatenated.selectedTrackGroupIndex = 3
        assertEquals("m2", base.mediaId)
        assertTrue(base.isAd)
        assertEquals(mapOf(1 to "a"), base.selectedTrack)
        assertEquals(3, base.selectedTrackGroupIndex)
        assertNull(other.mediaId)

        val streams = listOf(StreamSet())
        // copyWith is handed to the base, so the copy is built by base.copyWith and shares the
        // base's extra map instead of getting a new one.
        val copy = concatenated.copyWith(streamSets = streams)
        assertSame(streams, base.copiedWith)
        assertSame(streams, copy.streamSets)
        assertSame(base.extra, copy.extra)
    }
}
