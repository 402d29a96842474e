/*
 * Turns a track selection flag into the names of its set bits, always in the order default,
 * forced, autoselect; other bits are ignored, so 3 gives "[default, forced]" and 8 gives "[]".
 */
package com.naver.prismplayer.track

object TrackFlags {
    // Selection flags, numbered as the media engine numbers them.
    private const val SELECTION_FLAG_DEFAULT = 1
    private const val SELECTION_FLAG_FORCED = 2
    private const val SELECTION_FLAG_AUTOSELECT = 4

    /**
     * The names of the flags set, e.g. 5 gives "[default, autoselect]" and 0 gives "[]".
     */
    fun selectionFlagToString(flag: Int): String = listOfNotNull(
            "default".takeIf { flag and SELECTION_FLAG_DEFAULT != 0 },
            "forced".takeIf { flag and SELECTION_FLAG_FORCED != 0 },
            "autoselect".takeIf { flag and SELECTION_FLAG_AUTOSELECT != 0 }
    ).joinToString(", ", "[", "]")
}
