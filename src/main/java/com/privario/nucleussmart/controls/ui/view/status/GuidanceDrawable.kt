/*
 * Draws a stroked arc as the guidance layer of AudioLevelDrawable. Its alpha is kept in the paint,
 * and that value is what the fade in AudioLevelDrawable animates.
 */
package com.privario.nucleussmart.controls.ui.view.status

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.privario.sabretooth.util.scale

internal class GuidanceDrawable : Drawable(), StatusItemDrawable {

    private val oval = RectF()

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        // Canvas angles run clockwise from three o'clock, so a 90-degree sweep starting at 45
        // spans 45 to 135 degrees, centred on the bottom.
        canvas.drawArc(oval, ANGLE_GUIDANCE_START, ANGLE_GUIDANCE_SWEEP, false, paint)
    }

    override fun getAlpha(): Int = paint.alpha

    @get:ColorInt
    @setparam:ColorInt
    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
        }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // The oval starts as the bounds and is then scaled by 0.8 in place.
        oval.set(bounds)
        oval.scale(SCALE_GUIDANCE_OVAL, oval)

        // The stroke width scales with height, so bounds 200 pixels tall give a 6-pixel stroke.
        paint.strokeWidth = bounds.height() * SCALE_GUIDANCE_STROKE
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) { /* no op*/
    }

    private companion object {
        private const val ANGLE_GUIDANCE_START = 45f
        private const val ANGLE_GUIDANCE_SWEEP = 90f

        private const val SCALE_GUIDANCE_OVAL = 0.800f

        private const val SCALE_GUIDANCE_STROKE = 3f / 100f
    }
}
