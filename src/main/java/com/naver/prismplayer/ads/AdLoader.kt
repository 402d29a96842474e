/*
 * Declares the ad loader contract and the listener and event types its callbacks carry; loaded ads
 * arrive through AdLoadedListener and failures through AdErrorListener.
 */
package com.naver.prismplayer.ads

/**
 * Loads ads for a stream. The implementations come from the ad service; [CompositeAdLoader] joins
 * two of them into one.
 */
interface AdLoader {
    var queries: Map<String, String>?

    /**
     * Capability bit flags.
     */
    val capabilities: Int

    var muted: Boolean

    fun setPriorQuality(priorQuality: AdPriorQuality)

    fun addAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener)

    fun removeAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener)

    fun addAdLoadedListener(adLoadedListener: AdLoadedListener)

    fun removeAdLoadedListener(adLoadedListener: AdLoadedListener)

    fun requestAds(adRequest: AdRequest)

    fun setDisplayContainer(streamDisplayContainer: StreamDisplayContainer)

    fun release()

    class AdPriorQuality

    /**
     * Called with the event once an ads manager has loaded.
     */
    interface AdLoadedListener {
        fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent)
    }
}

class AdErrorEvent {
    /**
     * Called with the event of each ad error.
     */
    interface AdErrorListener {
        fun onAdError(errorEvent: AdErrorEvent)
    }
}

class AdsManagerLoadedEvent

class AdRequest

class StreamDisplayContainer
