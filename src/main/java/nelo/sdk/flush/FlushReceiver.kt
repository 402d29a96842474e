/*
 * Turns flush requests into cache processing on Flusher through a process-wide broadcast receiver.
 * On first use, the init block registers the receiver for its own action, but only when
 * ReceiverGuard allows it. A registration failure is logged and not thrown. requestFlush always
 * broadcasts code 3, while requestFlushIfDue broadcasts code 5 only once flushInterval has passed
 * since the last broadcast. onReceive maps 3 to processCache and 5 to processDanglingCache, and
 * ignores any other value.
 */
package nelo.sdk.flush

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import nelo.sdk.config.CacheSettings
import nelo.sdk.core.ContextProvider
import nelo.sdk.log.logError
import nelo.sdk.util.LogTagProvider
import nelo.sdk.util.app.ReceiverGuard

@SuppressLint("StaticFieldLeak")
object FlushReceiver : BroadcastReceiver() {
    /**
     * Taken once when the object is initialised and used both to register the receiver and to send
     * broadcasts.
     */
    private val mContext = ContextProvider.getContext()

    private const val INTENT_ACTION = "com.naver.nelo.sdk.android.flush"
    private const val MSG = "MSG"

    init {
        try {
            if (ReceiverGuard.shouldRegister(mContext)) {
                val filter = IntentFilter()
                filter.addAction(INTENT_ACTION)
                // Not exported where the platform allows it, so other apps can't trigger flushes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    mContext.registerReceiver(this, filter)
                }
            }
        } catch (e: Exception) {
            LogTagProvider.getTag().logError("FlushBroadcastReceiver, init error")
        }
    }

    /**
     * Volatile, so a send time written on one thread is seen by the interval check on another.
     */
    @Volatile
    private var lastTimeSend: Long = 0L

    // Touching the object runs its init block, which registers the receiver.
    fun register() {}

    fun requestFlush() {
        Intent().apply {
            action = INTENT_ACTION
            // 3: process the cache
            putExtra(MSG, 3)
            mContext.sendBroadcast(this)
            // Recording the send time here also holds back requestFlushIfDue until a full interval
            // has passed.
            lastTimeSend = System.currentTimeMillis()
        }
    }

    fun requestFlushIfDue() {
        // With flushInterval at 5000, a send at time 1000 and a call at 4000, the gap of 3000 is
        // under 5000, so nothing is sent.
        if (System.currentTimeMillis() - lastTimeSend < CacheSettings.flushInterval) {
            return
        }
        Intent().apply {
            action = INTENT_ACTION
            // 5: process the dangling cache
            putExtra(MSG, 5)
            mContext.sendBroadcast(this)
            lastTimeSend = System.currentTimeMillis()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The extra is read as Any? and compared with the boxed Int, so a missing extra or bundle
        // matches neither code.
        if (intent.extras?.get(MSG) == 3) {
            Flusher.instance.processCache()
        } else if (intent.extras?.get(MSG) == 5) {
            Flusher.instance.processDanglingCache()
        }
    }
}
