/*
 * Gathers the color and drawable resource ids of the player's three looks (content, ad and
 * out-stream ad), so UI code picks a look by group instead of naming R directly.
 */
package com.naver.prismplayer.ui

import com.dalrofen.liahua0605.R

object ResourceIds {
    object ColorRes {
        val contentPrimary = R.color.prism_content_primary
        val adPrimary = R.color.prism_ad_primary
        val outStreamAdPrimary = R.color.prism_out_stream_ad_primary
    }

    object DrawableRes {
        val contentSeekBarProgress = R.drawable.prism_content_seek_bar_progress
        val contentSeekBarThumb = R.drawable.prism_content_seek_bar_thumb
        val adSeekBarProgress = R.drawable.prism_ad_seek_bar_progress
        val adSeekBarThumb = R.drawable.prism_ad_seek_bar_thumb
        val outStreamSeekBarProgress = R.drawable.prism_out_stream_seek_bar_progress
        val outStreamSeekBarThumb = R.drawable.prism_out_stream_seek_bar_thumb
    }
}
