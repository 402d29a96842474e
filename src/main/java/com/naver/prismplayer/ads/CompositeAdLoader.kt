/*
 * Presents two optional inner AdLoader instances as a single AdLoader. Writes to queries and muted
 * go to both loaders. requestAds and setPriorQuality reach only adLoader, and setDisplayContainer
 * reaches only liveAdLoader. Each inner loader reports to one private loaded listener and one
 * private error listener, attached at construction, and these pass each event on to every listener
 * registered here. release detaches those forwarders before releasing the inner loaders.
 */
package com.naver.prismplayer.ads

import java.util.concurrent.CopyOnWriteArraySet

/**
 * AdLoader 의 구현체를 이어주고 하나의 구현체 처럼 만들어 주기 위한 클래스.
 */
class CompositeAdLoader(private val adLoader: AdLoader? = null, private val liveAdLoader: AdLoader? = null) : AdLoader {
    /**
     * The setter stores the value and pushes it to each inner loader. The getter returns only the
     * last value set here, not what the loaders currently hold.
     */
    override var queries: Map<String, String>? = null
        set(value) {
            field = value

            adLoader?.queries = value
            runIfLoadersDiffer { liveAdLoader?.queries = value }
        }

    /**
     * This is the bitwise union of both loaders' capabilities, and a missing loader adds 0. For
     * example, 0b01 or 0b10 gives 0b11.
     */
    override val capabilities: Int
        get() = (adLoader?.capabilities ?: 0) or (liveAdLoader?.capabilities ?: 0)

    override var muted: Boolean = false
        set(value) {
            field = value

            adLoader?.muted = value
            runIfLoadersDiffer { liveAdLoader?.muted = value }
        }

    /**
     * Only adLoader receives the quality preference, and liveAdLoader is never told.
     */
    override fun setPriorQuality(priorQuality: AdLoader.AdPriorQuality) {
        adLoader?.setPriorQuality(priorQuality)
    }

    /**
     * Copy-on-write sets ignore duplicate registrations, and they allow adding or removing
     * listeners while an event is being dispatched.
     */
    private var adLoadedListeners = CopyOnWriteArraySet<AdLoader.AdLoadedListener>()
    private var adErrorListeners = CopyOnWriteArraySet<AdErrorEvent.AdErrorListener>()

    /**
     * One forwarder is registered on both inner loaders, so errors from either loader reach every
     * listener added through addAdErrorListener.
     */
    private val adErrorListener = object : AdErrorEvent.AdErrorListener {
        override fun onAdError(errorEvent: AdErrorEvent) {
            adErrorListeners.forEach { it.onAdError(errorEvent) }
        }
    }

    private val adLoadedListener = object : AdLoader.AdLoadedListener {
        override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
            adLoadedListeners.forEach { it.onAdsManagerLoaded(adsManagerLoadedEvent) }
        }
    }

    /**
     * The forwarders are attached at construction, so events that arrive before any outside
     * registration go to an empty set.
     */
    init {
        attachListeners()
    }

    private fun attachListeners() {
        adLoader?.let {
            it.addAdLoadedListener(adLoadedListener)
            it.addAdErrorListener(adErrorListener)
        }

        runIfLoadersDiffer {
            liveAdLoader?.let {
                it.addAdLoadedListener(adLoadedListener)
                it.addAdErrorListener(adErrorListener)
            }
        }
    }

    private fun detachListeners() {
        adLoader?.let {
            it.removeAdLoadedListener(adLoadedListener)
            it.removeAdErrorListener(adErrorListener)
        }

        runIfLoadersDiffer {
            liveAdLoader?.let {
                it.removeAdLoadedListener(adLoadedListener)
                it.removeAdErrorListener(adErrorListener)
            }
        }
    }

    /**
     * This uses equals, so when one instance is passed for both parameters, that loader is not
     * configured, listened to or released twice.
     */
    private fun runIfLoadersDiffer(runnable: () -> Unit) {
        if (adLoader != liveAdLoader) {
            runnable.invoke()
        }
    }

    override fun addAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    override fun removeAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    override fun addAdLoadedListener(adLoadedListener: AdLoader.AdLoadedListener) {
        adLoadedListeners.add(adLoadedListener)
    }

    override fun removeAdLoadedListener(adLoadedListener: AdLoader.AdLoadedListener) {
        adLoadedListeners.remove(adLoadedListener)
    }

    /**
     * Only adLoader handles requests, but results from either loader arrive through the shared
     * loaded listener.
     */
    override fun requestAds(adRequest: AdRequest) {
        adLoader?.requestAds(adRequest)
    }

    override fun setDisplayContainer(streamDisplayContainer: StreamDisplayContainer) {
        liveAdLoader?.setDisplayContainer(streamDisplayContainer)
    }

    /**
     * Detaching first keeps the teardown of the inner loaders from reaching outside listeners. The
     * outside listener sets themselves are not cleared.
     */
    override fun release() {
        detachListeners()

        adLoader?.release()
        runIfLoadersDiffer { liveAdLoader?.release() }
    }
}
