package com.dalrofen.liahua0605

/**
 * One row of [ChannelProductAdapter].
 */
data class ChannelProductData(
    val productImageUrl: String,
    val discountRate: Int,
    val productPrice: Long,
    val productName: String
)
