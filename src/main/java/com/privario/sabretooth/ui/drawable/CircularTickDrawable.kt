/*
 * Draws a filled, bordered circle with a two-stroke tick inside it, and animates it either growing
 * in with the tick drawn stroke by stroke or shrinking away. setExpanded builds an AnimatorSet
 * whose update callbacks write boundsFraction and the two line fractions. The boundsFraction
 * setter recomputes the drawing box and scale, and the scale setter re-derives the radius, stroke
 * widths and tick points from the 224-unit design constants, so draw only reads cached values. A
 * collapse resets every fraction through onCollapsedListener, and the collapsing flag makes a
 * later expand first jump to that reset state.
 */
package com.privario.sabretooth.ui.drawable

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.privario.sabretooth.R
import com.privario.sabretooth.util.Fraction
import com.privario.sabretooth.util.MutablePoint
import com.privario.sabretooth.util.ViewUtils
import com.privario.sabretooth.util.scale
import com.privario.sabretooth.view.common.BaseAnimatedDrawable
import com.privario.sabretooth.view.common.SimpleAnimatorListener

class CircularTickDrawable : BaseAnimatedDrawable() {

    companion object {

        private const val RATIO_BORDER_THICKNESS = 10
        private const val RATIO_TICK_THICKNESS = 18

        private const val RATIO_TICK_START_X1 = 77
        private const val RATIO_TICK_START_Y1 = 105
        private const val RATIO_TICK_START_X2 = 110
        private const val RATIO_TICK_START_Y2 = 135
        private const val RATIO_TICK_START_X3 = 187
        private const val RATIO_TICK_START_X3_EXTRA = 7
        private const val RATIO_TICK_START_Y3 = 62
        private const val RATIO_TICK_START_Y3_EXTRA = -8

        private const val RATIO_RADIUS = 62

        private const val RATIO_WIDTH = 224
        private const val RATIO_HEIGHT = 224

        /**
         * Public, unlike the other timings; the whole expansion takes the longer of this plus the
         * delay and 500 ms, because the tick strokes end 500 ms after the set starts.
         */
        const val CIRCLE_APPEARANCE_DURATION = 400L
        private const val TICK_APPEARANCE_DURATION = 200L
        private const val TICK_APPEARANCE_DELAY = 300L

        private const val DISAPPEARANCE_DURATION = 300L
    }

    // region animation variables

    private var scale: Float = 0f
        set(value) {
            field = value
            onRescale()
        }
    private var radius = 0f

    /**
     * Every write recomputes drawingBounds and scale from the current bounds. During expansion the
     * OvershootInterpolator can push it briefly past 1, and draw skips everything when it is
     * exactly 0.
     */
    @Fraction
    private var boundsFraction: Float = 0f
        set(value) {
            field = value
            updateBounds()
            invalidateSelf()
        }

    /**
     * Shows how far the first stroke runs from the start point to the middle point. It has no
     * setter, so the update listener in getAnimator supplies the invalidate.
     */
    @Fraction
    private var lineFraction1: Float = 0f

    @Fraction
    private var lineFraction2: Float = 0f

    /**
     * Stays true from the start of a collapse until resetAnimatorData runs on that collapse's end
     * or cancel.
     */
    private var collapsing = false
    /**
     * Each setExpanded call replaces this set, and it is cleared by a collapse reset or by
     * endAnimation.
     */
    private var animatorSet: AnimatorSet? = null

    private val cacheBounds = Rect()

    /**
     * Multiplies the radius and stroke widths but not the tick points. It is 1 with an inset and
     * 1.32142857 without, so the radius grows from 62 to about 81.9 design units.
     */
    private var extraScale = 1f
        set(value) {
            if(value != field) {
                field = value
                onRescale()
            }
        }

    // endregion

    // region overrides

    private val drawingBounds = Rect()
    /**
     * Returns the live rect that updateBounds rewrites, not a copy.
     */
    override fun getDirtyBounds() = drawingBounds

    override fun getOpacity() = PixelFormat.TRANSLUCENT
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * The intrinsic size follows whatever bounds were set, so it is 0x0 before the first
     * setBounds.
     */
    override fun getIntrinsicWidth() = bounds.width()
    override fun getIntrinsicHeight() = bounds.height()

