/*
 * Declares the ad UI element type, which holds no data.
 */
package com.naver.prismplayer.ads

class AdUiElement
