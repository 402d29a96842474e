/*
 * Holds one selectable video, audio or caption track: fixed constructor values plus a mutable
 * extras map, with value equality over all of them. Copies go through toBuilder, the with setters
 * and build. build copies the builder's extras into the new track's own map, so the result does
 * not share a map with its source. Subclasses may override the open properties and the builder's
 * build.
 */
package com.naver.prismplayer.track

import com.naver.prismplayer.codec.CodecSupport

/**
 * 사용자 선택 가능한 비디오/오디오/자막 트렉의 기본 단위
 */
open class Track(

        /**
         * track id 연속되지 않아도 되며, 각 track type 별로 유니크하면 됨.
         */
        open val id: String,

        /**
         * bitrate in BPS(bits per second)
         */
        open val bitrate: Int,

        /**
         * 트렉의 표시명
         */
        open val displayName: String = "",

        /**
         * selection flag of the track
         */
        open val selectionFlag: Int,

        /**
         * whether this variant is adaptive
         */
        open val isAdaptive: Boolean,

        open val mimeType: String? = null,

        open val codecs: String? = null,

        open val containerMimeType: String? = null
) {
    /**
     * Filled after construction rather than passed in. It takes part in equals and hashCode, so
     * changing its entries changes both results.
     */
    open val extras = mutableMapOf<String, Any?>()

    /**
     * Well-known keys for entries in extras.
     */
    companion object {
        const val KEY_EXTRA_SEGMENT_TYPE = "Track.extra_key_segment_type"
        const val KEY_AUDIO_CHANNEL_PARAMS = "Track.extra_key_audio_channel_params"
    }

    /**
     * Accepts any Track, subclasses included, and compares every property and extras; two tracks
     * that differ only in extras are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Track) return false

        if (id != other.id) return false
        if (bitrate != other.bitrate) return false
        if (selectionFlag != other.selectionFlag) return false
        if (isAdaptive != other.isAdaptive) return false
        if (displayName != other.displayName) return false
        if (codecs != other.codecs) return false
        if (containerMimeType != other.containerMimeType) return false
        if (mimeType != other.mimeType) return false
        if (extras != other.extras) return false

        return true
    }

    /**
     * Combines the same fields as equals with the multiplier 31; a null mimeType, codecs or
     * containerMimeType adds 0, so equal tracks give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + bitrate
        result = 31 * result + displayName.hashCode()
        result = 31 * result + selectionFlag
        result = 31 * result + isAdaptive.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (codecs?.hashCode() ?: 0)
        result = 31 * result + (containerMimeType?.hashCode() ?: 0)
        result = 31 * result + extras.hashCode()
        return result
    }

    /**
     * codecs 에 비디오와 오디오 코덱이 모두 포함된 AudioVideoTrack 인지 여부
     */
    val isAvStream: Boolean
        get() {
            // Other track kinds never count, whatever their codecs string holds.
            if (this !is AudioVideoTrack) return false
            // True only when the codecs string yields both a video and an audio MIME type.
            return CodecSupport.videoMimeType(codecs) != null && CodecSupport.audioMimeType(codecs) != null
        }

    /**
     * The builder keeps a reference to this track's extras map, not a copy, until build copies its
     * entries.
     */
    open fun toBuilder(): Builder = Builder(
            id,
            bitrate,
            displayName,
            selectionFlag,
            isAdaptive,
            mimeType,
            codecs,
            containerMimeType,
            extras
    )

    /**
     * Leaves out extras; the selection flag is rendered first by TrackFlags.
     */
    override fun toString(): String =
            "${TrackFlags.selectionFlagToString(selectionFlag)} " +
            "isAdaptive=$isAdaptive, " +
            "id=$id, " +
            "bitrate=$bitrate, " +
            "displayName=$displayName, " +
            "codecs=$codecs, " +
            "mimeType=$mimeType, " +
            "containerMimeType=$containerMimeType"


    open class Builder(
            protected var id: String,
            protected var bitrate: Int,
            protected var displayName: String,
            protected var selectionFlag: Int,
            protected var isAdaptive: Boolean,
            protected var mimeType: String?,
            protected var codecs: String?,
            protected var containerMimeType: String?,
            protected var extras: Map<String, Any?>
    ) {
        /**
         * Defaults: empty id and display name, zero bitrate and flag, not adaptive, no MIME or
         * codec strings, no extras.
         */
        constructor() : this(
                "",
                0,
                "",
                0,
                false,
                null,
                null,
                null,
                emptyMap<String, Any>()
        )

        /**
         * Each setter returns the same builder typed as Builder, so calls can be chained.
         */
        fun withBitrate(bitrate: Int): Builder {
            this.bitrate = bitrate
            return this
        }

        fun withContainerMimeType(containerMimeType: String?): Builder {
            this.containerMimeType = containerMimeType
            return this
        }

        fun withMimeType(mimeType: String?): Builder {
            this.mimeType = mimeType
            return this
        }

        fun withDisplayName(displayName: String): Builder {
            this.displayName = displayName
            return this
        }

        fun withExtras(extras: Map<String, Any?>): Builder {
            this.extras = extras
            return this
        }

        fun withId(id: String): Builder {
            this.id = id
            return this
        }

        fun withAdaptive(adaptive: Boolean): Builder {
            this.isAdaptive = adaptive
            return this
        }

        fun withCodecs(codecs: String?): Builder {
            this.codecs = codecs
            return this
        }

        fun withSelectionFlag(selectionFlag: Int): Builder {
            this.selectionFlag = selectionFlag
            return this
        }

        open fun build(): Track = Track(
                id,
                bitrate,
                displayName,
                selectionFlag,
                isAdaptive,
                mimeType,
                codecs,
                containerMimeType
        ).apply {
            // Inside apply, extras means the new track's map, hence this@Builder for the builder's
            // own; clearing first leaves only the builder's entries.
            extras.clear()
            extras.putAll(this@Builder.extras)
        }
    }
}
