/*
 * Binds the views of one product row, inflated from its layout with each child looked up by id
 * once at construction.
 */
package com.dalrofen.liahua0605.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrofen.liahua0605.R

/**
 * Binding for res/layout/item_channel_product.xml, written by hand in the form that view binding
 * generates (there is no Gradle here).
 */
class ItemChannelProductBinding private constructor(val root: LinearLayout) {
    val itemChannelProductImageView: ImageView = root.findViewById(R.id.item_channel_product_image_view)
    val discountRateTextView: TextView = root.findViewById(R.id.discount_rate_text_view)
    val priceTextView: TextView = root.findViewById(R.id.price_text_view)
    val nameTextView: TextView = root.findViewById(R.id.name_text_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemChannelProductBinding {
            // attachToParent true with a null parent adds the row nowhere; either way the row
            // first gets layout params from the parent.
            val root: View = inflater.inflate(R.layout.item_channel_product, parent, false)
            if (attachToParent) parent?.addView(root)
            // Throws unless the layout's root is a LinearLayout.
            return ItemChannelProductBinding(root as LinearLayout)
        }
    }
}
