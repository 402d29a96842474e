/*
 * Describes one playable item for concatenated playback: its stream sets, tracks, resource,
 * dimension and live flag. mediaId, startPosition and isAd hold no state of their own. They read
 * and write the shared extra map under ExtraKeys constants, so changing extra directly under those
 * keys changes them too. Builder.create produces instances, and copyWith yields a variant whose
 * parameters default to the current values.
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

interface PlaybackSource {
    interface Builder {
        fun create(): PlaybackSource
    }

    /**
     * String keys into extra. CACHE_KEY, START_POSITION_KEY and AD back mediaId, startPosition and
     * isAd.
     */
    object ExtraKeys {
        const val CACHE_KEY = "extra_player_cache_key"
        const val START_POSITION_KEY = "extra_start_position_key"
        const val START_OFFSET_KEY = "extra_start_offset_key"
        const val AD = "extra_ad"
    }

    val streamSets: List<StreamSet>

    /**
     * Extra values, keyed by [ExtraKeys]
     */
    val extra: MutableMap<String, Any?>

    // optional
    val features: Set<Feature>
        get() = Feature.defaults()

    /**
     * Player cache key, stored in [extra]
     */
    var mediaId: String?
        get() = extra[ExtraKeys.CACHE_KEY] as? String
        set(value) {
            // Assigning null stores a null entry rather than removing the key. The getter returns
            // null for that and for any non-String value.
            extra[ExtraKeys.CACHE_KEY] = value
        }

    /**
     * VOD, Live
     */
    val isLive: Boolean

    /**
     * Initial Start Position
     */
    var startPosition: Long
        get() = extra[ExtraKeys.START_POSITION_KEY] as? Long ?: 0
        set(value) {
            // The getter casts with as? Long. So if extra holds an Int such as 5 under this key,
            // the cast fails and the getter returns 0.
            extra[ExtraKeys.START_POSITION_KEY] = value
        }

    val startStream: StartStream?

    val textTracks: List<TextTrack>?
    /**
     * Playlist info.
     * optional
     */
    var manifestResource: ManifestResource?

    /**
     * The playmode is ad.
     */
    var isAd: Boolean
        get() = extra[ExtraKeys.AD] == true
        set(value) {
            // The getter compares with true, so a missing key, null or any non-Boolean value reads
            // as false.
            extra[ExtraKeys.AD] = value
        }


    val meta: Meta?
    /**
     * 대표 썸네일
     */
    val coverImage: Uri?
        get() = resource?.uri

    /**
     * Passed to copyWith through the parameter named selectedTrackGroup.
     */
    var selectedTrack: Map<Int, String?>

    var selectedTrackGroupIndex: Int

    val audioNormalizeParam: AudioNormalizeParam?

    /**
     * 본편으로 제공할 Resource
     */
    val resource: Resource?

    /**
     * 본편으로 재생할 Dimension
     */
    val dimension: Dimension

    /**
     * Like the other properties, this defaults its matching copyWith parameter, so a copy keeps it
     * unless it is overridden.
     */
    val multiTrackUrlTemplate: String?

    fun copyWith(
            streamSets: List<StreamSet> = this.streamSets,
            multiTrackUrlTemplate: String? = this.multiTrackUrlTemplate,
            textTracks: List<TextTrack>? = this.textTracks,
            audioNormalizeParam: AudioNormalizeParam? = this.audioNormalizeParam,
            selectedTrackGroup: Map<Int, String?> = this.selectedTrack,
            startStream: StartStream? = this.startStream,
            meta: Meta? = this.meta,
            resource: Resource? = this.resource,
            dimension: Dimension = this.dimension,
            manifestResource: ManifestResource? = this.manifestResource,
            isLive: Boolean = this.isLive,
            features: Set<Feature> = this.features,
            extra: MutableMap<String, Any?> = this.extra
    ): PlaybackSource
}
