/*
 * Draws a level bar that grows up or down from a zero line set by a LevelScale, and animates both
 * the level and the fill color over a fixed duration. setLevel and setActiveColor only store
 * targets and start times, then invalidate. On each frame, onDraw reads the uptime clock, moves
 * the rectangle and blends the paint color, and keeps asking for frames until the time runs out;
 * it then lands once on the final values. Striped tiles shade the parts of the shown range that
 * lie beyond the scale's min or max value. onSizeChanged rebuilds the bar and the tiles, because
 * every position depends on the view's size.
 */
package com.privario.nucleussmart.controls.ui.view.level

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.LevelScale
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.dpToPx
import kotlin.math.max
import kotlin.math.min

class LevelSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    @ColorInt
    private var startColor = 0

    @ColorInt
    private var endColor = 0

    private var colorStartTime: Long = 0

    private var level: Int = 0

    private var levelStartTime: Long = 0

    private var scale = LevelScale.SP_VOLUME

    private var levelAnimationFinished = true

    private var colorAnimationFinished = true

    private val interpolator = LinearInterpolator()

    private val rectangle = RectF()

    private val paint = Paint()

    private val tile: Bitmap

    /**
     * Half-thickness in pixels of the bar at the zero line. adjustRectBounds uses it only when the
     * shown range spans both negative and positive values.
     */
    private val restingHeight: Int = dpToPx(RESTING_HEIGHT_DPI)

    private var topOutOfBoundsDrawable: Drawable? = null

    private var bottomOutOfBoundsDrawable: Drawable? = null

    private val zeroLevelPercentage: Float
        get() = convertToPercentage(0)

    /**
     * Milliseconds left in the color animation, clamped at zero. A start time of 0, which
     * non-animated changes set, gives 0 here, so onDraw applies endColor at once.
     */
    private val colorTimeLeft: Long
        @Suppress("WeakerAccess")
        get() {
            val elapsedTime = SystemClock.uptimeMillis()
            return max(0, colorStartTime + ANIMATION_DURATION - elapsedTime)
        }

    private val currentColor: Int
        @ColorInt
        get() {
            // Elapsed fraction of the duration. For example, 150 ms left out of 300 gives 0.5,
            // which blends halfway from startColor to endColor.
            val colorInterpolationValue =
                    interpolator.getInterpolation((ANIMATION_DURATION - colorTimeLeft.toFloat()) / ANIMATION_DURATION)
            return ColorUtils.blendARGB(startColor, endColor, colorInterpolationValue)
        }

    private val currentLevelPercentage: Float
        get() {
            if (height == 0) {
                return 0f
            }
            // The start percentage is where the rectangle edge currently is relative to the zero level,
            // on the top or the bottom of the rectangle.
            val rectToCheck = if (rectangle.top < (height * (1 - zeroLevelPercentage)) - restingHeight) {
                // top
                rectangle.top
            } else {
                // bottom
                rectangle.bottom
            }
            // Turns the chosen edge into a fraction of the height, measured from the bottom. With
            // height 200 and the edge at y 50, this gives 0.75. The rectangle is rewritten every
            // frame, so each frame blends onward from the previous frame's edge.
            val startPercentage = (height - rectToCheck) / height
            // Blend from where we are to where we want to be
            return startPercentage + (convertToPercentage(level) - startPercentage) *
                    interpolator.getInterpolation((ANIMATION_DURATION - levelTimeLeft.toFloat()) / ANIMATION_DURATION)
        }

    private val levelTimeLeft: Long
        @Suppress("WeakerAccess")
        get() {
            val elapsedTime = SystemClock.uptimeMillis()
            return max(0, levelStartTime + ANIMATION_DURATION - elapsedTime)
        }

    /**
     * The tinted stripe bitmap is built once here; createTile wraps it in a repeating drawable
     * whenever a tile is needed.
     */
    init {
        val drawable = DrawingUtils.getMutatedDrawable(context, R.drawable.bg_diag_stripe)
        val levelColor = ResourcesCompat.getColor(resources,
                com.privario.nucleussmart.sharedresources.R.color.level_tile_tint, context.theme)
        tile = DrawingUtils.createBitmapFromDrawable(drawable.mutate(), tint = levelColor)
    }

    fun setActiveColor(@ColorInt color: Int, animate: Boolean) {
        if (color == endColor) {
            return
        }

        // Starting from the color now on the paint means a change made mid-animation continues
        // from the color currently shown.
        startColor = paint.color
        endColor = color
        colorStartTime = if (animate) SystemClock.uptimeMillis() else 0
        colorAnimationFinished = false
        invalidate()
    }

    /**
     * Returns early when neither level nor scale changes. The scale defaults to the current one.
     */
    fun setLevel(level: Int, scale: LevelScale = this.scale, animate: Boolean = true) {
        if (this.level == level && this.scale == scale) {
            return
        }
        this.level = level
        setScale(scale)
        changeLevelInternal(animate)
    }

    private fun adjustRectBounds(percentage: Float) {
        // Worked case: height 200 px, minShown -10 and maxShown 10 put the zero line at y 100.
        // With a 4 px resting height, level 0 spans 96..104, and a percentage of 0.75 spans
        // 50..104.
        val height = restingHeight.let { if (scale.minShown < 0 && scale.maxShown > 0) it else 0 }

        when {
            percentage == zeroLevelPercentage -> {
                rectangle.top = max(0f, (getHeight() * (1 - zeroLevelPercentage)) - height)
                rectangle.bottom = min(getHeight().toFloat(),
                        (getHeight() * (1 - zeroLevelPercentage)) + height)
            }
            percentage > zeroLevelPercentage -> {
                rectangle.top = max(0f, min((getHeight() * (1 - percentage)),
                        (getHeight() * (1 - zeroLevelPercentage)) - height))
                rectangle.bottom = min(getHeight().toFloat(),
                        (getHeight() * (1 - zeroLevelPercentage)) + height)
            }
            else -> {
                rectangle.top = max(0f, (getHeight() * (1 - zeroLevelPercentage)) - height)
                rectangle.bottom = min(getHeight().toFloat(),
                        max((getHeight() * (1 - percentage)), (getHeight() * (1 - zeroLevelPercentage)) + height))
            }
        }

        invalidate()
    }

    private fun changeLevelInternal(animate: Boolean) {
        // Before layout, the height is 0, so no animation starts; onSizeChanged calls this again
        // later without animation.
        if (height == 0) {
            return
        }

        levelStartTime = if (animate) SystemClock.uptimeMillis() else 0
        levelAnimationFinished = false
        invalidate()
    }

    private fun convertToPercentage(intensity: Int): Float {
        // Maps a value into the shown range. For example, with minShown 0 and maxShown 100, a
        // value of 25 maps to 0.25; values outside the range give fractions below 0 or above 1.
        return ((intensity - scale.minShown).toFloat()) / (scale.maxShown - scale.minShown)
    }

    private fun createTile(): BitmapDrawable {
        val bd = BitmapDrawable(resources, tile)
        bd.setTileModeX(Shader.TileMode.REPEAT)
        bd.setTileModeY(Shader.TileMode.REPEAT)

        return bd
    }

    private fun setScale(scale: LevelScale) {
        // The shading tiles are rebuilt only when the scale really changes.
        if (this.scale != scale){
            this.scale = scale
            updateOutOfBoundsDrawables()
        }
    }

    private fun updateOutOfBoundsDrawables() {
        // Top (current max below max shown)
        topOutOfBoundsDrawable = if (scale.maxValue == scale.maxShown) {
            null
        } else {
            // The top tile covers the span from maxValue up to maxShown. For example, maxShown
            // 100, maxValue 80 and height 200 give 40 px anchored at the top. An existing drawable
            // is reused.
            val height = (convertToPercentage(scale.maxShown) - convertToPercentage(scale.maxValue)) * height
            (topOutOfBoundsDrawable ?: createTile()).apply { setBounds(0, 0, width, height.toInt()) }
        }

        // Bottom (current min above min shown)
        bottomOutOfBoundsDrawable = if (scale.minValue == scale.minShown) {
            null
        } else {
            // The bottom tile is anchored to the view's bottom edge and covers the span from
            // minShown up to minValue.
            val height = (convertToPercentage(scale.minValue) - convertToPercentage(scale.minShown)) * height
            (bottomOutOfBoundsDrawable ?: createTile()).apply { setBounds(0, this@LevelSurfaceView.height - height.toInt(), width, this@LevelSurfaceView.height) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw order is level, then color, then the shading tiles, so the bar is painted over
        // them.
        val levelTimeLeft = levelTimeLeft
        if (levelTimeLeft > 0) {
            // Asking for the next frame keeps the animation running. The else branch runs once, to
            // land exactly on the target.
            postInvalidateOnAnimation()
            adjustRectBounds(currentLevelPercentage)
        } else if (!levelAnimationFinished) {
            levelAnimationFinished = true
            adjustRectBounds(convertToPercentage(level))
        }

        val colorTimeLeft = colorTimeLeft
        if (colorTimeLeft > 0) {
            postInvalidateOnAnimation()
            paint.color = currentColor
        } else if (!colorAnimationFinished) {
            colorAnimationFinished = true
            paint.color = endColor
        }

        topOutOfBoundsDrawable?.draw(canvas)
        bottomOutOfBoundsDrawable?.draw(canvas)

        canvas.drawRect(rectangle, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The rectangle is first given the full width and bottom edge, then adjustRectBounds
        // places its top and bottom around the zero line.
        rectangle.set(0f, height * convertToPercentage(level), width.toFloat(), height.toFloat())
        adjustRectBounds(convertToPercentage(level))

        // A start time of 0 makes the first onDraw snap to the level. The tiles are resized
        // because their bounds use width and height.
        changeLevelInternal(false)
        updateOutOfBoundsDrawables()
    }

    companion object {

        /**
         * Length of both the level and color animations, in milliseconds.
         */
        private const val ANIMATION_DURATION: Long = 300

        private const val RESTING_HEIGHT_DPI = 2.0f
    }
}
