/*
 * Binds the views of one channel row: inflate builds the row, and the constructor looks up each
 * child by id once so adapters reach them as fields.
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
 * Binding for res/layout/item_channel_info.xml, written by hand in the form that view binding
 * generates (there is no Gradle here).
 */
class ItemChannelInfoBinding private constructor(val root: LinearLayout) {
    /**
     * Each lookup runs at construction; a layout lacking one of these ids makes the constructor
     * throw, since the fields are non-null.
     */
    val itemChannelInfoImageView: ImageView = root.findViewById(R.id.item_channel_info_image_view)
    val verified: ImageView = root.findViewById(R.id.verified)
    val channelNameTextView: TextView = root.findViewById(R.id.channel_name_text_view)
    val recentVideoContainer: LinearLayout = root.findViewById(R.id.recent_video_container)
    val dateTextView: TextView = root.findViewById(R.id.date_text_view)
    val videoTitleTextView: TextView = root.findViewById(R.id.video_title_text_view)
    val productContainer: LinearLayout = root.findViewById(R.id.product_container)
    val productCountTextView: TextView = root.findViewById(R.id.product_count_text_view)
    val itemChannelInfoProductImageImageView: ImageView =
        root.findViewById(R.id.item_channel_info_product_image_image_view)
    val productPriceTextView: TextView = root.findViewById(R.id.product_price_text_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemChannelInfoBinding {
            // Passing the parent with attach false lets the inflater build the parent's layout
            // params from the XML, so a match_parent width holds, without adding the row;
            // RecyclerView adds rows itself.
            val root: View = inflater.inflate(R.layout.item_channel_info, parent, false)
            if (attachToParent) parent?.addView(root)
            // The layout's root must be a LinearLayout, or the cast throws.
            return ItemChannelInfoBinding(root as LinearLayout)
        }
    }
}
