/*
 * Default ad settings shared across the player: ads are unmuted, ad API requests time out after 15
 * seconds, and VR support depends on the device OS level.
 */
package com.naver.prismplayer.ads

import android.os.Build
import com.naver.prismplayer.concat.AppConfig

private const val AD_API_TIMEOUT_MILLIS = 15_000L

/**
 * Evaluated once, on first access, and cached for the rest of the process; true only on Android N
 * (API 24) or newer.
 */
private val VR_SUPPORTED by lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.N }
private fun isVrSupported(): Boolean = VR_SUPPORTED

@JvmField
val DEFAULT_AD_SETTINGS = AdSettings(
    streamVolumeMute = false,
    adEnvironment = AdEnvironment(),
    requestTimeoutMillis = AD_API_TIMEOUT_MILLIS,
    appId = "neon_and",
    appVersion = AppConfig.config.environment(),
    isVrSupported = isVrSupported()
)
