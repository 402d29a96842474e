package com.naver.prismplayer.multiview

import android.graphics.RectF

/**
 * List of [TimedRectF] objects sorted by their timestamps.
 *
 * @property name list name.
 */
internal class TimedRectFList(val name: String) : ArrayList<TimedRectF>() {

    /**
     * Playback duration
     */
    val durationMs: Long
        get() = last().timestampMs - first().timestampMs

    /**
     * Get a [RectF] at [positionMs]
     */
    fun getRectAt(positionMs: Long): RectF? {
        // Requires ascending timestampMs; with duplicate timestamps any match may be returned.
        val at = binarySearch { compareValues(it.timestampMs, positionMs) }
        // Stamps 0,100,200 at 150 give the 200 rect; beyond 200 gives null.
        return if (at < 0) {
            // not found: take the element at the insertion point
            getOrNull(-(at + 1))
        } else {
            this[at]
        }
    }
}
