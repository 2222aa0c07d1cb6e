/*
 * Cross-fades from one wrapped drawable to the next over a given time. setDrawable moves the
 * current drawable into prevDrawable and records a start time. Each draw derives progress from the
 * clock, sets both alphas through a pair of CrossFadeDissolveInterpolator curves, and keeps
 * invalidating until the incoming alpha reaches 255, when the completion callback runs once.
 */
package com.privario.sabretooth.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.privario.sabretooth.view.common.BaseAnimatedDrawable
import kotlin.math.min

class CrossFadeDissolveDrawable constructor(
        drawable: Drawable? = null,
        private val factor: Float = 2f
) : BaseAnimatedDrawable() {

    private var currentDrawable = drawable
    val hasCurrentDrawable: Boolean
        get() = currentDrawable != null

    private var prevDrawable: Drawable? = null
    private var duration: Long = 0
    private var startTimeMillis: Long = 0
    private var onAnimationEnded: (() -> Unit)? = null

    private val fadeInInterpolator = CrossFadeDissolveInterpolator(true, factor)
    private val fadeOutInterpolator = CrossFadeDissolveInterpolator(false, factor)


    fun setDrawable(
            drawable: Drawable?,
            duration: Long,
            onAnimationEnded: (() -> Unit)? = null
    ) {

        this.onAnimationEnded = onAnimationEnded

        // The incoming drawable starts at alpha 0 and shares this drawable's bounds and callback,
        // so its own invalidations reach the host.
        drawable?.let {
            it.bounds = bounds
            it.callback = callback
            it.alpha = 0
        }

        if (currentDrawable != null) {
            alpha = 255
        }
        // A fade that has not finished loses its previous drawable outright, and an earlier
        // pending callback is dropped without running.
        prevDrawable = currentDrawable
        currentDrawable = drawable
        startTimeMillis = SystemClock.uptimeMillis()
        this.duration = duration

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // A zero duration counts as finished; endAnimation relies on this to jump to the end.
        val elapsed = if (duration == 0L) 1f else (SystemClock.uptimeMillis() - startTimeMillis) / duration.toFloat()
        val progress = min(1f, elapsed)

        // With factor 2 at half time, the incoming alpha is 217 and the outgoing alpha is also
        // 217. At progress 1 they are 255 and 0.
        val fin = (fadeInInterpolator.getInterpolation(progress) * 255.toFloat()).toInt()
        currentDrawable?.alpha = fin
        currentDrawable?.draw(canvas)

        prevDrawable?.let {
            // Once the outgoing drawable reaches 0, it is skipped on later frames.
            if (it.alpha == 0) return@let
            prevDrawable?.alpha = (255f * (1- fadeOutInterpolator.getInterpolation(progress))).toInt()
            prevDrawable?.draw(canvas)
        }

        // The loop ends on the incoming alpha even when currentDrawable is null, because fin is
        // computed either way.
        if (fin != 255) {
            invalidateSelf()
        } else {
            if (onAnimationEnded != null) {
                onAnimationEnded!!.invoke()
                onAnimationEnded = null
            }
        }
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun endAnimation() {
        duration = 0
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        prevDrawable?.bounds = bounds
        currentDrawable?.bounds = bounds
    }
}
