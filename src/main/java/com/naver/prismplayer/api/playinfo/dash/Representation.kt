/*
 * Describes one DASH representation, pairing a track with an optional base URL, protection, event
 * descriptors and segment information, which callers read through typed getters.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.track.Track

class Representation(
    val id: String,
    val baseURL: BaseURL? = null,
    val track: Track,
    val contentProtections: List<ContentProtection>? = null,
    val presentationTimeOffsetUs: Long = 0,
    val inbandEventStreams: List<Descriptor>? = null,
    val segmentInfo: SegmentInfo? = null,
    val manifestUrl: String? = null,
) {
    /**
     * True only when segmentInfo is a SingleSegmentBase, SegmentTemplate or SegmentList; it is
     * worked out once, on first access.
     */
    val isSegmented by lazy {
        this.segmentInfo != null && (
                this.segmentInfo is SingleSegmentBase
                        || this.segmentInfo is SegmentTemplate
                        || this.segmentInfo is SegmentList)
    }

    /**
     * The as? cast yields null when segmentInfo is missing or of another kind, as in the two
     * getters below.
     */
    fun getSegmentList(): SegmentList? {
        return this.segmentInfo as? SegmentList
    }

    fun getSegmentTemplate(): SegmentTemplate? {
        return this.segmentInfo as? SegmentTemplate
    }

    fun getSingleSegmentBase(): SingleSegmentBase? {
        return this.segmentInfo as? SingleSegmentBase
    }

    companion object {
        const val REVISION_ID_DEFAULT = -1L
    }
}
