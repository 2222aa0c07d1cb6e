package com.privario.sabretooth.util

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Color.TRANSPARENT
import android.graphics.Rect
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.ViewGroup
import com.privario.common.util.SLog
import kotlin.math.ceil
import kotlin.math.min

/**
 * Utility methods for interacting with [View]s.
 */
object ViewUtils {

    private fun settingsAnimationsEnabled(
            context: Context
    ): Boolean {
        val animatorDuration = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f
        )

        val transitionAnimation = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.TRANSITION_ANIMATION_SCALE,
                1f
        )

        // Animations count as disabled if either scale is zero; a missing setting reads as 1,
        // which counts as enabled.
        return animatorDuration != 0f && transitionAnimation != 0f
    }

    /**
     * Executes `changes` while animating any layout changes to [viewGroup] that result from
     * `changes`. This method can replace the following pattern:
     *
     * ```
     * // Setup transition for view animator
     * viewAnimator.layoutTransition = LayoutTransition().apply {
     *     enableTransitionType(LayoutTransition.CHANGING)
     * }
     *
     * changes()
     *
     * // Clear transition from view animator
     * viewAnimator.layoutTransition = null
     * ```
     *
     * In the following manner
     *
     * ```
     * ViewUtils.animateChanges(
     *         viewGroup = viewAnimator,
     *         changes = {
     *             // Perform changes
     *         }
     * )
     * ```
     *
     * Including the removal of any previous animation that may be applied to [viewGroup].
     *
     * @param viewGroup The [ViewGroup] whose layout changes are animated
     * @param changes The operations to perform on [viewGroup]
     * @param onComplete Called once the layout transitions have finished, or right away when
     * animations are disabled in the system settings.
     */
    fun animateChanges(
            viewGroup: ViewGroup,
            changes: () -> Unit,
            onComplete: () -> Unit = {}
    ) {
        if (viewGroup.layoutTransition != null) {
            SLog.w("ViewGroup.animateChanges() is overwriting the layoutTransition value")
        }

        val context = viewGroup.context

        // The layoutTransition must be set before changes() runs, because only layout changes made
        // while it is set get animated.
        if (settingsAnimationsEnabled(context)) {
            // Counts transitions that have started but not yet ended.
            var pendingAnimations = 0

            viewGroup.layoutTransition = LayoutTransition().apply {

                addTransitionListener(object : LayoutTransition.TransitionListener {

                    override fun startTransition(
                            transition: LayoutTransition,
                            container: ViewGroup,
                            view: View,
                            transitionType: Int
                    ) {
                        pendingAnimations++
                    }

                    override fun endTransition(
                            transition: LayoutTransition,
                            container: ViewGroup,
                            view: View,
                            transitionType: Int
                    ) {
                        // Reaching zero means every started transition has ended. The transition
                        // is then cleared so later changes are not animated. If changes() starts
                        // no transition, this never runs, so onComplete is not called and the
                        // transition stays set.
                        if (--pendingAnimations == 0) {
                            viewGroup.layoutTransition = null

                            onComplete()
                        }
                    }
                })
            }
        } else {
            viewGroup.layoutTransition = null

            // In this branch onComplete runs before changes() is invoked.
            onComplete()
        }

        changes()
    }

    /**
     * Converts the `IntAlpha` value into a [Float] where 1.0 is opaque.
     *
     * @param alpha The integer value to convert.
     */
    @Fraction
    fun convertFromAlpha(@IntAlpha alpha: Int) = alpha / 255f

    /**
     * Converts the [Float] `Fraction` value into an Int value where 255 is opaque
     *
     * @param fraction The float value to convert.
     */
    @IntAlpha
    fun convertToAlpha(@Fraction fraction: Float) = (fraction * 255).toInt()

    /**
     * Constructs a bitmap from [view]. This uses [Canvas] and [View.draw].
     */
    fun createBitmapFromView(view: View): Bitmap = with(view) {
        // With layout params, their width and height are used as exact sizes. Without them, the
        // view is measured unconstrained and takes its own desired size.
        val (widthSpec, heightSpec) = layoutParams?.run {
            View.MeasureSpec.makeMeasureSpec(width, EXACTLY) to
                    View.MeasureSpec.makeMeasureSpec(height, EXACTLY)
        } ?: View.MeasureSpec.makeMeasureSpec(0, UNSPECIFIED).let {
            it to it
        }

        measure(widthSpec, heightSpec)
        // The view is laid out at the origin so that it draws into the bitmap starting at 0,0.
        layout(0, 0, measuredWidth, measuredHeight)

        // Bitmap.createBitmap throws if the measured width or height is zero.
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, ARGB_8888)

        // Pixels the view does not draw stay fully transparent.
        bitmap.eraseColor(TRANSPARENT)

        draw(Canvas(bitmap))

        bitmap
    }

    /**
     * Scales the outer dimensions ([outerWidth] and [outerHeight]) so that they exceed [inner]
     * without distorting the aspect ratio and positions the result relative to [inner] by
     * applying the given [gravity].
     *
     * @param inner Bounds the outer dimensions are scaled against. This parameter is left
     *              unchanged.
     * @param output Receives the scaled and positioned bounds.
     * @return The amount that the outer dimensions have been scaled by.
     */
    fun contractBounds(
        outerWidth: Int,
        outerHeight: Int,
        inner: Rect,
        output: Rect,
        gravity: Int = Gravity.TOP
    ): Float {

        // This equals max(innerW / outerW, innerH / outerH). Example: outer 100x50 and inner
        // 200x200 give a scale of 4, so the output is 400x200.
        val scale = getBoundsScaleOutside(outerWidth, outerHeight, inner.width(),
                inner.height())

        output.left = inner.left
        output.top = inner.top
        // Rounding up keeps the output from ending a pixel short of inner.
        output.right = output.left + ceil(outerWidth * scale).toInt()
        output.bottom = output.top + ceil(outerHeight * scale).toInt()

        // These are zero or negative, so the offsets below shift the output left or up. In the
        // example dx is -200, and TOP moves the output by -100 to center it horizontally.
        val dx = inner.width() - output.width()
        val dy = inner.height() - output.height()

        // Gravity is matched by exact value, so combined flags such as TOP or START throw.
        when (gravity) {
            Gravity.TOP -> output.offset(dx / 2, 0)
            Gravity.BOTTOM -> output.offset(dx / 2, dy)
            Gravity.START -> output.offset(0, dy / 2)
            Gravity.END -> output.offset(dx, dy / 2)
            Gravity.CENTER -> output.offset(dx / 2, dy / 2)
            else -> throw UnsupportedOperationException("gravity=$gravity is not supported.")
        }

        return scale
    }

    /**
     * Dilates and positions the [inner] to fit within the [outer] by applying the
     * given [gravity]. [output] will be updated with the proper dimensions but otherwise will
     * still represent the dimensions of [inner] scaled by the same amount as the
     * `inner` was altered. Note that the [gravity] is relative to the [outer]
     * rectangle, not the view that will be using [output].
     *
     * @param outer Bounds that will be used when dilating [inner]
     * @param inner Bounds to be dilated to fit the [outer] given the [gravity].
     *              This parameter is left unchanged.
     * @param output The new dimensions [inner] will take to fill [outer] provided the
     *               [gravity].
     * @return The amount that [inner] has been scaled by.
     */
    fun dilateBounds(
        outer: Rect,
        inner: Rect,
        output: Rect = inner,
        gravity: Int = Gravity.TOP
    ): Float {

        val scale = getBoundsScaleInside(outer, inner)

        // Both sizes are read from inner before output is written, since output defaults to inner
        // itself. Truncation keeps the result within outer. Example: outer 200x100 and inner 50x50
        // give a scale of 2, so the result is 100x100.
        val width = (inner.width() * scale).toInt()
        val height = (inner.height() * scale).toInt()

        output.left = outer.left
        output.top = outer.top
        output.right = output.left + width
        output.bottom = output.top + height

        // These are zero or positive. In the example dx is 100, and TOP offsets the result by 50.
        val dx = outer.width() - output.width()
        val dy = outer.height() - output.height()

        when (gravity) {
            Gravity.TOP -> output.offset(dx / 2, 0)
            Gravity.BOTTOM -> output.offset(dx / 2, dy)
            Gravity.START -> output.offset(0, dy / 2)
            Gravity.END -> output.offset(dx, dy / 2)
            Gravity.CENTER -> output.offset(dx / 2, dy / 2)
            else -> throw UnsupportedOperationException("gravity=$gravity is not supported.")
        }

        return scale
    }

    /**
     * Returns the value that the dimensions of [inner] must be multiplied by to fit within
     * the dimensions of [outer] without distorting the aspect ratio.
     */
    fun getBoundsScaleInside(
            outer: Rect,
            inner: Rect
    ): Float = getBoundsScaleInside(outer.width(), outer.height(),
            inner.width(), inner.height())

    /**
     * Returns the value that [innerWidth] and [innerHeight] must be multiplied by to exceed outer
     * dimensions ([outerWidth] and [outerHeight]) without distorting the aspect ratio.
     */
    fun getBoundsScaleOutside(
        outerWidth: Int,
        outerHeight: Int,
        innerWidth: Int,
        innerHeight: Int
    ): Float = 1 / getBoundsScaleInside(outerWidth, outerHeight, innerWidth, innerHeight)

    /**
     * Returns the value that [innerWidth] and [innerHeight] must be multiplied by to fit within
     * outer dimensions ([outerWidth] and [outerHeight]) without distorting the aspect ratio.
     */
    private fun getBoundsScaleInside(
        outerWidth: Int,
        outerHeight: Int,
        innerWidth: Int,
        innerHeight: Int
    ): Float = min(outerWidth / innerWidth.toFloat(), outerHeight / innerHeight.toFloat())

    fun hideSoftInput(view: View) {
        // Nothing happens when no input method manager is returned.
        getInputMethodManager(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
