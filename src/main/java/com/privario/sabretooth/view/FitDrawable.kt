/*
 * Wraps another drawable and, whenever its bounds change, scales it to fill one axis of those
 * bounds while centring it on the other. The aspect ratio is kept. Drawing, alpha, colour filter,
 * opacity and intrinsic size are all forwarded to the wrapped drawable.
 */
package com.privario.sabretooth.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class FitDrawable(
    private val drawable: Drawable,
    private val isVerticalFit: Boolean = true,
) : Drawable() {

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        if (isVerticalFit) {
            // For example, bounds 200 high and a 50x100 drawable give a scale of 2 and a
            // half-width of 50. The drawable then spans centerX±50 at full height and may extend
            // past the sides of the bounds.
            val heightToWidth = bounds.height().toFloat() / drawable.intrinsicHeight.toFloat()
            val drawableWidth = ((drawable.intrinsicWidth.toFloat() * heightToWidth) / 2).toInt()

            drawable.setBounds(
                bounds.centerX() - drawableWidth,
                bounds.top,
                bounds.centerX() + drawableWidth,
                bounds.bottom
            )
        } else {
            // Mirrors the vertical case: the width is filled and the height is scaled and centred
            // on centerY.
            val widthToHeight = bounds.width().toFloat() / drawable.intrinsicWidth.toFloat()
            val drawableHeight = ((drawable.intrinsicHeight.toFloat() * widthToHeight) / 2).toInt()

            drawable.setBounds(
                bounds.left,
                bounds.centerY() - drawableHeight,
                bounds.right,
                bounds.centerY() + drawableHeight
            )
        }
    }

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    /**
     * Alpha and colour filter go straight to the wrapped drawable, and this wrapper keeps no copy
     * of its own.
     */
    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = drawable.opacity

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getAlpha(): Int = drawable.getAlpha()

    override fun getColorFilter(): ColorFilter? = drawable.colorFilter
}
