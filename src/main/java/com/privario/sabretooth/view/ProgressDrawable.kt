/*
 * Draws a pulsing two-circle progress indicator whose circles slide apart and back across the
 * centre of its bounds, faded in and out through the paint alpha. startAnimation and stopAnimation
 * each replace the single alpha animator. A fade that begins at alpha 0 starts the endless
 * movement animator, and a fade that ends at alpha 0 stops it and hides the drawable. The movement
 * animator writes progressAnimationCycle and invalidates, and draw reads that value together with
 * circleDiameter to place both circles. Color, alpha and color filter all live on one shared
 * Paint.
 */
package com.privario.sabretooth.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.CycleInterpolator
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import com.privario.sabretooth.R
import com.privario.sabretooth.view.common.BaseAnimatedDrawable
import com.privario.sabretooth.view.common.SimpleAnimatorListener
import kotlin.math.abs

internal class ProgressDrawable(context: Context) : BaseAnimatedDrawable() {

    private val progressPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.privario_yellow_80)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * Holds at most one movement animator and is null while stopped, which startProgressAnimation
     * checks so it never starts a second one.
     */
    private var progressValueAnimator: ValueAnimator? = null
    /**
     * Latest interpolated fraction from the movement animator; with CycleInterpolator(1f) it
     * follows a sine wave between -1 and 1, and draw multiplies it by the diameter.
     */
    private var progressAnimationCycle = 0f
    private var alphaAnimator: ValueAnimator? = null

    /**
     * Set from ProgressView attributes; each circle is this wide, and the circles travel up to one
     * diameter either side of centre.
     */
    var circleDiameter = 0f

    private val circleRadius: Float
        get() = circleDiameter / 2

    var progressColor: Int
        get() = progressPaint.color
        set(value) {
            progressPaint.color = value
            invalidateSelf()
        }

    @SuppressLint("Range")
    private fun getAlphaAnimator(
        @IntRange(from = 0, to = MAX_PAINT_ALPHA.toLong()) fromAlpha: Int,
        @IntRange(from = 0, to = MAX_PAINT_ALPHA.toLong()) toAlpha: Int,
        onStarted: (() -> Unit)? = null,
        onEnded: (() -> Unit)? = null
    ): ValueAnimator {
        return ValueAnimator.ofInt(fromAlpha, toAlpha).apply {
            // Duration scales with the alpha distance over the full 0 to 255 range: fading 0 to
            // 204 takes 1000 * 204 / 255 = 800 ms, and fading out from 102 takes 400 ms.
            duration = (ALPHA_ANIMATION_DURATION * (abs(fromAlpha - toAlpha) / 255f)).toLong()
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { alpha = it.animatedValue as Int }
            addListener(object : SimpleAnimatorListener() {
                // onStarted and the movement run only when the fade begins fully transparent, so a
                // fade-in resumed from a partial alpha does not call onStarted again.
                override fun onAnimationStart(animation: Animator) = with(this@ProgressDrawable) {
                    if (alpha == 0) {
                        onStarted?.invoke()
                        startProgressAnimation()
                    }
                }

                // ValueAnimator also reports end after cancel, so this runs when a fade is
                // cancelled at alpha 0 as well as when a fade-out completes.
                override fun onAnimationEnd(animation: Animator) = with(this@ProgressDrawable) {
                    if (alpha == 0) {
                        onEnded?.invoke()
                        stopProgressAnimation()
                    }
                }
            })
        }
    }

    private fun startProgressAnimation() {
        // Marks the drawable visible even when the movement is already running, since draw skips
        // all work while it is hidden.
        setVisible(true, true)
        if (progressValueAnimator != null) return

        progressValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = MOVE_ANIMATION_DURATION
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            // Each 2000 ms pass of the full-cycle sine swings the circles out one way, back
            // through centre, out the other way and back again.
            interpolator = CycleInterpolator(1f)
            addUpdateListener {
                progressAnimationCycle = it.animatedFraction
                invalidateSelf()
            }
            addListener(object : SimpleAnimatorListener() {
                // Once the drawable has no callback, no view receives its invalidations, so the
                // endless animator stops at its next repeat.
                override fun onAnimationRepeat(animation: Animator) {
                    if (callback == null) {
                        stopProgressAnimation()
                    }
                }
            })
            start()
        }
    }

    private fun stopProgressAnimation() {
        setVisible(false, false)
        // end() jumps the movement to its final value before the reference is dropped, which lets
        // a later start create a fresh animator.
        progressValueAnimator?.end()
        progressValueAnimator = null
    }

    override fun draw(canvas: Canvas) {
        if (!isVisible) return
        if (alpha > 0) {
            val bounds = bounds
            // Example: diameter 20 gives radius 10; at cycle 0.5 the offset is 10, so the circles
            // sit 10 px either side of centre and touch there, and at cycle 0 they overlap
            // completely.
            val cycleOffset = progressAnimationCycle * circleRadius * 2
            canvas.drawCircle(
                bounds.exactCenterX() - cycleOffset,
                bounds.exactCenterY(),
                circleRadius,
                progressPaint
            )
            canvas.drawCircle(
                bounds.exactCenterX() + cycleOffset,
                bounds.exactCenterY(),
                circleRadius,
                progressPaint
            )
        }
    }

    /**
     * Ending the drawable's animation runs the default faded stop.
     */
    override fun endAnimation() = stopAnimation()

    override fun getAlpha() = progressPaint.alpha

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    fun isRunning(): Boolean =
        alphaAnimator?.isRunning == true || progressValueAnimator?.isRunning == true

    override fun setAlpha(alpha: Int) {
        progressPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        progressPaint.colorFilter = colorFilter
    }

    fun startAnimation(animateFade: Boolean = true, onStartAnimation: (() -> Unit)? = null) {
        // alpha is only reset on the first start or while hidden. Other calls fade in from the
        // current alpha, for example mid fade-out.
        if (alphaAnimator == null || !isVisible) {
            alpha = 0
        }
        // Cancelling fires the previous animator's end listener, so if alpha was just reset to 0
        // the old movement is stopped before the new fade restarts it.
        alphaAnimator?.cancel()
        alphaAnimator = getAlphaAnimator(
            alpha,
            MAX_PAINT_ALPHA,
            onStarted = onStartAnimation
        ).apply {
            start()
            // With animateFade false the fade jumps straight to full alpha, but its listeners
            // still run, so the movement and onStartAnimation are triggered as with an animated
            // fade.
            if (!animateFade) end()
        }
    }

    fun stopAnimation(animateFade: Boolean = true, onStopAnimation: (() -> Unit)? = null) {
        alphaAnimator?.cancel()
        // Fades from the current alpha, so stopping mid fade-in takes less time; onStopAnimation
        // runs only when alpha reaches 0.
        alphaAnimator = getAlphaAnimator(alpha, 0, onEnded = onStopAnimation).apply {
            start()
            if (!animateFade) end()
        }
    }

    private companion object {

        private const val MAX_PAINT_ALPHA = 204 // 80%
        private const val ALPHA_ANIMATION_DURATION = 1000L
        private const val MOVE_ANIMATION_DURATION = 2000L
    }
}
