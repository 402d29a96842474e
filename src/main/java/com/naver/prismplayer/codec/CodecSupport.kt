/*
 * Maps URI strings to MIME type strings and classifies MIME types. getFileName strips the fragment
 * and query and keeps the last path segment. getMimeType and getExtension both build on it.
 * getMimeType tries a case-insensitive extension table first, then a Smooth Streaming URL pattern,
 * then the Android platform map, and falls back to BINARY. The classification helpers either split
 * a type into lowercase top type and subtype or delegate to ExoPlayer's MimeTypes.
 */
package com.naver.prismplayer.codec

import android.webkit.MimeTypeMap
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.MimeTypes
import java.util.Locale
import java.util.TreeMap

/**
 * 사용하는 MIME-Type 들을 모두 포함하는 코덱 정의.
 */
object CodecSupport {
    // base types
    const val BASE_TYPE_VIDEO = "video"
    const val BASE_TYPE_AUDIO = "audio"
    const val BASE_TYPE_TEXT = "text"
    const val BASE_TYPE_IMAGE = "image"
    const val BASE_TYPE_APPLICATION = "application"
    // container types
    const val VIDEO_MP4 = "video/mp4"
    const val VIDEO_WEBM = "video/webm"
    const val VIDEO_MPEG2_TS = "video/mp2t"
    const val AUDIO_MPEG2_TS = "audio/mp2t"

    // video codecs
    const val VIDEO_H263 = "video/3gpp"
    const val VIDEO_H264 = "video/avc"
    const val VIDEO_H265 = "video/hevc"
    const val VIDEO_VP8 = "video/x-vnd.on2.vp8"
    const val VIDEO_VP9 = "video/x-vnd.on2.vp9"
    const val VIDEO_AV1 = "video/av01"

    const val VIDEO_MP4V = "video/mp4v-es"

    const val VIDEO_MPEG2 = "video/mpeg2"
    const val VIDEO_VC1 = "video/wvc1"

    // extra video codes
    const val VIDEO_MPEG = "video/mpeg"

    const val VIDEO_DIVX = "video/divx"

    const val VIDEO_DOLBY_VISION = "video/dolby-vision"

    const val VIDEO_AVI = "video/x-msvideo"

    // unknown
    const val VIDEO_UNKNOWN = "video/x-unknown"

    // audio codecs
    const val AUDIO_MP4 = "audio/mp4"
    const val AUDIO_AAC = "audio/mp4a-latm"

    const val AUDIO_WEBM = "audio/webm"
    const val AUDIO_MPEG = "audio/mpeg"
    const val AUDIO_MPEG_L1 = "audio/mpeg-L1"
    const val AUDIO_MPEG_L2 = "audio/mpeg-L2"
    const val AUDIO_RAW = "audio/raw"

    const val AUDIO_ALAW = "audio/g711-alaw"
    const val AUDIO_MLAW = "audio/g711-mlaw"

    const val AUDIO_AC3 = "audio/ac3"
    const val AUDIO_E_AC3 = "audio/eac3"

    const val AUDIO_E_AC3_JOC = "audio/eac3-joc"

    const val AUDIO_AC4 = "audio/ac4"

    const val AUDIO_TRUEHD = "audio/true-hd"

    const val AUDIO_DTS = "audio/vnd.dts"
    const val AUDIO_DTS_HD = "audio/vnd.dts.hd"
    const val AUDIO_DTS_EXPRESS = "audio/vnd.dts.hd;profile=lbr"


    const val AUDIO_VORBIS = "audio/vorbis"
    const val AUDIO_OPUS = "audio/opus"
    const val AUDIO_AMR_NB = "audio/3gpp"
    const val AUDIO_AMR_WB = "audio/amr-wb"
    const val AUDIO_FLAC = "audio/flac"
    const val AUDIO_ALAC = "audio/alac"
    const val AUDIO_MSGSM = "audio/gsm"

    // unknown
    const val AUDIO_UNKNOWN = "audio/x-unknown"

