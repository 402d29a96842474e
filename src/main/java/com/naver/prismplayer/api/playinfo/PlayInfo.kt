/*
 * Holds a play-info response whose fields are marked @Expose for Gson, and turns raw JSON text
 * into a list of these objects. The companion factory trims the text and then chooses a parse path
 * with isWrapped. Braces yield a one-item list, square brackets are read as a generic list, and
 * anything else yields an empty list.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.metadata.MetaPolicy
import com.naver.prismplayer.utils.isWrapped
import java.lang.reflect.Type

open class PlayInfo @JvmOverloads constructor(
    @Expose val errorCode: String?,
    @Expose val errorMessage: String?,
    @Expose val countryCode: String?,
    @Expose val meta: Meta?,
    @Expose val videos: Videos?,
    @Expose val streams: List<Stream>?,
    @Expose val captions: Captions?,
    @Expose val thumbnails: Thumbnails?,
    @Expose val trackings: Trackings?,
    @Expose val tId: String? = null,
    @Expose val transactionCreatedTime: Long? = null,
    @Expose val externalFeature: ExternalFeatures? = null,
    @Expose val metaPolicy: List<MetaPolicy>? = null,
    @Expose val serverTime: String? = null,
    @Expose val expireTime: String? = null
) {
    companion object {
        /**
         * Lets Java callers write PlayInfo.from without going through Companion.
         */
        @JvmStatic
        fun from(json: String): List<PlayInfo> = json.trim().let { result ->
            when {
                isWrapped(result, "{", "}") -> listOf<PlayInfo>(parseJson(result, PlayInfo::class.java))
                isWrapped(result, "[", "]") -> {
                    // The anonymous TypeToken subclass keeps the List<PlayInfo> element type,
                    // which a plain class literal would lose to erasure.
                    val type: Type = object : TypeToken<List<PlayInfo>>() {}.type
                    parseJson<List<PlayInfo>>(result, type)
                }
                else -> emptyList()
            }
        }
    }
}
