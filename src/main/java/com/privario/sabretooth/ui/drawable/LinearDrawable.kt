package com.privario.sabretooth.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Lays drawables side by side, left to right, each taking a share of the width in proportion to
 * its weight and the full height.
 */
class LinearDrawable(private val items: List<ItemInfo>) : Drawable(), Drawable.Callback {

    /**
     * One drawable of the row and its weight.
     */
    data class ItemInfo(val drawable: Drawable, val weight: Int)

    init {
        items.forEach { it.drawable.callback = this }
    }

    override fun onBoundsChange(bounds: Rect) {
        val totalWeight = items.sumOf { it.weight }.takeIf { it > 0 } ?: return
        var left = bounds.left
        var weightSoFar = 0
        items.forEach { item ->
            weightSoFar += item.weight
            // The right edges follow the running weight, so rounding never leaves a gap.
            val right = bounds.left + bounds.width() * weightSoFar / totalWeight
            item.drawable.setBounds(left, bounds.top, right, bounds.bottom)
            left = right
        }
    }

    override fun draw(canvas: Canvas) {
        items.forEach { it.drawable.draw(canvas) }
    }

    override fun onStateChange(state: IntArray): Boolean =
        items.fold(false) { changed, item -> item.drawable.setState(state) || changed }

    override fun isStateful(): Boolean = items.any { it.drawable.isStateful }

    override fun setAlpha(alpha: Int) {
        items.forEach { it.drawable.alpha = alpha }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        items.forEach { it.drawable.colorFilter = colorFilter }
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int =
        if (items.any { it.drawable.intrinsicWidth < 0 }) -1 else items.sumOf { it.drawable.intrinsicWidth }

    override fun getIntrinsicHeight(): Int = items.maxOfOrNull { it.drawable.intrinsicHeight } ?: -1

    override fun invalidateDrawable(who: Drawable) = invalidateSelf()

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = scheduleSelf(what, `when`)

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
}
