/*
 * Carries one channel row; every optional field defaults to an empty string, so a row built from
 * the first three arguments has neither block.
 */
package com.dalrofen.liahua0605

/**
 * One row of [ChannelInfoAdapter]. The recent-video and product blocks are optional: leave their
 * texts empty and the row hides them.
 */
data class ChannelInfoData(
    val imageUrl: String,
    val isVerified: Boolean,
    val channelName: String,
    val recentVideoDate: String = "",
    val recentVideoTitle: String = "",
    val productCount: String = "",
    val productImageUrl: String = "",
    /**
     * A whole number as text, e.g. "12900".
     */
    val productPrice: String = ""
) {
    /**
     * Needs both date and title; a date alone gives false.
     */
    fun hasRecentVideo(): Boolean = recentVideoDate.isNotEmpty() && recentVideoTitle.isNotEmpty()
}