    override fun canApplyTheme() = true
    /**
     * Colours are applied in two passes: first from the style referenced by tickDrawableStyle in
     * the theme, then from TickDrawable attributes read from the theme directly. The second pass
     * therefore wins for any colour set in both.
     */
    override fun applyTheme(t: Resources.Theme) {
        super.applyTheme(t)

        var typedArray: TypedArray?

        t.let {
            typedArray = it.obtainStyledAttributes(null, R.styleable.TickDrawableStyle, 0, 0)
            val styleId = typedArray!!.getResourceId(R.styleable.TickDrawableStyle_tickDrawableStyle, 0)
            typedArray!!.recycle()

            var styleTypedArray: TypedArray? = null
            if (styleId != -1) {
                styleTypedArray = it.obtainStyledAttributes(styleId, R.styleable.TickDrawable)
            }
            assignAttributeValues(styleTypedArray)
            styleTypedArray?.recycle()

            typedArray = it.obtainStyledAttributes(null, R.styleable.TickDrawable, 0, 0)
            assignAttributeValues(typedArray)
            typedArray!!.recycle()
        }
    }

    // endregion

    // region view data variables
    private val circlePaint = Paint().also {
        it.isAntiAlias = true
    }
    private val borderPaint = Paint().also {
        it.isAntiAlias = true
        it.style = Paint.Style.STROKE
    }
    /**
     * Backed by the paint itself, so onRescale writing this changes the stroke that draw uses.
     */
    private var borderWidth: Float
        get() = borderPaint.strokeWidth
        set(value) { borderPaint.strokeWidth = value }

    private val tickPaint = Paint().also {
        it.isAntiAlias = true
        it.style = Paint.Style.STROKE
        it.strokeCap = Paint.Cap.ROUND
    }
    private var tickWidth: Float
        get() = tickPaint.strokeWidth
        set(value) { tickPaint.strokeWidth = value }
    /**
     * The tick points are relative to the top-left of drawingBounds, and drawTick adds that offset
     * on every frame.
     */
    private val tickStartPoint = MutablePoint(0f, 0f)
    private val tickMiddlePoint = MutablePoint(0f, 0f)
    private val tickEndPoint = MutablePoint(0f, 0f)
    // endregion

    private fun assignAttributeValues(a: TypedArray?) {
        // Walks only the attributes present in the array. getColor falls back to the paint's
        // current colour, so an entry that is not set keeps the earlier value.
        a?.let {
            for (i in 0 until it.indexCount) {
                val attr = a.getIndex(i)
                when (attr) {

                    R.styleable.TickDrawable_tickColor -> tickPaint.color = it.getColor(attr, tickPaint.color)
                    R.styleable.TickDrawable_tickCircleColor -> circlePaint.color = it.getColor(attr, circlePaint.color)
                    R.styleable.TickDrawable_tickBorderColor -> borderPaint.color = it.getColor(attr, borderPaint.color)
                }
            }
        }
    }

    /**
     * The field is written before extraScale, so the onRescale that extraScale triggers already
     * sees the new inset and moves the tick end. Without an inset the end point is (194, 54)
     * design units instead of (187, 62).
     */
    var hasInset = true
        set(value) {
            if(value != field) {
                field = value
                extraScale = 1f + if(value) 0f else 0.32142857f
                invalidateSelf()
            }
        }

