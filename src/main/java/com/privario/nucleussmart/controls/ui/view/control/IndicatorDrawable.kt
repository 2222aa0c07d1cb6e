/*
 * Draws a status mark sized to its bounds. Colours come from theme attributes when a theme is
 * applied, and from built-in defaults otherwise. Changes to status, alpha, theme or colour filter
 * call invalidateSelf so the host redraws.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.ui.view.control.BlindAudioSourceControlView.Companion.INDICATOR_STATUS_ACTIVE
import com.privario.nucleussmart.controls.ui.view.control.BlindAudioSourceControlView.Companion.INDICATOR_STATUS_INACTIVE
import com.privario.nucleussmart.controls.ui.view.control.BlindAudioSourceControlView.Companion.INDICATOR_STATUS_NONE
import com.privario.nucleussmart.controls.ui.view.control.BlindAudioSourceControlView.Companion.INDICATOR_STATUS_STANDBY

/**
 * The mark behind a control's value icon telling whether its source is active: a filled disc when
 * active, the same disc blinking (through the shared animator) on standby, a ring when inactive,
 * nothing otherwise.
 */
internal class IndicatorDrawable : Drawable() {

    /**
     * Both paints are reused on every draw; their colour and alpha are set again each time.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /**
     * Replaced by applyTheme when the theme defines the attribute.
     */
    @ColorInt
    private var activeColor: Int = DEFAULT_ACTIVE_COLOR

    @ColorInt
    private var inactiveColor: Int = DEFAULT_INACTIVE_COLOR

    /**
     * The value from setAlpha (0 to 255). It is applied to whichever paint draws and replaces the
     * colour's own alpha channel.
     */
    private var baseAlpha: Int = 255

    /**
     * One of the INDICATOR_STATUS_* values.
     */
    var status: Int = INDICATOR_STATUS_NONE
        set(value) {
            // Setting the same status again causes no redraw.
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    /**
     * Only the standby mark blinks.
     */
    val statusAnimated: Boolean
        get() = status == INDICATOR_STATUS_STANDBY

    override fun applyTheme(t: Resources.Theme) {
        super.applyTheme(t)
        val a = t.obtainStyledAttributes(R.styleable.IndicatorDrawable)
        try {
            // The current colour is the fallback, so a missing attribute keeps the earlier value.
            activeColor = a.getColor(R.styleable.IndicatorDrawable_indicatorActiveColor, activeColor)
            inactiveColor = a.getColor(R.styleable.IndicatorDrawable_indicatorInactiveColor, inactiveColor)
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            a.recycle()
        }
        // Repaints with the colours just read.
        invalidateSelf()
    }

    /**
     * Lets the framework pass a theme to applyTheme.
     */
    override fun canApplyTheme(): Boolean = true

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty) return
        // Half the shorter side. For example, 40 by 30 bounds give a radius of 15, so the mark
        // always fits.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        // NONE, or any unknown value, draws nothing.
        when (status) {
            // Standby draws exactly like active; draw itself never blinks.
            INDICATOR_STATUS_ACTIVE, INDICATOR_STATUS_STANDBY -> {
                fillPaint.color = activeColor
                fillPaint.alpha = baseAlpha
                canvas.drawCircle(cx, cy, radius, fillPaint)
            }
            INDICATOR_STATUS_INACTIVE -> {
                // The ring is an eighth of the radius wide. At radius 16 the stroke is 2, and the
                // circle is drawn at 15 so the stroke's outer edge stays within the bounds.
                val stroke = radius / RING_WIDTH_DIVISOR
                ringPaint.strokeWidth = stroke
                ringPaint.color = inactiveColor
                ringPaint.alpha = baseAlpha
                canvas.drawCircle(cx, cy, radius - stroke / 2f, ringPaint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        if (baseAlpha != alpha) {
            baseAlpha = alpha
            invalidateSelf()
        }
    }

    override fun getAlpha(): Int = baseAlpha

    /**
     * The filter goes on both paints, so it applies whichever shape is drawn.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        ringPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Translucent, since the round mark never covers the corners of its bounds.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val DEFAULT_ACTIVE_COLOR = 0xFF43A047.toInt()
        const val DEFAULT_INACTIVE_COLOR = 0xFF9E9E9E.toInt()
        const val RING_WIDTH_DIVISOR = 8f
    }
}
