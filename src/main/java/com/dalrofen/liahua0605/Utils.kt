/*
 * Converts dp to pixels with the display density, e.g. 8 dp at density 2.0 gives 16 px.
 */
package com.dalrofen.liahua0605

import android.content.Context
import android.util.TypedValue

object Utils {
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
