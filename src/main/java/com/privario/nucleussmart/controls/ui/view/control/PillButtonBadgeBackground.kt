package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * The background of a pill button that shows a badge: the button's own background, with a round
 * badge area at the button's end (the right in left-to-right layouts, the left otherwise) filled
 * with the side's badge gradient.
 */
internal class PillButtonBadgeBackground(
    context: Context,
    private val background: Drawable
) : Drawable() {

    private val density = context.resources.displayMetrics.density

    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private val badgeBounds = RectF()

    private var isLtr = true

    private var badgeColors = intArrayOf(0, 0)

    fun setLtr(ltr: Boolean) {
        isLtr = ltr
        updateBadge(bounds)
    }

    /**
     * The gradient runs from the first colour at the badge's outer edge to the last one at its
     * inner edge; a single colour fills the badge plainly.
     */
    fun setBadgeColors(colors: IntArray) {
        badgeColors = if (colors.size == 1) intArrayOf(colors[0], colors[0]) else colors
        updateBadge(bounds)
    }

    override fun onBoundsChange(bounds: Rect) {
        background.bounds = bounds
        updateBadge(bounds)
    }

    private fun updateBadge(bounds: Rect) {
        // The badge is a circle as high as the button, less a small inset, at the button's end.
        val inset = BADGE_INSET_DP * density
        val size = bounds.height() - 2 * inset
        val left = if (isLtr) bounds.right - inset - size else bounds.left + inset
        badgeBounds.set(left, bounds.top + inset, left + size, bounds.bottom - inset)
        val (start, end) = if (isLtr) badgeBounds.right to badgeBounds.left else badgeBounds.left to badgeBounds.right
        badgePaint.shader = LinearGradient(start, 0f, end, 0f, badgeColors, null, Shader.TileMode.CLAMP)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        background.draw(canvas)
        if (badgeBounds.width() > 0f) {
            val radius = badgeBounds.height() / 2
            canvas.drawRoundRect(badgeBounds, radius, radius, badgePaint)
        }
    }

    override fun onStateChange(state: IntArray): Boolean = background.setState(state)

    override fun isStateful(): Boolean = background.isStateful

    override fun setAlpha(alpha: Int) {
        background.alpha = alpha
        badgePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background.colorFilter = colorFilter
        badgePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = background.intrinsicWidth

    override fun getIntrinsicHeight(): Int = background.intrinsicHeight

    private companion object {
        const val BADGE_INSET_DP = 2f
    }
}
