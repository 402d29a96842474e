/*
 * Bundles the values an ad request is configured with: muting, environment, timeout in
 * milliseconds, app identity and VR support.
 */
package com.naver.prismplayer.ads

/**
 * Settings an ad request is made with; [DEFAULT_AD_SETTINGS] holds the defaults.
 */
data class AdSettings(
    val streamVolumeMute: Boolean,
    val adEnvironment: AdEnvironment,
    val requestTimeoutMillis: Long,
    val appId: String,
    val appVersion: String,
    val isVrSupported: Boolean
)

class AdEnvironment
