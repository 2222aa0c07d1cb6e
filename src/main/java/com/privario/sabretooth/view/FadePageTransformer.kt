/*
 * Turns a ViewPager2 page position into a factor from 0 to 1 and passes it to transformItem, which
 * subclasses override; the base version does nothing.
 */
package com.privario.sabretooth.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

public open class FadePageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        transformItem(
            view,
            when {
                position == 0.0f -> 1.0f
                // The factor falls linearly with distance. A page at -0.25 gets 0.75, and any page
                // more than one page away gets 0.
                position in -1.0f..1.0f -> 1.0f - abs(position)
                else -> 0.0f
            }
        )
    }

    public open fun transformItem(view: View, factor: Float) {
        // no-op
    }
}
