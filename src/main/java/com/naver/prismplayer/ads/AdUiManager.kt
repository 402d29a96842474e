/*
 * Holds two pieces of ad UI state and pushes every change to registered listeners. Each setter
 * stores the new value, then calls every matching subscriber synchronously on the caller's thread,
 * even when the value is unchanged. New subscribers immediately receive the current value, so late
 * listeners start in sync.
 */
package com.naver.prismplayer.ads

import java.util.concurrent.CopyOnWriteArraySet

class AdUiManager {
    /**
     * Copy-on-write sets let a listener subscribe or clear while a notification is running without
     * a concurrent-modification failure.
     */
    private val disableUiSubscriptions = CopyOnWriteArraySet<(Boolean) -> Unit>()
    private val adUiElementSubscriptions = CopyOnWriteArraySet<(Array<AdUiElement>) -> Unit>()

    var disableUi = false
        set(value) {
            field = value
            disableUiSubscriptions.forEach {
                it(value)
            }
        }

    var adUiElements: Array<AdUiElement> = emptyArray()
        set(value) {
            field = value
            adUiElementSubscriptions.forEach {
                it(value)
            }
        }

    fun clearSubscriptions() {
        disableUiSubscriptions.clear()
        adUiElementSubscriptions.clear()
    }

    /**
     * Either listener may be null. The current value is replayed even if the same lambda instance
     * was already in the set and was not added again.
     */
    fun subscribe(
        disableUi: ((Boolean) -> Unit)? = null,
        adUiElement: ((Array<AdUiElement>) -> Unit)? = null
    ) {
        disableUi?.let {
            disableUiSubscriptions.add(it)
            it(this.disableUi)
        }
        adUiElement?.let {
            adUiElementSubscriptions.add(it)
            it(adUiElements)
        }
    }
}
