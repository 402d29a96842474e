/*
 * Binds channel rows for a BaseQuickAdapter: onCreateViewHolder inflates one
 * ItemChannelInfoBinding per holder, and onBindViewHolder fills it from a ChannelInfoData.
 * Pictures go through loadRoundImage, and the product price goes through formatNumber. On every
 * bind with a non-null item, each optional part (verified badge, recent video, product) is set to
 * VISIBLE or GONE, so a recycled holder matches its new item.
 */
package com.dalrofen.liahua0605

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalrofen.liahua0605.databinding.ItemChannelInfoBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import java.text.NumberFormat

class ChannelInfoAdapter : BaseQuickAdapter<ChannelInfoData,
        ChannelInfoAdapter.ChannelInfoViewHolder>() {

    /**
     * The row is inflated against the RecyclerView, so its root keeps its layout params, but not
     * attached; the RecyclerView attaches the root itself when the holder is laid out.
     */
    class ChannelInfoViewHolder(parent: ViewGroup, val binding:
    ItemChannelInfoBinding = ItemChannelInfoBinding.inflate(LayoutInflater.from(parent.context),
        parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ChannelInfoViewHolder, position: Int, item: ChannelInfoData?) {

        /**
         * A null item returns before anything is set, so the holder keeps whatever an earlier bind
         * put in it.
         */
        item ?: return

        /**
         * The channel image uses a 16 dp corner radius, turned into pixels by Utils.dpToPx because
         * GranularRoundedCorners takes pixels.
         */
        loadRoundImage(context, item.imageUrl, Utils.dpToPx(context, 16f), holder.binding.itemChannelInfoImageView)

        holder.binding.verified.visibility = if (item.isVerified) View.VISIBLE else View.GONE

        holder.binding.channelNameTextView.text = item.channelName

        /**
         * Both branches set visibility, so a reused row that showed a video is hidden again when
         * the new item has none.
         */
        if (!item.hasRecentVideo()) {
            holder.binding.recentVideoContainer.visibility = View.GONE
        } else {
            holder.binding.recentVideoContainer.visibility = View.VISIBLE
            holder.binding.dateTextView.text = item.recentVideoDate
            holder.binding.videoTitleTextView.text = item.recentVideoTitle
        }

        /**
         * The product section needs all three strings to be non-empty; if any one is null or
         * empty, the whole section is hidden.
         */
        if (!TextUtils.isEmpty(item.productCount) && !TextUtils.isEmpty(item.productImageUrl) && !TextUtils.isEmpty(item.productPrice)) {
            holder.binding.productCountTextView.text = item.productCount
            loadRoundImage(context, item.productImageUrl, Utils.dpToPx(context, 8f), holder.binding.itemChannelInfoProductImageImageView)
            // toLong throws NumberFormatException unless productPrice is a plain whole number; for
            // example, "12500" becomes "12,500원" in a locale that groups digits with commas.
            holder.binding.productPriceTextView.text = formatNumber(item.productPrice.toLong()) + "원"
            holder.binding.productContainer.visibility = View.VISIBLE
        } else {
            // Recycled holders must not keep a previous item's product
            holder.binding.productContainer.visibility = View.GONE
        }

    }

    /**
     * Transformations run in order: first a crop to the view's bounds, then the same pixel radius
     * on all four corners.
     */
    private fun loadRoundImage(context: Context, imageUrl: String, dimenPixels: Float, imageView: ImageView) {
        val requestOptions = RequestOptions().centerCrop()
        Glide
            .with(context)
            .load(imageUrl)
            .apply(requestOptions)
            .transform(CenterCrop(), GranularRoundedCorners(dimenPixels, dimenPixels, dimenPixels, dimenPixels))
            .into(imageView)
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int):
            ChannelInfoViewHolder {
        return ChannelInfoViewHolder(parent)
    }

    /**
     * The digit grouping follows the locale in the context's resource configuration, so the
     * separator changes with the device settings.
     */
    private fun formatNumber(number: Long): String? {
        val format: NumberFormat = NumberFormat.getNumberInstance(context.resources.configuration.locale)
        return format.format(number)
    }

}