    /**
     * The second stroke starts where the first one currently ends, which is the middle point only
     * once lineFraction1 reaches 1; playSequentially in setExpanded ensures this during expansion.
     * For example, with lineFraction1 at 0.5 and lineFraction2 at 0, one line is drawn from the
     * start point halfway toward the middle point.
     */
    private fun drawTick(canvas: Canvas) {
        if (lineFraction1 == 0f) return
        canvas.drawLine(
                drawingBounds.left + tickStartPoint.x,
                drawingBounds.top + tickStartPoint.y,
                drawingBounds.left + tickStartPoint.x + (tickMiddlePoint.x - tickStartPoint.x) * lineFraction1,
                drawingBounds.top + tickStartPoint.y + (tickMiddlePoint.y - tickStartPoint.y) * lineFraction1,
                tickPaint
        )
        if (lineFraction2 == 0f) return
        canvas.drawLine(
                drawingBounds.left + tickStartPoint.x + (tickMiddlePoint.x - tickStartPoint.x) * lineFraction1,
                drawingBounds.top + tickStartPoint.y + (tickMiddlePoint.y - tickStartPoint.y) * lineFraction1,
                drawingBounds.left + tickMiddlePoint.x + (tickEndPoint.x - tickMiddlePoint.x) * lineFraction2,
                drawingBounds.top + tickMiddlePoint.y + (tickEndPoint.y - tickMiddlePoint.y) * lineFraction2,
                tickPaint
        )
    }

    /**
     * Animates from the property's current value toward 1 or 0, so a replacing animation continues
     * from where the previous one stopped instead of jumping. On each frame the value is written
     * through the callback and the drawable is invalidated.
     */
    private fun getAnimator(
            from: Float,
            visible: Boolean,
            timeInterpolator: TimeInterpolator,
            callback: (value: Float) -> Unit,
            duration: Long,
            delay: Long = 0
    ) = ValueAnimator.ofFloat(from, if (visible) 1f else 0f).also {
        it.duration = duration
        it.startDelay = delay
        it.interpolator = timeInterpolator
        it.addUpdateListener { animation ->
            callback(animation.animatedValue as Float)
            invalidateSelf()
        }
    }

    // region user API

    override fun endAnimation() {
        // end() pushes the animators to their final values and fires their end listeners, so
        // ending a collapse also runs resetAnimatorData.
        animatorSet?.end()
        animatorSet = null
    }

