/*
 * Presents a list of playback sources as one PlaybackSource whose every property read, property
 * write and copy goes to a single base source. The secondary constructor picks the first list
 * entry as that base, so the list holds the base itself plus the sources after it. Callers read
 * concatenatedSources to reach the whole sequence, while all player-facing state lives in the
 * base.
 */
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

/**
 * Forwards every member to [baseSource] while keeping the list of [concatenatedSources].
 */
class ConcatenatedMediaSource(
    private val baseSource: PlaybackSource,
    val concatenatedSources: List<PlaybackSource> = emptyList()
) : PlaybackSource {

    /**
     * Indexing [0] makes an empty list throw IndexOutOfBoundsException; for a list [a, b, c] the
     * base is a, and concatenatedSources still starts with a.
     */
    constructor(concatenatedSources: List<PlaybackSource>) : this(concatenatedSources[0], concatenatedSources)

    override var mediaId: String?
        get() = baseSource.mediaId
        set(value) {
            // Writes land on the base, so when built from a list they also show through
            // concatenatedSources[0], which is the same object.
            baseSource.mediaId = value
        }
    override var startPosition: Long
        get() = baseSource.startPosition
        set(value) {
            baseSource.startPosition = value
        }

    override val streamSets: List<StreamSet>
        get() = baseSource.streamSets

    override val startStream: StartStream?
        get() = baseSource.startStream

    override val resource: Resource?
        get() = baseSource.resource

    override val isLive: Boolean
        get() = baseSource.isLive

    override val extra: MutableMap<String, Any?>
        get() = baseSource.extra

    override val features: Set<Feature>
        get() = baseSource.features

    override val textTracks: List<TextTrack>?
        get() = baseSource.textTracks

    override var isAd: Boolean
        get() = baseSource.isAd
        set(value) {
            baseSource.isAd = value
        }

    override val coverImage: Uri?
        get() = baseSource.coverImage

    override var selectedTrack: Map<Int, String?>
        get() = baseSource.selectedTrack
        set(value) {
            baseSource.selectedTrack = value
        }

    /**
     * Like the other setters, this only writes to the base; later entries in concatenatedSources
     * are not touched.
     */
    override var selectedTrackGroupIndex: Int
        get() = baseSource.selectedTrackGroupIndex
        set(value) {
            baseSource.selectedTrackGroupIndex = value
        }

    override var manifestResource: ManifestResource?
        get() = baseSource.manifestResource
        set(value) {
            baseSource.manifestResource = value
        }

    override val audioNormalizeParam: AudioNormalizeParam?
        get() = baseSource.audioNormalizeParam

    override val dimension: Dimension
        get() = baseSource.dimension

    override val meta: Meta?
        get() = baseSource.meta

    override val multiTrackUrlTemplate: String?
        get() = baseSource.multiTrackUrlTemplate

    override fun copyWith(streamSets: List<StreamSet>, multiTrackUrlTemplate: String?, textTracks: List<TextTrack>?, audioNormalizeParam: AudioNormalizeParam?, selectedTrackGroup: Map<Int, String?>, startStream: StartStream?, meta: Meta?, resource: Resource?, dimension: Dimension, manifestResource: ManifestResource?, isLive: Boolean, features: Set<Feature>, extra: MutableMap<String, Any?>): PlaybackSource {
        // The result is whatever the base's copyWith returns, not a new ConcatenatedMediaSource,
        // so concatenatedSources does not carry over to the copy.
        return baseSource.copyWith(streamSets, multiTrackUrlTemplate, textTracks, audioNormalizeParam, selectedTrackGroup, startStream, meta, resource, dimension, manifestResource, isLive, features, extra)
    }
}
