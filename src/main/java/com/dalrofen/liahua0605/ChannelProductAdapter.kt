/*
 * Binds product rows for a BaseQuickAdapter: onCreateViewHolder inflates one
 * ItemChannelProductBinding per holder, and onBindViewHolder fills the image, discount, price and
 * name from a ChannelProductData. Images go through loadRoundImage with a 16 dp radius. The
 * numeric price is digit-grouped by formatNumber before the 원 suffix is appended.
 */
package com.dalrofen.liahua0605

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalrofen.liahua0605.databinding.ItemChannelProductBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import java.text.NumberFormat

class ChannelProductAdapter : BaseQuickAdapter<ChannelProductData,
        ChannelProductAdapter.ChannelProductViewHolder>() {

    /**
     * The row is inflated against the RecyclerView, so its root keeps its layout params, but not
     * attached; the RecyclerView attaches the root itself when the holder is laid out.
     */
    class ChannelProductViewHolder(parent: ViewGroup, val binding:
    ItemChannelProductBinding = ItemChannelProductBinding.inflate(LayoutInflater.from(parent.context),
        parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ChannelProductViewHolder, position: Int, item: ChannelProductData?) {

        /**
         * Null items leave the holder untouched, so it goes on showing its previous contents.
         */
        item ?: return

        loadRoundImage(context, item.productImageUrl, Utils.dpToPx(context, 16f), holder.binding.itemChannelProductImageView)

        /**
         * Only a rate of exactly 0 hides the badge; any other value, for example 15, shows "15%".
         * The GONE branch clears a badge left from a recycled row.
         */
        if (item.discountRate != 0) {
            holder.binding.discountRateTextView.text = "${item.discountRate}%"
            holder.binding.discountRateTextView.visibility = View.VISIBLE
        } else {
            holder.binding.discountRateTextView.visibility = View.GONE
        }
        /**
         * productPrice is already a Long, so no parsing can fail here; for example, 39000 shows as
         * "39,000원" in a locale that groups digits with commas.
         */
        holder.binding.priceTextView.text = formatNumber(item.productPrice) + "원"
        holder.binding.nameTextView.text = item.productName

    }

    /**
     * Crops to the view first, then rounds all four corners by the same radius, given in pixels.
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
            ChannelProductViewHolder {
        return ChannelProductViewHolder(parent)
    }

    /**
     * The locale comes from the context's resource configuration, so the grouping separator
     * follows the device settings.
     */
    private fun formatNumber(number: Long): String? {
        val format: NumberFormat = NumberFormat.getNumberInstance(context.resources.configuration.locale)
        return format.format(number)
    }

}
