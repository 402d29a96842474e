/*
 * Stores only the application context, so no Activity is held; getContext before setContext
 * throws, as the field is lateinit.
 */
package nelo.sdk.core

import android.content.Context

/**
 * Holds the application context; the app hands it in at its start with [setContext].
 */
object ContextProvider {
    private lateinit var context: Context

    fun setContext(context: Context) {
        this.context = context.applicationContext
    }

    fun getContext(): Context = context
}
