/*
 * Declares the playback side of audio effects: the processors, the looper playback runs on, and
 * the event listeners, each with a setter; updateEffectParams and setBypass take the same
 * arguments as on AudioProcessorCompat.
 */
package com.naver.prismplayer.core.audioeffect

import android.os.Looper
import com.naver.prismplayer.concat.AnalyticsEvent
import com.naver.prismplayer.concat.PlayerEvent

/**
 * Controls a set of audio effect processors during playback.
 */
interface AudioEffectControl {
    val audioProcessors: Array<AudioProcessorCompat>
    val playbackLooper: Looper?
    val eventListener: ((PlayerEvent) -> Unit)?
    val analyticsEventListener: ((AnalyticsEvent) -> Unit)?

    fun updateEffectParams(audioEffectParams: Set<AudioEffectParams>?)

    fun setPlaybackLooper(looper: Looper?)

    fun setBypass(value: Boolean)

    fun setEventListener(listener: ((PlayerEvent) -> Unit)?)

    fun setAnalyticsEventListener(listener: ((AnalyticsEvent) -> Unit)?)
}
