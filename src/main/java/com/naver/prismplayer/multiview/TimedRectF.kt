package com.naver.prismplayer.multiview

import android.graphics.RectF

/**
 * A [RectF] that holds from [timestampMs] of playback on.
 */
internal class TimedRectF(
    val timestampMs: Long,
    left: Float,
    top: Float,
    right: Float,
    bottom: Float
) : RectF(left, top, right, bottom)
