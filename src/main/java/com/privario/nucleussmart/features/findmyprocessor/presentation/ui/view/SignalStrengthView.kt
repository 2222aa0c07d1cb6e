/*
 * A bar that fills from the bottom in proportion to a 0..1 value and paints the unfilled top with
 * a half-transparent background. Setting value does not redraw directly. It animates
 * displayableValue from the level currently shown to the new one over 500 ms, and each animator
 * frame invalidates so onDraw uses the interpolated level. isInRange adds a custom drawable state
 * for state-list resources, and both colors can be set from code or XML.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.graphics.ColorUtils
import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.sabretooth.util.Fraction

@StabilityInferred(parameters = 0)
class SignalStrengthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val animator = ValueAnimator()
    private val backgroundPaint: Paint
    private val paint: Paint

    /**
     * The level actually drawn; it trails value while the animation runs.
     */
    private var displayableValue = 0f

    @Fraction
    var value: Float = 0f
        set(value) {
            field = value
            onValueChanged(value)
        }

    var isInRange = false
        set(value) {
            field = value
            // Makes the framework call onCreateDrawableState again, so the isInRange state is
            // added or dropped.
            refreshDrawableState()
        }

    @get:ColorInt
    var bgColor: Int
        get() = backgroundPaint.color
        set(color) {
            backgroundPaint.color = color
            invalidate()
        }

    @get:ColorInt
    var color: Int
        get() = paint.color
        set(@ColorInt color) {
            paint.color = color
            invalidate()
        }

    init {
        animator.duration = 500
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener { valueAnimator ->
            displayableValue = (valueAnimator.animatedValue as Float)
            postInvalidateOnAnimation()
        }

        // Alpha 128 out of 255 makes the unfilled part roughly half-transparent white.
        backgroundPaint = Paint().apply { this.color = ColorUtils.setAlphaComponent(Color.WHITE, 128) }
        paint = Paint().apply { this.color = Color.WHITE }

        attrs?.let {
            with(context.obtainStyledAttributes(it, R.styleable.SignalStrengthView)) {
                // The defaults are the colors just set, so a missing attribute keeps white and
                // half-transparent white.
                this@SignalStrengthView.color = getColor(R.styleable.SignalStrengthView_color, color)
                this@SignalStrengthView.bgColor = getColor(R.styleable.SignalStrengthView_bgColor, bgColor)
                // Goes through the setter, so a value set in XML animates up from 0 when the view
                // is built.
                this@SignalStrengthView.value = getFloat(R.styleable.SignalStrengthView_value, 0f)
                this@SignalStrengthView.isInRange = getBoolean(R.styleable.SignalStrengthView_isInRange, isInRange)
                recycle()
            }
        }
    }

    private fun onValueChanged(value: Float) {
        // Cancelling and starting from displayableValue lets a change during an animation continue
        // from where the bar stands. For example, a 0→1 run that is changed to 0.2 while showing
        // 0.5 then animates 0.5→0.2.
        animator.cancel()
        animator.setFloatValues(displayableValue, value)
        animator.start()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isInRange) {
            // Reserves one extra slot so mergeDrawableStates has room for the single isInRange
            // entry.
            mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), STATE_IN_RANGE)
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The split sits at (1 − level) × height. At level 0.25 and 200 px height it is y = 150,
        // so the top 150 px are background and the bottom 50 px are fill.
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), (1 - displayableValue) * canvas.height, backgroundPaint)
        canvas.drawRect(0f, (1 - displayableValue) * canvas.height, canvas.width.toFloat(), canvas.height.toFloat(), paint)
    }

    companion object {
        private val STATE_IN_RANGE = intArrayOf(R.attr.isInRange)
    }
}
