/*
 * Keeps the app version in a process-wide config; reading config before it is set throws, as it is
 * lateinit.
 */
package com.naver.prismplayer.concat

/**
 * The app's configuration: the app sets [config] at its start, before it first reads
 * DEFAULT_AD_SETTINGS.
 */
class AppConfig(private val appVersion: String) {
    /**
     * The app version text that ad requests carry.
     */
    fun environment(): String = appVersion

    companion object {
        lateinit var config: AppConfig
    }
}
