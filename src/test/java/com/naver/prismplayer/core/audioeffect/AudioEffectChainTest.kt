/*
 * Drives AudioEffectChain with a factory of recording processors to check how calls fan out and
 * which thread runs them. The chain creates one processor per factory, each given the initial
 * params. Before a playback looper is set, calls reach the processors at once from any thread.
 * After setPlaybackLooper, a call from the looper's own thread runs at once, while a call from
 * another thread is posted and lands only when the main looper is idled. Bypass and listener
 * values are forwarded only when they change.
 */
package com.naver.prismplayer.core.audioeffect

import android.os.Looper
import com.naver.prismplayer.concat.AnalyticsEvent
import com.naver.prismplayer.concat.PlayerEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioEffectChainTest {
    /**
     * Records every call in order, so assertions can check both the values and how many times each
     * one arrived.
     */
    private class Processor(val initial: Set<AudioEffectParams>?) : AudioProcessorCompat {
        val params = mutableListOf<Set<AudioEffectParams>?>()
        val bypasses = mutableListOf<Boolean>()
        val eventListeners = mutableListOf<((PlayerEvent) -> Unit)?>()
        val analyticsListeners = mutableListOf<((AnalyticsEvent) -> Unit)?>()
        override fun updateEffectParams(audioEffectParams: Set<AudioEffectParams>?) { params += audioEffectParams }
        override fun setBypass(value: Boolean) { bypasses += value }
        override fun setEventListener(listener: ((PlayerEvent) -> Unit)?) { eventListeners += listener }
        override fun setAnalyticsEventListener(listener: ((AnalyticsEvent) -> Unit)?) { analyticsListeners += listener }
    }

    private val factory = object : AudioProcessorCompat.AudioEffectFactory {
        override fun create(audioEffectParams: Set<AudioEffectParams>?) = Processor(audioEffectParams)
    }
    private val initial = setOf(AudioEffectParams())

    private fun chain() = AudioEffectChain(arrayOf(factory, factory), initial)
    /**
     * The cast holds because every processor comes from the factory above.
     */
    private fun AudioEffectChain.processors() = audioProcessors.map { it as Processor }
    /**
     * join makes the call finish before the next assertion, so anything not yet visible afterwards
     * must have been posted.
     */
    private fun fromAnotherThread(block: () -> Unit) = Thread(block).apply { start() }.join()

    @Test
    fun paramsReachEveryProcessorOnThePlaybackLooper() {
        val chain = chain()
        assertEquals(2, chain.processors().size)
        chain.processors().forEach { assertSame(initial, it.initial) }

        val direct = setOf(AudioEffectParams())
        // No looper is set yet, so even a call from another thread reaches both processors
        // directly.
        fromAnotherThread { chain.updateEffectParams(direct) }
        chain.processors().forEach { assertEquals(listOf(direct), it.params) }

        chain.setPlaybackLooper(Looper.getMainLooper())
        val atOnce = setOf(AudioEffectParams())
        // The test runs on the main looper's thread, so this call reaches the processors
        // synchronously.
        chain.updateEffectParams(atOnce)
        chain.processors().forEach { assertEquals(listOf(direct, atOnce), it.params) }

        val posted = setOf(AudioEffectParams())
        fromAnotherThread { chain.updateEffectParams(posted) }
        // The other thread's call was posted, so the count stays at two until the looper is idled.
        chain.processors().forEach { assertEquals(2, it.params.size) }
        shadowOf(Looper.getMainLooper()).idle()
        chain.processors().forEach { assertEquals(listOf(direct, atOnce, posted), it.params) }
    }

    @Test
    fun bypassReachesProcessorsOncePerChangeOnThePlaybackHandler() {
        val chain = chain()
        // false matches the starting state, so only the first true is forwarded and the repeated
        // true is dropped.
        chain.setBypass(false)
        chain.setBypass(true)
        chain.setBypass(true)
        chain.processors().forEach { assertEquals(listOf(true), it.bypasses) }

        chain.setPlaybackLooper(Looper.getMainLooper())
        fromAnotherThread { chain.setBypass(false) }
        // Even a change is posted when it comes from another thread, so nothing new has arrived
        // yet.
        chain.processors().forEach { assertEquals(listOf(true), it.bypasses) }
        shadowOf(Looper.getMainLooper()).idle()
        chain.processors().forEach { assertEquals(listOf(true, false), it.bypasses) }
    }

    @Test
    fun listenersAreHandedOnOncePerChange() {
        val chain = chain()
        val events: (PlayerEvent) -> Unit = {}
        val analytics: (AnalyticsEvent) -> Unit = {}
        chain.setEventListener(events)
        // Passing the same listener again is not forwarded, but switching to null is, as the
        // analytics list shows.
        chain.setEventListener(events)
        chain.setAnalyticsEventListener(analytics)
        chain.setAnalyticsEventListener(null)
        chain.processors().forEach {
            assertEquals(listOf(events), it.eventListeners)
            assertEquals(listOf(analytics, null), it.analyticsListeners)
        }
        // The chain keeps the last event listener it was given.
        assertSame(events, chain.eventListener)
    }
}
