/*
 * Wraps another drawable, sends it this drawable's drawing and bounds, and tints it with a color
 * taken from a HearingDevicePartState. changeState starts an ARGB ValueAnimator that goes from the
 * last applied tint to the new state's color. Each animation frame stores the value in
 * currentTint, so an interrupted change resumes from the color actually shown. endAnimation jumps
 * the running animator straight to its target tint.
 */
package com.privario.nucleussmart.controls.ui.view.status

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat

import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.HearingDevicePartState
import com.privario.nucleussmart.controls.model.getColor
import com.privario.sabretooth.view.common.BaseAnimatedDrawable

class HearingDevicePartDrawable(private val context: Context, private val part: Drawable, callback: Drawable.Callback) : BaseAnimatedDrawable() {
    init {
        // The wrapped part reports its invalidations to the given callback, not to this wrapper.
        part.callback = callback
    }

    private var animator: ValueAnimator? = null

    @ColorInt
    private var currentTint = ContextCompat.getColor(context, R.color.processor_status_disabled)

    private var currentState = HearingDevicePartState.NORMAL

    override fun endAnimation() {
        // end() jumps to the final tint, which runs the update listener and the end listener.
        animator?.end()
        animator = null
    }

    override fun draw(canvas: Canvas) {
        part.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        part.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        // not implemented
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // not implemented
    }

    @Suppress("OverridingDeprecatedMember")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = part.intrinsicWidth

    override fun getIntrinsicHeight(): Int = part.intrinsicHeight

    fun changeState(toState: HearingDevicePartState, animate: Boolean, onAnimationEnded: (() -> Unit)? = null) {
        // Repeating the current state returns here, and onAnimationEnded is never called.
        if (toState == currentState) return
        currentState = toState

        // Cancelling also fires the old animator's end listener, so the previous onAnimationEnded
        // still runs.
        animator?.cancel()

        @ColorInt val toTint = toState.getColor(context)

        animator = ValueAnimator.ofArgb(currentTint, toTint).apply {
            // With a duration of zero the new tint is still applied through the same update
            // listener.
            duration = if (animate) ANIMATION_DURATION else 0
            doOnEnd { onAnimationEnded?.invoke() }
            addUpdateListener {
                currentTint = it.animatedValue as Int
                part.setTint(currentTint)
            }

            start()
        }
    }

    companion object {
        const val ANIMATION_DURATION = 200L
    }
}
