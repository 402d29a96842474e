/*
 * Checks both adapters under Robolectric by laying each on a RecyclerView in a real Activity and
 * reading the bound rows. It covers which blocks a channel row shows or hides, how prices and
 * rates are formatted, that a rebound row is reset, and that the image really loads. Every test
 * writes a small PNG to the cache folder and uses its path as the image URL, so no network is
 * needed.
 */
package com.dalrofen.liahua0605

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChannelAdaptersTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh Activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Puts [adapter] on a RecyclerView in the activity and lays it out. */
    private fun layOut(adapter: RecyclerView.Adapter<*>): RecyclerView =
        RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            activity.setContentView(this)
            // Measuring and laying out at 1080 by 1920 makes the list create and bind its visible
            // rows now; without it findViewHolderForAdapterPosition gives null.
            measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }

    private fun imageFile(): String = File(activity.cacheDir, "image.png").apply {
        // The same file is rewritten each call; an 8 by 8 bitmap is enough for a decoder to
        // produce a drawable.
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    @Test
    fun channelInfoRowsShowTheirBlocksOnlyWhenTheItemHasThem() {
        val image = imageFile()
        val full = ChannelInfoData(image, true, "Channel A", "2024.06.05", "New video", "3", image, "12900")
        // Only the required fields, so every optional block must be hidden.
        val bare = ChannelInfoData(image, false, "Channel B")
        val adapter = ChannelInfoAdapter().apply { submitList(listOf(full, bare)) }
        val list = layOut(adapter)

        val first = (list.findViewHolderForAdapterPosition(0) as ChannelInfoAdapter.ChannelInfoViewHolder).binding
        assertEquals("Channel A", first.channelNameTextView.text.toString())
        // The row root keeps its match_parent width.
        assertEquals(1080, first.root.width)
        assertEquals(View.VISIBLE, first.verified.visibility)
        assertEquals(View.VISIBLE, first.recentVideoContainer.visibility)
        assertEquals("2024.06.05", first.dateTextView.text.toString())
        assertEquals("New video", first.videoTitleTextView.text.toString())
        assertEquals(View.VISIBLE, first.productContainer.visibility)
        assertEquals("3", first.productCountTextView.text.toString())
        // The price text "12900" is expected with thousands separators and the 원 suffix.
        assertEquals("12,900원", first.productPriceTextView.text.toString())

        val second = (list.findViewHolderForAdapterPosition(1) as ChannelInfoAdapter.ChannelInfoViewHolder).binding
        assertEquals("Channel B", second.channelNameTextView.text.toString())
        assertEquals(View.GONE, second.verified.visibility)
        assertEquals(View.GONE, second.recentVideoContainer.visibility)
        assertEquals(View.GONE, second.productContainer.visibility)

        // A recycled row keeps nothing of the earlier item.
        val holder = list.findViewHolderForAdapterPosition(0) as ChannelInfoAdapter.ChannelInfoViewHolder
        // Binding the same holder to the bare item checks that visibilities are reset, not only
        // set.
        adapter.submitList(listOf(bare))
        adapter.bindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.binding.verified.visibility)
        assertEquals(View.GONE, holder.binding.recentVideoContainer.visibility)
        assertEquals(View.GONE, holder.binding.productContainer.visibility)

        // Glide hands the channel image to the ImageView through the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the main looper every 20 ms so posted results are
        // delivered; a load that never finishes fails the assertion below.
        while (first.itemChannelInfoImageView.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(first.itemChannelInfoImageView.drawable)
    }

    @Test
    fun productWithAnEmptyPartHidesTheProductBlock() {
        val image = imageFile()
        val adapter = ChannelInfoAdapter().apply {
            // A product without a price stays hidden even with a count and an image.
            submitList(listOf(ChannelInfoData(image, false, "C", productCount = "3", productImageUrl = image)))
        }
        val row = (layOut(adapter).findViewHolderForAdapterPosition(0) as ChannelInfoAdapter.ChannelInfoViewHolder).binding
        assertEquals(View.GONE, row.productContainer.visibility)
    }

    @Test
    fun channelProductRowShowsRatePriceAndName() {
        val adapter = ChannelProductAdapter().apply {
            submitList(listOf(ChannelProductData(imageFile(), 15, 25000L, "Shirt")))
        }
        val row = (layOut(adapter).findViewHolderForAdapterPosition(0) as ChannelProductAdapter.ChannelProductViewHolder).binding
        // 15 becomes "15%" and 25000 becomes "25,000원".
        assertEquals("15%", row.discountRateTextView.text.toString())
        assertEquals("25,000원", row.priceTextView.text.toString())
        assertEquals("Shirt", row.nameTextView.text.toString())
        // The row keeps the list's full width, as in the channel test.
        assertEquals(1080, row.root.width)
    }
}
