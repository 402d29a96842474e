/*
 * Carries a live stream event's extras as a map, and the channel, current event and type its meta
 * info names.
 */
package com.naver.prismplayer.ads

/**
 * An event of a live stream; its extras may keep a [StreamMetaInfo] under
 * [EXTRA_STREAM_META_INFO].
 */
class StreamEvent(val extras: Map<String, Any?> = emptyMap())

data class StreamMetaInfo(
    val channel: String?,
    val currentEvent: String?,
    val streamMetaType: StreamMetaType?
)

class StreamMetaType
