/*
 * Gives the one fixed tag under which this SDK logs its errors.
 */
package nelo.sdk.util

object LogTagProvider {
    private const val TAG = "NeloSdk"

    fun getTag(): String = TAG
}
