/*
 * Declares one audio processor and the factory that builds it from an effect parameter set.
 */
package com.naver.prismplayer.core.audioeffect

import com.naver.prismplayer.concat.AnalyticsEvent
import com.naver.prismplayer.concat.PlayerEvent

/**
 * One audio effect processor; the player's caller hands in the factories that make them.
 */
interface AudioProcessorCompat {
    fun updateEffectParams(audioEffectParams: Set<AudioEffectParams>?)

    fun setBypass(value: Boolean)

    fun setEventListener(listener: ((PlayerEvent) -> Unit)?)

    fun setAnalyticsEventListener(listener: ((AnalyticsEvent) -> Unit)?)

    interface AudioEffectFactory {
        // Builds a processor for the given parameters; null may be passed.
        fun create(audioEffectParams: Set<AudioEffectParams>?): AudioProcessorCompat
    }
}
