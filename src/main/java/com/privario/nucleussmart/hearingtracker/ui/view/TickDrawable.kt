/*
 * Draws a check mark as two stroked line segments, laid out on a 224x224 design grid and scaled to
 * the drawable's bounds. On each bounds change, updateBounds computes a fit scale, scales the
 * stroke width and the three tick vertices, and recomputes drawingBounds. show plays two animators
 * in sequence. The first moves lineFraction1 toward 1, then the second moves lineFraction2. Every
 * frame invalidates the drawable, and draw paints each segment in proportion to its fraction.
 */
package com.privario.nucleussmart.hearingtracker.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import com.privario.sabretooth.util.Fraction
import com.privario.sabretooth.util.MutablePoint
import com.privario.sabretooth.util.ViewUtils
import com.privario.sabretooth.view.common.BaseAnimatedDrawable
import com.privario.sabretooth.view.common.SimpleAnimatorListener

/** Tick drawable in the "check" shape */
internal class TickDrawable : BaseAnimatedDrawable() {

    /**
     * Fit factor from the design grid to the current bounds; it stays 0 until the first bounds
     * change, which leaves every vertex at the origin.
     */
    private var scale = 0f
    /**
     * Progress of the first stroke from the start vertex to the middle vertex, from 0 to 1; while
     * it is 0, draw paints nothing.
     */
    @Fraction
    private var lineFraction1: Float = 0f
    /**
     * Progress of the second stroke from the middle vertex to the end vertex; in show it only
     * starts moving after the first stroke's animator has finished.
     */
    @Fraction
    private var lineFraction2: Float = 0f

    private var animatorSet: AnimatorSet? = null
    private val drawingBounds: Rect = Rect()
    /**
     * Scratch copy of the drawable bounds, passed to ViewUtils together with drawingBounds.
     */
    private val cacheBounds: Rect = Rect()

    /**
     * Tick vertices in scaled pixels, measured from the top-left corner of drawingBounds.
     */
    private val tickStartPoint: MutablePoint<Float> = MutablePoint(0f, 0f)
    private val tickMiddlePoint: MutablePoint<Float> = MutablePoint(0f, 0f)
    private val tickEndPoint: MutablePoint<Float> = MutablePoint(0f, 0f)

    /**
     * Round caps hide the seam where the two separate line segments meet at the middle vertex.
     */
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Each animator runs from the given value up to 1, stores every frame through the callback and
     * redraws. Starting from the current fraction lets a repeated show continue from where it is
     * instead of jumping back.
     */
    private fun getAnimator(
        from: Float,
        interpolator: TimeInterpolator,
        callback: (Float) -> Unit,
        duration: Long,
        delay: Long = 0L
    ): ValueAnimator {
        return ValueAnimator
            .ofFloat(from, 1f)
            .apply {
                this.duration = duration
                startDelay = delay
                this.interpolator = interpolator
                addUpdateListener {
                    val value = it.animatedValue as Float
                    callback(value)
                    invalidateSelf()
                }
            }
    }

    /**
     * Example: at scale 2 the stroke is 36 px and the vertices become (114,210), (180,270) and
     * (334,124).
     */
    private fun setScale(value: Float) {
        scale = value
        setThickness(RATIO_TICK_THICKNESS * scale)
        tickStartPoint.set(scale * RATIO_TICK_START_X1, scale * RATIO_TICK_START_Y1)
        tickMiddlePoint.set(scale * RATIO_TICK_START_X2, scale * RATIO_TICK_START_Y2)
        tickEndPoint.set(scale * RATIO_TICK_START_X3, scale * RATIO_TICK_START_Y3)
    }

    private fun setThickness(value: Float) {
        paint.strokeWidth = value
    }

