package com.naver.prismplayer.utils

/**
 * True when [text] starts with [prefix] and ends with [suffix].
 */
fun isWrapped(text: String, prefix: String, suffix: String): Boolean =
    text.startsWith(prefix) && text.endsWith(suffix)
