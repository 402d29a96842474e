/*
 * Checks the ad pieces: the default settings once AppConfig is set, and the UI manager's
 * subscribe-and-notify behavior. It checks how CompositeAdLoader splits calls, listeners and
 * capabilities between a vod and a live loader. It also checks how a StreamEvent reads its meta
 * info from the extras. RecordingLoader logs every call by name, so the order reaching each inner
 * loader can be compared.
 */
package com.naver.prismplayer.ads

import android.os.Build
import com.naver.prismplayer.concat.AppConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Test
    fun defaultAdSettingsCarryTheAppVersion() {
        // Must run before DEFAULT_AD_SETTINGS is first read, since the version is taken from the
        // config.
        AppConfig.config = AppConfig("7.1.0")
        val settings = DEFAULT_AD_SETTINGS
        assertFalse(settings.streamVolumeMute)
        assertEquals(15_000L, settings.requestTimeoutMillis)
        assertEquals("neon_and", settings.appId)
        assertEquals("7.1.0", settings.appVersion)
        // VR support is expected exactly on API 24 and above.
        assertEquals(Build.VERSION.SDK_INT >= 24, settings.isVrSupported)
    }

    @Test
    fun adUiManagerHandsValuesToSubscribersUntilCleared() {
        val manager = AdUiManager()
        val flags = mutableListOf<Boolean>()
        val elements = mutableListOf<Array<AdUiElement>>()
        manager.disableUi = true
        // A value set before subscribing is delivered at once: one flag and one element array.
        manager.subscribe(disableUi = { flags += it }, adUiElement = { elements += it })
        assertEquals(listOf(true), flags)
        assertEquals(1, elements.size)

        val element = arrayOf(AdUiElement())
        manager.disableUi = false
        manager.adUiElements = element
        // Each assignment reaches the subscribers right away.
        assertEquals(listOf(true, false), flags)
        assertArrayEquals(element, elements.last())

        manager.clearSubscriptions()
        manager.disableUi = true
        assertEquals(listOf(true, false), flags)
    }

    /**
     * Listeners sit in sets, so removal can be checked by emptiness.
     */
    private class RecordingLoader(override val capabilities: Int) : AdLoader {
        val calls = mutableListOf<String>()
        val loadedListeners = mutableSetOf<AdLoader.AdLoadedListener>()
        val errorListeners = mutableSetOf<AdErrorEvent.AdErrorListener>()
        /**
         * Setters record a call even when the value is unchanged.
         */
        override var queries: Map<String, String>? = null
            set(value) { field = value; calls += "queries" }
        override var muted = false
            set(value) { field = value; calls += "muted" }
        override fun setPriorQuality(priorQuality: AdLoader.AdPriorQuality) { calls += "quality" }
        override fun addAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) { errorListeners += adErrorListener }
        override fun removeAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) { errorListeners -= adErrorListener }
        override fun addAdLoadedListener(adLoadedListener: AdLoader.AdLoadedListener) { loadedListeners += adLoadedListener }
        override fun removeAdLoadedListener(adLoadedListener: AdLoader.AdLoadedListener) { loadedListeners -= adLoadedListener }
        override fun requestAds(adRequest: AdRequest) { calls += "request" }
        override fun setDisplayContainer(streamDisplayContainer: StreamDisplayContainer) { calls += "container" }
        override fun release() { calls += "release" }
    }

    @Test
    fun compositeAdLoaderJoinsVodAndLiveLoaders() {
        // Capabilities 1 and 4 are distinct bits, so the composite's 5 shows both kept.
        val vod = RecordingLoader(1)
        val live = RecordingLoader(4)
        val composite = CompositeAdLoader(vod, live)
        val loaded = mutableListOf<AdsManagerLoadedEvent>()
        val errors = mutableListOf<AdErrorEvent>()
        composite.addAdLoadedListener(object : AdLoader.AdLoadedListener {
            override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) { loaded += adsManagerLoadedEvent }
        })
        composite.addAdErrorListener(object : AdErrorEvent.AdErrorListener {
            override fun onAdError(errorEvent: AdErrorEvent) { errors += errorEvent }
        })

        composite.queries = mapOf("a" to "b")
        composite.muted = true
        composite.setPriorQuality(AdLoader.AdPriorQuality())
        composite.requestAds(AdRequest())
        composite.setDisplayContainer(StreamDisplayContainer())
        assertEquals(5, composite.capabilities)
        // Queries and muted reach both loaders; prior quality and requests go only to the vod
        // loader, and the display container only to the live one.
        assertEquals(listOf("queries", "muted", "quality", "request"), vod.calls)
        assertEquals(listOf("queries", "muted", "container"), live.calls)
        assertEquals(mapOf("a" to "b"), live.queries)
        assertTrue(live.muted)

        // Firing the inner loaders' listeners must reach the composite's own listeners, once per
        // event.
        vod.loadedListeners.forEach { it.onAdsManagerLoaded(AdsManagerLoadedEvent()) }
        live.errorListeners.forEach { it.onAdError(AdErrorEvent()) }
        assertEquals(1, loaded.size)
        assertEquals(1, errors.size)

        composite.release()
        // Release removes every listener the composite added and releases both loaders, each as
        // its last call.
        assertTrue(vod.loadedListeners.isEmpty() && vod.errorListeners.isEmpty())
        assertTrue(live.loadedListeners.isEmpty() && live.errorListeners.isEmpty())
        assertEquals("release", vod.calls.last())
        assertEquals("release", live.calls.last())
    }

    @Test
    fun oneLoaderGivenTwiceIsReachedOnce() {
        val shared = RecordingLoader(2)
        // The same loader given as both vod and live still gets each call once, and its capability
        // 2 is not counted twice.
        val composite = CompositeAdLoader(shared, shared)
        composite.queries = emptyMap()
        composite.muted = true
        composite.release()
        assertEquals(listOf("queries", "muted", "release"), shared.calls)
        assertEquals(2, composite.capabilities)
    }

    @Test
    fun streamMetaIsReadFromTheExtras() {
        val type = StreamMetaType()
        // The getters read the StreamMetaInfo stored under EXTRA_STREAM_META_INFO.
        val event = StreamEvent(mapOf(EXTRA_STREAM_META_INFO to StreamMetaInfo("ch1", "ev1", type)))
        assertEquals("ch1", event.channel)
        assertEquals("ev1", event.currentEvent)
        assertSame(type, event.streamMetaType)
        assertEquals(StreamMetaInfo("ch1", "ev1", type), event.streamMetaInfo)

        // A missing key and a value of the wrong type both give null for every field.
        for (other in listOf(StreamEvent(), StreamEvent(mapOf(EXTRA_STREAM_META_INFO to "text")))) {
            assertNull(other.streamMetaInfo)
            assertNull(other.channel)
            assertNull(other.currentEvent)
            assertNull(other.streamMetaType)
        }
    }
}