    /**
     * Cancels any running set and starts a new one. With animate false the set is started and
     * ended at once, so every value reaches its final state within this call. The callback runs
     * when the set ends, and because Android's cancel also reports an end, it also runs when a
     * later call replaces this set.
     */
    fun setExpanded(
        expand: Boolean,
        animate: Boolean,
        delay: Long = 0L,
        onAnimationEnded: (() -> Unit)? = null
    ) {
        // Ending a fresh, non-animated collapse runs resetAnimatorData, so the expansion below
        // starts every fraction from 0 with collapsing false.
        if (collapsing && expand) {
            // jump to the collapsed state before expanding again
            setExpanded(false, animate = false, delay = delay)
        }

        // Cancelling a collapse fires onCollapsedListener, which zeroes all fractions. Cancelling
        // an expansion leaves the values where they were, and the new animators start from them.
        animatorSet?.cancel()

        animatorSet = AnimatorSet().also {
            if (!expand) {
                // Only boundsFraction animates on collapse. The tick shrinks with scale, and the
                // line fractions stay set until the reset.
                collapsing = true
                it.play(getAnimator(
                        boundsFraction,
                        visible = expand,
                        timeInterpolator = AccelerateInterpolator(),
                        callback = { fraction ->
                            boundsFraction = fraction
                        },
                        duration = DISAPPEARANCE_DURATION,
                        delay = delay
                ).also { animator ->
                    animator.addListener(onCollapsedListener)
                })
            } else {
                val circleAnimation = getAnimator(
                        boundsFraction,
                        visible = expand,
                        timeInterpolator = OvershootInterpolator(),
                        callback = { fraction ->
                            boundsFraction = fraction
                        },
                        duration = CIRCLE_APPEARANCE_DURATION,
                        delay = delay
                )

                // With a delay of 0, the circle runs from 0 to 400 ms, the first stroke from 300
                // to 400 ms and the second from 400 to 500 ms. The outer delay applies only to the
                // circle, so with a delay over 300 ms the tick starts before the circle grows.
                val tickAnimation = AnimatorSet().also { animatorSet ->
                    animatorSet.startDelay = TICK_APPEARANCE_DELAY
                    animatorSet.playSequentially(
                            getAnimator(
                                    lineFraction1,
                                    visible = expand,
                                    timeInterpolator = DecelerateInterpolator(),
                                    callback = { fraction ->
                                        lineFraction1 = fraction
                                    },
                                    duration = TICK_APPEARANCE_DURATION / 2
                            ),
                            getAnimator(
                                    lineFraction2,
                                    visible = expand,
                                    timeInterpolator = AccelerateInterpolator(),
                                    callback = { fraction ->
                                        lineFraction2 = fraction
                                    },
                                    duration = TICK_APPEARANCE_DURATION / 2
                            ))
                }

                it.playTogether(
                        circleAnimation,
                        tickAnimation
                )
            }

            it.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    animatorSet?.removeListener(this)
                    onAnimationEnded?.invoke()
                }
            })
            it.start()
        }
        if (!animate) {
            animatorSet?.end() // if no animation is requested, just jump to the animation end
        }
    }
    // endregion

    override fun draw(canvas: Canvas) {
        // Nothing is drawn while the drawable is hidden or fully collapsed.
        if (!isVisible || boundsFraction == 0f) return

        // The radius already includes boundsFraction through scale, so the circle grows with the
        // expansion.
        canvas.drawCircle(drawingBounds.exactCenterX(), drawingBounds.exactCenterY(), radius, circlePaint)
        // A stroke is centred on its path. Adding half the border width puts the border's inner
        // edge on the fill's edge.
        canvas.drawCircle(drawingBounds.exactCenterX(), drawingBounds.exactCenterY(), radius + (borderWidth / 2), borderPaint)
        drawTick(canvas)
    }

    /**
     * Both end and cancel reset, so an interrupted or ended collapse always leaves the drawable
     * hidden and no longer collapsing.
     */
    private val onCollapsedListener = object : SimpleAnimatorListener() {

        override fun onAnimationEnd(animation: Animator) {
            resetAnimatorData()
        }

        override fun onAnimationCancel(animation: Animator) {
            resetAnimatorData()
        }
    }

    /**
     * Example: scale 0.5 with extraScale 1 gives radius 31, border 5, tick width 9, start point
     * (38.5, 52.5) and middle point (55, 67.5).
     */
    private fun onRescale() {
        radius = scale * extraScale * RATIO_RADIUS
        borderWidth = scale * extraScale * RATIO_BORDER_THICKNESS
        tickWidth = scale * extraScale * RATIO_TICK_THICKNESS
        tickStartPoint.set(
                scale * RATIO_TICK_START_X1,
                scale * RATIO_TICK_START_Y1
        )
        tickMiddlePoint.set(
                scale * RATIO_TICK_START_X2,
                scale * RATIO_TICK_START_Y2
        )
        tickEndPoint.set(
                scale * (RATIO_TICK_START_X3 + if (hasInset) 0 else RATIO_TICK_START_X3_EXTRA),
                scale * (RATIO_TICK_START_Y3 + if (!hasInset) RATIO_TICK_START_Y3_EXTRA else 0)
        )
    }

    /**
     * Clears animatorSet without cancelling it, since this runs from the collapse animator's own
     * end or cancel.
     */
    private fun resetAnimatorData() {
        boundsFraction = 0f
        lineFraction1 = 0f
        lineFraction2 = 0f
        animatorSet = null
        collapsing = false
        invalidateSelf()
    }

    /**
     * A bounds change re-runs the layout with the current boundsFraction, which also rescales
     * everything through the scale setter.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds()
    }

    /**
     * First the view's bounds are passed through scale with boundsFraction into cacheBounds. Scale
     * is then taken from ViewUtils against the 224x224 design box, and only after that is
     * drawingBounds overwritten by positioning it against cacheBounds with centre gravity; the
     * order matters because drawingBounds serves as both the design-box input and the output.
     */
    private fun updateBounds() {
        cacheBounds.set(bounds)
        cacheBounds.scale(boundsFraction, cacheBounds)
        drawingBounds.set(0, 0, RATIO_WIDTH, RATIO_HEIGHT)
        scale = ViewUtils.getBoundsScaleInside(cacheBounds, drawingBounds)
        ViewUtils.dilateBounds(cacheBounds, drawingBounds, drawingBounds, Gravity.CENTER)
    }
}
