/*
 * Draws a circular level gauge in three layers: a filled background circle, a full-circle track,
 * and an arc whose sweep is proportional to a 0–1 value. setValue animates sweepAngle from its
 * current value to the target and invalidates the drawable on every frame. onBoundsChange sizes
 * the oval and both stroke widths from the bounds. The color properties write straight into the
 * three paints.
 */
package com.privario.nucleussmart.controls.ui.view.status

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

import com.privario.sabretooth.util.Fraction
import com.privario.sabretooth.util.scale


internal class IndicatorDrawable() : Drawable(), StatusItemDrawable {

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val trackPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val backgroundPaint = Paint()

    private val oval = RectF(0f, 0f, 0f, 0f)

    /**
     * The current sweep angle in degrees (between 0 and [ANGLE_FULL_SWEEP]).
     */
    var sweepAngle: Float = 0f
        private set

    private var valueAnimator: ValueAnimator? = null

    /**
     * One interpolator is shared by every animator this drawable creates.
     */
    private var levelInterpolator = AccelerateDecelerateInterpolator()

    /**
     * For example, a value of 0.25 gives 90 degrees.
     */
    private fun valueToSweepAngle(@Fraction value: Float): Float = value * ANGLE_FULL_SWEEP

    /**
     * Cancelling leaves sweepAngle wherever it stopped, and the pending end listener still invokes
     * its callback.
     */
    fun cancelAnimation() {
        valueAnimator?.cancel()
        valueAnimator = null
    }

    override fun draw(canvas: Canvas) {
        // The radius comes from the oval's height, so with non-square bounds the circle fits the
        // vertical extent.
        canvas.drawCircle(oval.centerX(), oval.centerY(), oval.height() / 2f, backgroundPaint)
        canvas.drawArc(oval, ANGLE_LEVEL_START, ANGLE_FULL_SWEEP, false, trackPaint)
        // The level arc is drawn after the track so that it sits on top of it.
        canvas.drawArc(oval, ANGLE_LEVEL_START, sweepAngle, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        // unimplemented
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // unimplemented
    }

    @get:ColorInt
    var backgroundColor: Int
        get() = backgroundPaint.color
        set(@ColorInt value) { backgroundPaint.color = value }

    @get:ColorInt
    var color: Int
        get() = paint.color
        set(@ColorInt value) { paint.color = value }

    @get:ColorInt
    var trackColor: Int
        get() = trackPaint.color
        set(@ColorInt value) { trackPaint.color = value }

    @Suppress("OverridingDeprecatedMember")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Starts with entire boundary in the rect.
        oval.set(bounds)

        // Scaled to inner boundary.
        oval.scale(
            SCALE_LEVEL_OVAL, oval
        )

        // The stroke width is proportional to the bounds height, so 100 px of height gives a 6 px
        // stroke; the stroke is centred on the oval's outline.
        paint.strokeWidth = bounds.height() * SCALE_LEVEL_STROKE
        trackPaint.strokeWidth = bounds.height() * SCALE_LEVEL_STROKE
    }

    /**
     * Sets the level value to display.
     *
     * @param value Level as a fraction.
     * @param animated Flag indicating if the change should be animated.
     */
    fun setValue(
        @Fraction @FloatRange(from = 0.0, to = 1.0) value: Float,
        animated: Boolean,
        duration: Long,
        callback: (() -> Unit)? = null
    ) {

        // Out-of-range input is clamped, so 1.3 is treated as 1 and gives 360 degrees.
        val boundedValue = value.coerceIn(0f, 1f)
        // Starting from the displayed angle lets a new value continue smoothly from an interrupted
        // animation.
        val startValue = sweepAngle
        val sweepAngle = valueToSweepAngle(boundedValue)

        // Cancelling the previous animator runs its end listener, so that animator's callback
        // fires before the new animation starts.
        valueAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(startValue, sweepAngle).apply {
            this.duration = duration
            interpolator = levelInterpolator

            addUpdateListener {
                // The qualified name writes the property, because the local val sweepAngle shadows
                // it here.
                this@IndicatorDrawable.sweepAngle = it.animatedValue as Float
                invalidateSelf()
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The animator holds the callback until the animation ends.
                    callback?.invoke()
                }
            })

            start()
        }
        valueAnimator = animator

        if (!animated) {
            // A non-animated change still goes through the animator; end() applies the final angle
            // and calls the callback, and duration has no effect.
            animator.end()
        }
    }

    private companion object {
        /**
         * Android measures angles clockwise from 3 o'clock, so 270 degrees starts the arc at the
         * top.
         */
        private const val ANGLE_LEVEL_START = 270f
        private const val ANGLE_FULL_SWEEP = 360f
        private const val SCALE_LEVEL_STROKE = 0.06f
        private const val SCALE_GUIDANCE_STROKE = 0.03f
        private const val SCALE_LEVEL_OVAL = 0.70000005f
    }
}
