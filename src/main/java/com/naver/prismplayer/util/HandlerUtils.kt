/*
 * Runs a block on a handler's thread, synchronously when already there, so callers on that thread
 * see its effects before the call returns.
 */
package com.naver.prismplayer.util

import android.os.Handler
import android.os.Looper

object HandlerUtils {
    /**
     * Runs [block] at once when called on [handler]'s own thread, else posts it to [handler].
     */
    fun runOnHandler(handler: Handler, block: () -> Unit) {
        if (Looper.myLooper() == handler.looper) {
            block()
        } else {
            handler.post(block)
        }
    }
}
