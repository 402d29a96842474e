/*
 * Logs an error with the receiver string as the Android log tag.
 */
package nelo.sdk.log

import android.util.Log

/**
 * Logs [message] as an error under this tag.
 */
fun String.logError(message: String) {
    Log.e(this, message)
}
