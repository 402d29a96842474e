/*
 * Maps each player look (normal content, in-stream ad, out-stream ad) to its own color and
 * seek-bar drawable resource IDs. Each constant overrides the three abstract getters declared at
 * the bottom of the enum. The getters read ResourceIds on every access rather than storing the
 * values, so callers always get whatever ResourceIds currently returns. Adding a theme requires
 * overriding all three properties, or the enum will not compile.
 */
package com.naver.prismplayer.ui

enum class PlayerTheme {
    CONTENT {
        override val primaryColor: Int
            get() {
                return ResourceIds.ColorRes.contentPrimary
            }

        override val seekBarProgressDrawableId: Int
            get() {
                return ResourceIds.DrawableRes.contentSeekBarProgress
            }

        override val seekBarThumbDrawableId: Int
            get() {
                return ResourceIds.DrawableRes.contentSeekBarThumb
            }
    },
    AD {
        override val primaryColor: Int
            get() {
                return ResourceIds.ColorRes.adPrimary
            }

        override val seekBarProgressDrawableId: Int
            get() {
                return ResourceIds.DrawableRes.adSeekBarProgress
            }

        override val seekBarThumbDrawableId: Int
            get() {
                return ResourceIds.DrawableRes.adSeekBarThumb
            }
    },
    OUT_STREAM_AD {
        override val primaryColor: Int
            get() {
                return ResourceIds.ColorRes.outStreamAdPrimary
            }

        override val seekBarProgressDrawableId: Int
            get() {
                return ResourceIds.DrawableRes.outStreamSeekBarProgress
            }

        override val seekBarThumbDrawableId: Int
            get() {
                return ResourceIds.DrawableRes.outStreamSeekBarThumb
            }
    },
    ;

    /**
     * A color resource ID, not a resolved ARGB color value.
     */
    abstract val primaryColor: Int
    /**
     * Drawable resource IDs for the seek bar's progress track and thumb.
     */
    abstract val seekBarProgressDrawableId: Int
    abstract val seekBarThumbDrawableId: Int
}
