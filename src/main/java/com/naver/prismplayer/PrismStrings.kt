/*
 * Names the string resource of the default error message for player code.
 */
package com.naver.prismplayer

import com.dalrofen.liahua0605.R

object PrismStrings {
    object ErrorRes {
        val DEFAULT_STRING_RES = R.string.prism_error_default
    }
}
