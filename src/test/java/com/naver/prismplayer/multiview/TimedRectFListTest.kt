/*
 * Checks that a TimedRectFList reports the start time of its last rect as its duration. getRectAt
 * returns the rect with the latest start at or before the position, so 150 falls in the rect
 * starting at 100.
 */
package com.naver.prismplayer.multiview

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimedRectFListTest {

    @Test
    fun rectAtAPositionAndDuration() {
        val list = TimedRectFList("main").apply {
            add(TimedRectF(0, 0f, 0f, 1f, 1f))
            add(TimedRectF(100, 0f, 0f, .5f, .5f))
            add(TimedRectF(200, .5f, .5f, 1f, 1f))
        }
        assertEquals(200L, list.durationMs)
        assertSame(list[1], list.getRectAt(100))
        assertSame(list[2], list.getRectAt(150))
        // A negative position still maps to the first rect, while a position past the duration
        // gives null.
        assertSame(list[0], list.getRectAt(-5))
        assertNull(list.getRectAt(250))
    }
}
