/*
 * Typed accessors over a stream event's extras. Each one reads the entry stored under the
 * meta-info key.
 */
package com.naver.prismplayer.ads

const val NLIVE_CAST_SYSTEM = "ncast.advertisement"
const val EXTRA_STREAM_META_INFO = "EXTRA_STREAM_META_INFO_KEY"

val StreamEvent.streamMetaInfo: StreamMetaInfo?
    get() {
        // Yields null when the entry is missing or is not a StreamMetaInfo, rather than throwing.
        return extras[EXTRA_STREAM_META_INFO] as? StreamMetaInfo
    }

val StreamEvent.channel: String?
    get() {
        // The channel, current event and type accessors below share the same null-on-missing or
        // wrong-type behavior.
        return extras[EXTRA_STREAM_META_INFO]?.let{
            (it as? StreamMetaInfo)?.channel
        }
    }

val StreamEvent.currentEvent: String?
    get() {
        return extras[EXTRA_STREAM_META_INFO]?.let{
            (it as? StreamMetaInfo)?.currentEvent
        }
    }

val StreamEvent.streamMetaType: StreamMetaType?
    get() {
        return extras[EXTRA_STREAM_META_INFO]?.let{
            (it as? StreamMetaInfo)?.streamMetaType
        }
    }
