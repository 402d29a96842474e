/*
 * Declares the bare player and analytics event types that listeners receive.
 */
package com.naver.prismplayer.concat

class PlayerEvent

class AnalyticsEvent
