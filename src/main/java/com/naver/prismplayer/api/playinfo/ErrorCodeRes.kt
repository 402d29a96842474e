/*
 * Pairs an error code with a string resource, using a default resource when none is given.
 */
package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.PrismStrings

private class ErrorCodeRes(val code: Int, val stringRes: Int = PrismStrings.ErrorRes.DEFAULT_STRING_RES)
