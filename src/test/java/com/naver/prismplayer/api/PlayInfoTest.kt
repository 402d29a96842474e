/*
 * Checks two parts of the play-info model. PlayInfo.from turns a JSON object into a one-element
 * list and a JSON array into one element per entry, and gives an empty list for anything else.
 * Representation hands out its segmentInfo through typed getters, each returning it only when its
 * runtime type matches. It counts as segmented only for the three known segment kinds. Each test
 * builds its inputs inline, so no state is shared and no call order matters.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.Representation
import com.naver.prismplayer.api.playinfo.dash.SegmentInfo
import com.naver.prismplayer.api.playinfo.dash.SegmentList
import com.naver.prismplayer.api.playinfo.dash.SegmentTemplate
import com.naver.prismplayer.api.playinfo.dash.SingleSegmentBase
import com.naver.prismplayer.track.Track
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PlayInfoTest {

    @Test
    fun fromReadsAnObjectAnArrayOrNothing() {
        // serverTime is a JSON string and reads back as a string. transactionCreatedTime is a JSON
        // number and reads as a Long, so 42 compares with 42L.
        val one = PlayInfo.from(""" { "errorCode": "E1", "countryCode": "KR", "tId": "t-1", "serverTime": "1700", "transactionCreatedTime": 42 } """)
        assertEquals(1, one.size)
        assertEquals("E1", one[0].errorCode)
        assertEquals("KR", one[0].countryCode)
        assertEquals("t-1", one[0].tId)
        assertEquals("1700", one[0].serverTime)
        assertEquals(42L, one[0].transactionCreatedTime)
        // errorMessage is absent from the JSON, so it stays null rather than empty.
        assertNull(one[0].errorMessage)

        val many = PlayInfo.from("""[{"countryCode":"KR"},{"countryCode":"JP"}]""")
        assertEquals(listOf("KR", "JP"), many.map { it.countryCode })

        // Empty text, whitespace, the literal null and a bare JSON string all give an empty list
        // instead of throwing.
        for (other in listOf("", "   ", "null", "\"text\"")) {
            assertTrue(PlayInfo.from(other).isEmpty())
        }
    }

    @Test
    fun representationHandsOutItsSegmentInfoTyped() {
        val track = Track("v1", 1000, selectionFlag = 0, isAdaptive = false)
        val list = SegmentList(null, 90000, 0, 1, 90000)
        val template = SegmentTemplate()
        val base = SingleSegmentBase()

        // A SegmentList is returned only by its own getter, and the other two getters give null.
        Representation("1", track = track, segmentInfo = list).run {
            assertTrue(isSegmented)
            assertSame(list, getSegmentList())
            assertNull(getSegmentTemplate())
            assertNull(getSingleSegmentBase())
        }
        Representation("2", track = track, segmentInfo = template).run {
            assertTrue(isSegmented)
            assertSame(template, getSegmentTemplate())
            assertNull(getSegmentList())
        }
        Representation("3", track = track, segmentInfo = base).run {
            assertTrue(isSegmented)
            assertSame(base, getSingleSegmentBase())
        }
        assertFalse(Representation("4", track = track).isSegmented)
        // An anonymous SegmentInfo matches none of the three known kinds, so it counts the same as
        // having no segmentInfo at all.
        assertFalse(Representation("5", track = track, segmentInfo = object : SegmentInfo {}).isSegmented)
    }
}
