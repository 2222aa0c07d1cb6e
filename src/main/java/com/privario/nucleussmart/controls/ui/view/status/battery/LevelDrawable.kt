package com.privario.nucleussmart.controls.ui.view.status.battery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.privario.nucleussmart.controls.R
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.IntAlpha

/**
 * Drawable used to render the fill levels of the battery drawables, for the remaining power as well
 * as the low power ranges.
 *
 * @param context android context
 */
internal class LevelDrawable(context: Context) : Drawable() {

    /**
     * Throws if the resource cannot be loaded.
     */
    private val levelDrawable = AppCompatResources.getDrawable(context, R.drawable.fg_battery_level)!!

    /** color to use for normal battery level */
    var levelColor: Int = 0

    /** color to use for low battery warning level */
    var levelLowColor: Int = 0

    /** alpha to use for normal level battery icon */
    var levelAlpha: Int = 0

    /** level fraction from 0.0 to 1.0 to fill into battery icon */
    var levelFraction = 0f

    /** level/body drawable */
    private lateinit var level: Bitmap

    /** level (low) drawable */
    private lateinit var levelLow: Bitmap

    /** battery drawable internal alpha */
    @IntAlpha
    private var internalAlpha = 0xFF

    /** master transparency control for crossfade */
    var transparency = 1.0f

    /** bounds rect */
    private val levelBounds = Rect()
        get() {
            // Recomputed on each read from the current bounds and levelFraction, reusing one Rect
            // so draw does not allocate.
            field.set(bounds)
            // The fill grows from the bottom: height 100 and fraction 0.3 give top = bottom - 30.
            field.top = field.bottom - (bounds.height() * levelFraction).toInt()
            return field
        }

    /** source bounds used for row aligned cropping */
    private val srcBounds = Rect()
        get() {
            field.set(bounds)
            field.offset(-bounds.left, -bounds.top)
            // Takes the matching bottom rows of the bitmap, so the fill is clipped rather than
            // scaled: height 100 and fraction 0.3 give top 70.
            field.top = (bounds.height() * (1f - levelFraction)).toInt()
            return field
        }

    /** paint used to modify levelDrawable alpha */
    private val paint = Paint()

    override fun draw(canvas: Canvas) {
        // nothing to draw for an empty level
        if (levelFraction == 0f) return

        // cross-fade between the normal and the low level images
        paint.alpha = (levelAlpha * transparency * (internalAlpha / 255f)).toInt()
        if (paint.alpha > 0) {
            // level and levelLow exist only after a non-empty bounds change; drawing before that
            // throws.
            canvas.drawBitmap(level, srcBounds, levelBounds, paint)
        }
        paint.alpha = ((0xFF - levelAlpha) * transparency * (internalAlpha / 255f)).toInt()
        if (paint.alpha > 0) {
            canvas.drawBitmap(levelLow, srcBounds, levelBounds, paint)
        }
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth() = levelDrawable.intrinsicWidth

    override fun getIntrinsicHeight() = levelDrawable.intrinsicHeight

    override fun setAlpha(alpha: Int) {
        internalAlpha = alpha
    }

    override fun getAlpha() = internalAlpha

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Zero-sized bounds keep the previous bitmaps.
        if (bounds.width() == 0 || bounds.height() == 0) {
            return
        }

        // Colors are baked into the bitmaps here, so changes to levelColor or levelLowColor show
        // only after the next bounds change.
        level = DrawingUtils.createBitmapFromDrawable(levelDrawable, bounds.width(), bounds.height(), levelColor)
        levelLow = DrawingUtils.createBitmapFromDrawable(levelDrawable, bounds.width(), bounds.height(), levelLowColor)
    }
}
