/*
 * A ViewGroup that hosts one child, measures it at full width with unbounded height, and lays it
 * out vertically centered, so a container shorter than the child clips equal parts at the top and
 * bottom. createExpandAnimator animates the layout-params height between the current height and
 * either the child's measured height or zero, and ends at WRAP_CONTENT or gone; isExpanded reads
 * that WRAP_CONTENT state back. A ShadowDrawable in the view overlay draws gradient bands, and
 * onSizeChanged keeps its containerHeight in step with the container.
 */
package com.privario.nucleussmart.core.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP
import android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams

import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.util.setGone

/**
 * Only getChildAt(0) is measured and laid out; any further children are neither measured nor
 * positioned.
 */
class VerticallyCenteredContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private val defaultShadowHeight =
        resources.getDimensionPixelSize(R.dimen.control_elevation_shadow_height)
    private var overlayDrawable: ShadowDrawable = ShadowDrawable(context, defaultShadowHeight)
    private val displayMetrics = resources.displayMetrics

    /**
     * A different value swaps in a new ShadowDrawable with that band height, and an equal value is
     * ignored; zero makes the drawable draw nothing.
     */
    var shadowElevation: Int = defaultShadowHeight
        set(value) {
            if (field == value) return
            field = value
            updateOverlay(newOverlayDrawable = ShadowDrawable(context, value))
        }

    private val child: View
        get() = getChildAt(0)

    /**
     * updateOverlay runs first so the default drawable is already in the overlay. An XML
     * shadowElevation then goes through the setter and replaces it. NOT_SET (-1) marks the
     * attribute as absent.
     */
    init {
        updateOverlay()

        attrs?.let {
            with(context.obtainStyledAttributes(it, R.styleable.VerticallyCenteredContainer)) {
                getDimensionPixelSize(R.styleable.VerticallyCenteredContainer_shadowElevation, NOT_SET).let {
                    if (it != NOT_SET) {
                        shadowElevation = it
                    }
                }
                recycle()
            }
        }
    }

    /**
     * Returns an unstarted animator, which the caller must start. Expanding un-hides the view and
     * measures the child at screen width right away, so the target is the child's full natural
     * height (for example 0 to 320). When it ends, the height becomes WRAP_CONTENT so later
     * content changes can resize it. Collapsing runs from the current height to 0 and then calls
     * setGone(true).
     */
    fun createExpandAnimator(expand: Boolean, animated: Boolean = true): Animator {
        val (from, to, onAnimationEnded: (() -> Unit)?) = when {
            expand -> {
                setGone(false)
                measureChild(displayMetrics.widthPixels)
                Triple(
                    height,
                    child.measuredHeight,
                    {
                        updateLayoutParams {
                            height = LayoutParams.WRAP_CONTENT
                        }
                    }
                )
            }
            else -> {
                Triple(
                    height,
                    0,
                    {
                        setGone(true)
                    }
                )
            }
        }

        return createAnimator(from, to, onAnimationEnded).apply {
            // A zero duration still fires the end callback, so the final state is applied at once.
            // from == to occurs, for example, when collapsing a container that is already zero
            // high.
            if (!animated || from == to) {
                duration = 0
            }
        }
    }

    /**
     * True only after an expand has finished, or if the height was WRAP_CONTENT from the start;
     * during the animation the height is a number, so this returns false.
     */
    fun isExpanded(): Boolean {
        return layoutParams.height == LayoutParams.WRAP_CONTENT
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // With a 200 px child and a 100 px container, top is 50 and the child spans -50..150, so
        // 50 px is clipped at each edge. A taller container gives a negative top, which leaves
        // space above and below the child. Padding trims the span at both ends.
        val top = (child.measuredHeight - measuredHeight) / 2
        child.layout(
            0,
            -top + paddingTop,
            r - l,
            measuredHeight + top - paddingBottom
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // The width takes the spec size whatever its mode, and the child is capped at screen
        // width. The child's natural height sets the container height: AT_MOST 300 with a 500 px
        // child gives 300, and UNSPECIFIED gives 500.
        measureChild(widthSize.coerceAtMost(displayMetrics.widthPixels))

        val maxHeight = child.measuredHeight

        val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> maxHeight.coerceAtMost(heightSize)
            MeasureSpec.UNSPECIFIED -> maxHeight
            else -> throw IllegalArgumentException("Unknown measure specification mode")
        }

        setMeasuredDimension(widthSize, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // containerHeight follows every height change, but the bounds are reset only when the
        // width changes, as it does on the first layout from width 0.
        overlayDrawable.containerHeight = h

        if (w != oldw) {
            overlayDrawable.setBounds(0, 0, w, h)
        }
    }

    private fun createAnimator(
        from: Int,
        to: Int,
        onAnimationEnded: (() -> Unit)? = null
    ): ValueAnimator {
        return ValueAnimator.ofInt(from, to).apply {
            duration = EXPAND_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            // Each frame writes the value into layoutParams.height, which requests a new layout,
            // so the container re-measures and re-centers the child on every frame.
            addUpdateListener {
                updateLayoutParams {
                    height = it.animatedValue as Int
                }
            }
            // onAnimationEnd also runs after cancel, so a cancelled animation still applies its
            // final step.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnded?.invoke()
                }
            })
        }
    }

    private fun measureChild(maxWidth: Int) {
        // An UNSPECIFIED height lets the child report its full natural height, while the width is
        // forced to maxWidth.
        var childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val childWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)

        child.measure(childWidthSpec, childHeightSpec)
    }

    /**
     * Clearing first keeps a single shadow drawable in the overlay; called without an argument, it
     * re-adds the current one.
     */
    private fun updateOverlay(newOverlayDrawable: ShadowDrawable? = null) {
        if (newOverlayDrawable != null) {
            overlayDrawable = newOverlayDrawable
        }

        overlay.clear()
        overlay.add(overlayDrawable)
    }

    /**
     * Drawn from the overlay above the content as two gradient bands of the given height. One
     * fades downward from the top of the bounds, and the other fades upward and is drawn after the
     * canvas is shifted down by containerHeight.
     */
    private class ShadowDrawable(
        context: Context,
        val height: Int
    ) : Drawable() {
        private val topShadow: GradientDrawable = GradientDrawable(
            TOP_BOTTOM,
            intArrayOf(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.elevation_shadow_light_start,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.elevation_shadow_end,
                    context.theme
                )
            )
        )

        private val bottomShadow: GradientDrawable = GradientDrawable(
            BOTTOM_TOP,
            intArrayOf(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.elevation_shadow_strong_start,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.elevation_shadow_end,
                    context.theme
                )
            )
        )

        /**
         * Set from onSizeChanged and used only as the vertical offset for the bottom band.
         */
        @JvmField
        var containerHeight: Int = 0

        override fun setAlpha(alpha: Int) {
            // Not supported
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // Not supported
        }

        @Suppress("DEPRECATION")
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        /**
         * Before any translation in draw, the top band covers the first height px of the bounds
         * and the bottom band covers the last height px.
         */
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)

            topShadow.setBounds(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.top + height
            )

            bottomShadow.setBounds(
                bounds.left,
                bounds.bottom - height,
                bounds.right,
                bounds.bottom
            )
        }

        override fun draw(canvas: Canvas) {
            if (height == 0) return

            topShadow.draw(canvas)

            // save and restoreToCount keep the translation from affecting the rest of the overlay
            // drawing.
            val count = canvas.save()
            canvas.translate(0f, containerHeight.toFloat())
            bottomShadow.draw(canvas)
            canvas.restoreToCount(count)
        }
    }

    private companion object {
        private const val NOT_SET = -1
        /**
         * Duration in milliseconds for both expanding and collapsing.
         */
        private const val EXPAND_DURATION = 250L
    }
}