    // text codec
    const val TEXT_VTT = "text/vtt"
    const val TEXT_SSA = "text/x-ssa"

    // application
    const val APPLICATION_MP4 = "application/mp4"
    // unknown
    const val BINARY = "application/octet-stream"
    const val APPLICATION_WEBM = "application/webm"
    const val APPLICATION_MPD = "application/dash+xml"
    const val APPLICATION_M3U8 = "application/x-mpegURL"
    const val APPLICATION_HLS = "application/vnd.apple.mpegurl"
    const val APPLICATION_SS = "application/vnd.ms-sstr+xml"
    const val APPLICATION_ID3 = "application/id3"

    const val APPLICATION_CEA608 = "application/cea-608"
    const val APPLICATION_CEA708 = "application/cea-708"
    const val APPLICATION_SUBRIP = "application/x-subrip"
    const val APPLICATION_TTML = "application/ttml+xml"
    const val APPLICATION_TX3G = "application/x-quicktime-tx3g"
    const val APPLICATION_MP4VTT = "application/x-mp4-vtt"
    const val APPLICATION_MP4CEA608 = "application/x-mp4-cea-608"
    const val APPLICATION_RAWCC = "application/x-rawcc"
    const val APPLICATION_VOBSUB = "application/vobsub"
    const val APPLICATION_PGS = "application/pgs"
    const val APPLICATION_SCTE35 = "application/x-scte35"
    const val APPLICATION_CAMERA_MOTION = "application/x-camera-motion"
    const val APPLICATION_EMSG = "application/x-emsg"
    const val APPLICATION_DVBSUBS = "application/dvbsubs"
    const val APPLICATION_EXIF = "application/x-exif"
    const val APPLICATION_ICY = "application/x-icy"

    const val APPLICATION_ZIP = "application/zip"