    private val thickness: Float
        get() = paint.strokeWidth

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidateSelf()
        }

    /**
     * The scale comes from ViewUtils fitting the 224x224 design rect into the bounds. Then
     * ViewUtils.dilateBounds rewrites drawingBounds, using the design thickness minus one.
     */
    private fun updateBounds() {
        cacheBounds.set(bounds)
        drawingBounds.set(0, 0, RATIO_WIDTH, RATIO_HEIGHT)

        val scale = ViewUtils.getBoundsScaleInside(cacheBounds, drawingBounds)
        setScale(scale)

        ViewUtils.dilateBounds(
            cacheBounds,
            drawingBounds,
            drawingBounds,
            RATIO_TICK_THICKNESS - 1
        )
    }

    /**
     * Segment ends are interpolated linearly. At scale 1 with lineFraction1 at 0.5, the first line
     * ends at (73.5,120) from drawingBounds' top-left, halfway from (57,105) to (90,135).
     */
    override fun draw(canvas: Canvas) {
        if (lineFraction1 == 0f) {
            return
        }

        // Draw the first half of the tick.
        canvas.drawLine(
            drawingBounds.left + tickStartPoint.x,
            drawingBounds.top + tickStartPoint.y,
            drawingBounds.left + tickStartPoint.x + (tickMiddlePoint.x - tickStartPoint.x) * lineFraction1,
            drawingBounds.top + tickStartPoint.y + (tickMiddlePoint.y - tickStartPoint.y) * lineFraction1,
            paint
        )

        // Draw the second half of the tick.
        if (lineFraction2 == 0f) {
            return
        }

        // The second line starts where the first one ends, which is the middle vertex once
        // lineFraction1 reaches 1. At scale 1 with lineFraction2 at 0.5, it ends at (128.5,98.5).
        canvas.drawLine(
            drawingBounds.left + tickStartPoint.x + (tickMiddlePoint.x - tickStartPoint.x) * lineFraction1,
            drawingBounds.top + tickStartPoint.y + (tickMiddlePoint.y - tickStartPoint.y) * lineFraction1,
            drawingBounds.left + tickMiddlePoint.x + (tickEndPoint.x - tickMiddlePoint.x) * lineFraction2,
            drawingBounds.top + tickMiddlePoint.y + (tickEndPoint.y - tickMiddlePoint.y) * lineFraction2,
            paint
        )
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds()
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * end() jumps any running animator to its final value, so the tick is left fully drawn.
     */
    override fun endAnimation() {
        animatorSet?.end()
        animatorSet = null
    }

    fun show(
        animate: Boolean,
        delay: Long,
        onAnimationEnded: (() -> Unit)? = null
    ) {
        // Cancelling first keeps two sets from writing the fractions at the same time; a cancelled
        // set still reports its end to its listener, so its callback runs.
        animatorSet?.cancel()
        val animatorSet = AnimatorSet().apply {
            startDelay = delay
            // Each half lasts 100 ms; the first half decelerates and the second accelerates, and
            // the whole set waits for delay before starting.
            playSequentially(
                // Animate the first half of the tick.
                getAnimator(
                    from = lineFraction1,
                    interpolator = DecelerateInterpolator(),
                    callback = { lineFraction1 = it },
                    duration = TICK_APPEARANCE_DURATION / 2L
                ),
                // Animate the second half of the tick.
                getAnimator(
                    from = lineFraction2,
                    interpolator = AccelerateInterpolator(),
                    callback = { lineFraction2 = it },
                    duration = TICK_APPEARANCE_DURATION / 2L
                )
            )

            // This fires on natural completion and also when end() is called on the non-animated
            // path.
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    this@TickDrawable.animatorSet?.removeListener(this)
                    onAnimationEnded?.invoke()
                }
            })

            start()
        }

        this.animatorSet = animatorSet

        // Without animation, the already started set is ended at once, which sets both fractions
        // to 1 and runs onAnimationEnded synchronously.
        if (!animate) {
            animatorSet.end()
        }
    }

    override fun getDirtyBounds(): Rect {
        return drawingBounds
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    companion object {
        /**
         * Design grid in which the tick coordinates and thickness are given before scaling.
         */
        private const val RATIO_WIDTH = 224
        private const val RATIO_HEIGHT = 224

        private const val RATIO_TICK_THICKNESS = 18

        private const val RATIO_TICK_START_X1 = 57
        private const val RATIO_TICK_START_Y1 = 105

        private const val RATIO_TICK_START_X2 = 90
        private const val RATIO_TICK_START_Y2 = 135

        private const val RATIO_TICK_START_X3 = 167
        private const val RATIO_TICK_START_Y3 = 62

        /**
         * Total time for both strokes, split evenly between the two animators.
         */
        private const val TICK_APPEARANCE_DURATION = 200L
    }
}
