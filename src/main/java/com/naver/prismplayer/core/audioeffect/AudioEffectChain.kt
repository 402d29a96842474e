/*
 * Fans effect settings, bypass state and listeners out to a chain of audio processors, one built
 * per factory from the initial params. Parameter and bypass changes reach every processor through
 * the playback looper's handler when one is set, and on the caller's thread otherwise, so
 * setPlaybackLooper should run before updates meant for that thread. Listener setters store the
 * listener and pass it on only when it changes.
 */
package com.naver.prismplayer.core.audioeffect

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.concat.AnalyticsEvent
import com.naver.prismplayer.concat.PlayerEvent
import com.naver.prismplayer.util.HandlerUtils

internal class AudioEffectChain internal constructor(
        factories: Array<AudioProcessorCompat.AudioEffectFactory>,
        audioEffectParams: Set<AudioEffectParams>?
) : AudioEffectControl {

    /**
     * Order follows the factories array, and every processor starts from the same initial params.
     */
    override val audioProcessors = factories.map { it.create(audioEffectParams) }.toTypedArray()

    override fun updateEffectParams(audioEffectParams: Set<AudioEffectParams>?) {
        // With no looper set, a caller thread without a looper also sees null here and applies
        // directly.
        if (Looper.myLooper() == playbackLooper) {
            applyEffectParams(audioEffectParams)
        } else {
            playbackHandler?.post {
                applyEffectParams(audioEffectParams)
            } ?: run {
                applyEffectParams(audioEffectParams)
            }
        }
    }

    override fun setPlaybackLooper(looper: Looper?) {
        // The same looper keeps the existing Handler; a null looper clears it, so later updates
        // run on the caller's thread.
        if (playbackLooper != looper) {
            playbackLooper = looper
            playbackHandler = looper?.run {
                Handler(this)
            }
        }
    }

    private fun applyEffectParams(audioEffectParams: Set<AudioEffectParams>?) {
        audioProcessors.forEach {
            it.updateEffectParams(audioEffectParams)
        }
    }

    override fun setBypass(value: Boolean) {
        updateBypass(value)
    }

    override fun setEventListener(listener: ((PlayerEvent) -> Unit)?) {
        if (eventListener != listener) {
            eventListener = listener
            audioProcessors.forEach {
                it.setEventListener(listener)
            }
        }
    }

    override fun setAnalyticsEventListener(listener: ((AnalyticsEvent) -> Unit)?) {
        if (analyticsEventListener != listener) {
            analyticsEventListener = listener
            audioProcessors.forEach {
                it.setAnalyticsEventListener(listener)
            }
        }
    }

    override var playbackLooper: Looper? = null
        private set
    override var eventListener: ((PlayerEvent) -> Unit)? = null
        private set
    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null
        private set

    private var bypass = false
    private var playbackHandler: Handler? = null

    private fun applyBypass(value: Boolean) {
        audioProcessors.forEach {
            it.setBypass(value)
        }
    }

    private fun updateBypass(value: Boolean) {
        // The flag is recorded at once on the caller's thread, even when processors receive the
        // change later through the handler.
        if (bypass != value) {
            bypass = value
            playbackHandler?.run {
                HandlerUtils.runOnHandler(this) {
                    applyBypass(value)
                }
            } ?: run {
                applyBypass(value)
            }
        }
    }
}