    /**
     * The table is built once, on first use, under a lock, so concurrent first calls share one
     * instance. CASE_INSENSITIVE_ORDER lets "MP4" and "mp4" hit the same key. Several keys share a
     * value, e.g. both "mkv" and "webm" give VIDEO_WEBM.
     */
    private val EXT_MAP: TreeMap<String, String> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).also { tm ->
            tm["mpd"] = APPLICATION_MPD
            tm["mkv"] = VIDEO_WEBM
            tm["webm"] = VIDEO_WEBM
            tm["mp4"] = VIDEO_MP4
            tm["mp3"] = AUDIO_MPEG
            tm["aax"] = AUDIO_AAC
            tm["aac"] = AUDIO_AAC
            tm["ac3"] = AUDIO_AC3
            tm["eac3"] = AUDIO_E_AC3
            tm["mp2"] = AUDIO_MPEG_L2
            tm["mp1"] = AUDIO_MPEG_L1
            tm["weba"] = AUDIO_WEBM
            tm["oga"] = AUDIO_VORBIS
            tm["opus"] = AUDIO_OPUS
            tm["amr"] = AUDIO_AMR_NB
            tm["ff"] = AUDIO_FLAC
            tm["mlac"] = AUDIO_ALAC
            tm["m3u8"] = APPLICATION_M3U8
            tm["vtt"] = TEXT_VTT
            tm["ass"] = TEXT_SSA
            tm["aaf"] = AUDIO_AAC
            tm["ismc"] = APPLICATION_SS
            tm["ismv"] = APPLICATION_SS
            tm["ism"] = APPLICATION_SS
            tm["ismt"] = APPLICATION_SS
            tm["isma"] = APPLICATION_SS
        }
    }

    /**
     * Only ASCII letters, digits and _ . - ( ) % = are allowed, so a name with a space yields null,
     * and getMimeType then gives BINARY.
     */
    private val FILENAME_PATTERN = "[a-zA-Z_0-9\\.\\-\\(\\)\\%=]+".toRegex()
    /**
     * Matched against the whole URI, not the file name, and case-sensitively. It accepts "a.ism",
     * "a.isml", "a.ism/manifest" and "a.ism/manifest(format=x)". A trailing query such as
     * "a.ism/manifest?x=1" does not match, because the pattern must reach the end of the string.
     */
    private val SS_PATTERN = ".*\\.ism(l)?(/manifest(\\(.+\\))?)?".toRegex()

    // Resolves by file extension first, then Smooth Streaming URL form, then the platform map.
    fun getMimeType(uri: String): String {
        // If no usable file name is found, such as an empty URI or a trailing '/', the result is
        // BINARY without any further lookup.
        val name = getFileName(uri) ?: return BINARY
        val i = name.lastIndexOf('.')
        val extension = if (i >= 0) name.substring(i + 1) else null
        return if (extension.isNullOrEmpty()) {
            if (SS_PATTERN.matches(uri)) APPLICATION_SS else BINARY
        } else {
            EXT_MAP[extension] ?: if (SS_PATTERN.matches(uri)) {
                APPLICATION_SS
            } else {
                // Any exception thrown by the platform lookup, as well as a null result, yields
                // BINARY.
                runCatching {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                        ?: BINARY
                }.getOrDefault(BINARY)
            }
        }
    }

    /**
     * Returns the raw, case-preserved text after the last dot. It returns an empty string for "a."
     * and null when there is no file name or no dot.
     */
    fun getExtension(uri: String): String? {
        val filename = getFileName(uri)
        filename?.lastIndexOf('.')?.takeIf { it >= 0 }?.let {
            return filename.substring(it + 1)
        }
        return null
    }


    // Drops fragment and query, then keeps the last path segment if it looks like a file name.
    fun getFileName(uri: String): String? {
        if (uri.isEmpty()) return null
        var path = uri
        path.lastIndexOf('#').takeIf { it > 0 }?.let { path = path.substring(0, it) }
        path.lastIndexOf('?').takeIf { it > 0 }?.let { path = path.substring(0, it) }
        // A URI ending in '/' leaves an empty segment, which makes the result null.
        path.lastIndexOf('/').takeIf { it >= 0 }?.let { path = path.substring(it + 1) }
        return if (path.isNotEmpty() && FILENAME_PATTERN.matches(path)) path else null
    }

    /**
     * With limit 3 and the size check, only strings with exactly one '/' pass. Both "video" and
     * "a/b/c" give null. Lowercasing with Locale.US keeps the result the same on every device
     * locale. For example, "Video/MP4" becomes ("video", "mp4").
     */
    private fun splitMimeType(mimeType: String) =
        mimeType.split('/', limit = 3).takeIf { it.size == 2 }?.run {
            this[0].lowercase(Locale.US) to this[1].lowercase(Locale.US)
        }

    /**
     * Returns null for a null input or any string that splitMimeType rejects.
     */
    fun getTopType(mimeType: String?) = mimeType?.let { splitMimeType(it)?.first }

    fun getSubType(mimeType: String?) = mimeType?.let { splitMimeType(it)?.second }

    /**
     * Delegates to ExoPlayer to pick the video MIME type from a codecs string.
     */
    fun videoMimeType(codecs: String?): String? = MimeTypes.getVideoMediaMimeType(codecs)

    fun audioMimeType(codecs: String?): String? = MimeTypes.getAudioMediaMimeType(codecs)

    /**
     * The top type is lowercased before the comparison, so "Application/x" counts as application.
     */
    fun isApplication(mimeType: String) = getTopType(mimeType) == BASE_TYPE_APPLICATION

    /**
     * These checks use ExoPlayer's track type rather than getTopType, so the answer comes from
     * ExoPlayer's own mapping of the MIME string.
     */
    fun isVideo(mimeType: String) = MimeTypes.getTrackType(mimeType) == C.TRACK_TYPE_VIDEO

    fun isAudio(mimeType: String) = MimeTypes.getTrackType(mimeType) == C.TRACK_TYPE_AUDIO

    fun isText(mimeType: String) = MimeTypes.getTrackType(mimeType) == C.TRACK_TYPE_TEXT
}
