/*
 * Shows both channel adapters under Robolectric. Each adapter gets its own RecyclerView inside one
 * vertical LinearLayout of a plain Activity. The screen is then laid out by hand and every bound
 * row's content is printed. The adapters must be set before measure and layout run, and the rows
 * read only after, because only layout makes the lists create and bind their view holders.
 */
package com.dalrofen.liahua0605.example

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrofen.liahua0605.ChannelInfoAdapter
import com.dalrofen.liahua0605.ChannelInfoData
import com.dalrofen.liahua0605.ChannelProductAdapter
import com.dalrofen.liahua0605.ChannelProductData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's part, under Robolectric: both adapters on RecyclerViews in an Activity, laid out, and
 * what each row shows printed. Run: see the README.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelListExample {

    @Test
    fun showChannelLists() {
        // setup() drives the Activity through create, start and resume, so it can take a content
        // view.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both images point at a drawable packaged with the app, so the rows load them without any
        // network.
        val image = "android.resource://${activity.packageName}/drawable/prism_content_seek_bar_thumb"
        // The first channel fills every block and the second only the required fields, so the
        // printout shows each block both shown and hidden.
        val channels = ChannelInfoAdapter().apply {
            submitList(listOf(
                ChannelInfoData(image, true, "Daily Kitchen", "2024.06.05", "Summer noodles", "12", image, "12900"),
                ChannelInfoData(image, false, "Quiet Walks")
            ))
        }
        val products = ChannelProductAdapter().apply {
            submitList(listOf(
                ChannelProductData(image, 15, 25000L, "Linen shirt"),
                ChannelProductData(image, 0, 9900L, "Canvas bag")
            ))
        }
        // lists[0] holds the channels and lists[1] the products; the loops below rely on that
        // order.
        val lists = listOf(channels, products).map { adapter ->
            RecyclerView(activity).apply {
                layoutManager = LinearLayoutManager(activity)
                this.adapter = adapter
            }
        }
        val screen = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // Each list is 960 pixels high, so the two fill the 1920-pixel screen; a row outside its
        // list's height would get no view holder, and its cast would throw.
        lists.forEach { screen.addView(it, LinearLayout.LayoutParams(1080, 960)) }
        activity.setContentView(screen)
        screen.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)

        for (position in 0 until channels.itemCount) {
            val row = (lists[0].findViewHolderForAdapterPosition(position) as ChannelInfoAdapter.ChannelInfoViewHolder).binding
            println("channel row $position: ${row.channelNameTextView.text}" +
                " | verified ${shown(row.verified)}" +
                " | recent video ${shown(row.recentVideoContainer)}: ${row.dateTextView.text} ${row.videoTitleTextView.text}" +
                " | product ${shown(row.productContainer)}: ${row.productCountTextView.text} ${row.productPriceTextView.text}")
        }
        for (position in 0 until products.itemCount) {
            val row = (lists[1].findViewHolderForAdapterPosition(position) as ChannelProductAdapter.ChannelProductViewHolder).binding
            println("product row $position: ${row.nameTextView.text} | ${row.discountRateTextView.text} | ${row.priceTextView.text}")
        }
    }

    /**
     * INVISIBLE and GONE both print as hidden.
     */
    private fun shown(view: View) = if (view.visibility == View.VISIBLE) "shown" else "hidden"
}
