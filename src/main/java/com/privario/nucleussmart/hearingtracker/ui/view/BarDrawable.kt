/*
 * Draws one bar with rounded top corners as a filled path, an optional dashed outline path and an
 * optional tick inside a square at the top of its bounds. applyTheme reads colours, corner radius,
 * stroke colour and stroke width first from a style referenced by graphBarStyle and then from
 * GraphBarDrawable attributes set directly on the theme, which override the first. Both paths are
 * built relative to the bounds' top-left and rebuilt when the corner radius, stroke width, width
 * or largest height seen changes. isSelected swaps the fill and tick colours.
 */
package com.privario.nucleussmart.hearingtracker.ui.view

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.privario.nucleussmart.sharedresources.R

import kotlin.math.max

/**
 * Drawable for display a single bar in a bar graph.
 */
class BarDrawable : Drawable() {

//
// Public Properties
//

    /**
     * Sets whether the bar is selected or not.
     */
    public var isSelected = false
        set(selected) {
            field = selected
            // When selected, the fill takes selectedColor and the tick takes the base colour.
            updateCurrentColor()
        }

    var hasTick = false
        set(value) {
            if (value != field) {
                field = value
                invalidateSelf()
            }
        }

    var hasOutline = true
        set(value) {
            field = value
            invalidateSelf()
        }

//
// Private Properties
//

    private val barPath: Path = Path()
    /**
     * An open outline along the left, top and right edges; the bottom is never stroked.
     */
    private val barStrokePath: Path = Path()

    private val paint: Paint = Paint().apply { isAntiAlias = true }

    private var cornerRadius: Float = 0f

    private var color: Int = Color.WHITE

    /**
     * The largest bounds height seen so far; it only grows, and both paths run down to it.
     */
    private var maxHeight: Float = 0f
    private val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        pathEffect = DashPathEffect(floatArrayOf(1f, 1f), 0f)
    }
    /**
     * Starting at -1 makes the first bounds change always build the paths.
     */
    private var prevWidth: Int = -1
    private var selectedColor: Int = Color.BLACK
    private var tickColor: Int = Color.WHITE
    private val tick = TickDrawable().apply { show(false, 0) }

//
// Superclass Override Methods
//


    override fun applyTheme(t: Resources.Theme) {
        super.applyTheme(t)

        // The graphBarStyle reference is read and its array recycled first; if it is set,
        // GraphBarDrawable attributes come from that style, otherwise null reaches
        // assignAttributeValues, which returns early.
        t.obtainStyledAttributes(null, R.styleable.GraphBarDrawableStyle, 0, 0).apply {
            getResourceId(R.styleable.GraphBarDrawableStyle_graphBarStyle, -1)
                .also { recycle() }
                .let { if (it != -1) t.obtainStyledAttributes(it, R.styleable.GraphBarDrawable) else null }
                .also { assignAttributeValues(it) }
                ?.recycle()
        }

        // Applied second, attributes set directly on the theme override those of the referenced
        // style.
        t.obtainStyledAttributes(null, R.styleable.GraphBarDrawable, 0, 0).let {
            assignAttributeValues(it)
            it.recycle()
        }

        // Colours from attributes are only stored in fields, so this copies them into the paints.
        updateCurrentColor()
    }

    override fun canApplyTheme(): Boolean = true

    override fun draw(canvas: Canvas) {
        if (!isVisible) {
            return
        }

        val count = canvas.save()

        // The paths sit at the origin, so the canvas moves to the bounds; it is restored before
        // the tick, whose bounds are absolute.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        canvas.drawPath(barPath, paint)

        if (hasOutline) {
            canvas.drawPath(barStrokePath, strokePaint)
        }

        canvas.restoreToCount(count)

        if (hasTick) {
            tick.draw(canvas)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // The tick gets a square as wide as the bar at its top.
        tick.setBounds(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.top + bounds.width(),
        )
        // Rebuilds only when taller than any height seen or the width differs; shrinking from 100
        // to 50 at the same width keeps the paths.
        if (maxHeight < bounds.height() || (prevWidth != bounds.width())) {
            setMaxHeight(Math.max(maxHeight, bounds.height().toFloat()))
            prevWidth = bounds.width()
            updatePath()
        }
    }

    /**
     * Returns a copy, so callers cannot change the drawn path.
     */
    fun copyBarPathPath() = Path(barPath)

    override fun setAlpha(alpha: Int) {
        // No op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // No op
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getOutline(outline: Outline) {
        // setConvexPath needs a convex path; otherwise the default outline is used.
        if (barPath.isConvex) {
            outline.setConvexPath(barPath)
        } else {
            super.getOutline(outline)
        }
    }

    //
// Private Methods
//

    private fun setCornerRadius(value: Float) {
        if (cornerRadius != value) {
            cornerRadius = value
            updatePath()
        }
    }

    private fun setMaxHeight(value: Float) {
        if (maxHeight < value) {
            maxHeight = value
            updatePath()
            invalidateSelf()
        }
    }

    private fun setStrokeWidth(value: Float) {
        strokePaint.strokeWidth = value
        // Dashes are half the stroke width long with gaps of twice the width, so a width of 4
        // gives 2-pixel dashes 8 pixels apart.
        strokePaint.pathEffect = DashPathEffect(floatArrayOf(0.5f * value, value * 2f), 0f)
        updatePath()
    }

    private fun updateCurrentColor() {
        paint.color = if (isSelected) selectedColor else color
        tick.color = if (isSelected) color else tickColor
        invalidateSelf()
    }

    private fun updatePath() {
        val width = bounds.width().toFloat()
        val diameter = 2f * cornerRadius
        val arcRect = RectF(0f, 0f, diameter, diameter)

        barPath.reset()
        // Sides reach at least cornerRadius, so the corner arcs always fit even when maxHeight is
        // smaller.
        barPath.moveTo(0f, max(maxHeight, cornerRadius))
        barPath.lineTo(0f, cornerRadius)
        barPath.arcTo(arcRect, 180f, 90f, false)
        // The arc square moves to the top-right corner for the second arc.
        arcRect.offsetTo(width - diameter, 0f)
        barPath.lineTo(width - cornerRadius, 0f)
        barPath.arcTo(arcRect, -90f, 90f, false)
        barPath.lineTo(width, max(maxHeight, cornerRadius))
        barPath.moveTo(0f, max(maxHeight, cornerRadius))
        barPath.close()

        // The outline is inset by half the stroke width so the stroke stays inside the fill's
        // edges.
        val stroke = getStrokeWidth() * 0.5f
        val strokeArc = RectF(stroke, stroke, diameter + stroke, diameter)

        barStrokePath.reset()
        barStrokePath.moveTo(stroke, cornerRadius)
        barStrokePath.arcTo(strokeArc, 180f, 90f, false)
        barStrokePath.lineTo(width - cornerRadius - stroke, stroke)
        strokeArc.offsetTo(width - diameter - stroke, stroke)
        barStrokePath.arcTo(strokeArc, -90f, 90f, false)
        barStrokePath.lineTo(width - stroke, max(maxHeight, cornerRadius))
        // The left side is added as its own segment from the top-left arc's start down to the
        // bottom.
        barStrokePath.moveTo(stroke, cornerRadius)
        barStrokePath.lineTo(stroke, max(maxHeight, cornerRadius))
    }

    private fun assignAttributeValues(a: TypedArray?) {
        a ?: return
        // Only attributes present in the array are visited, so absent ones keep their current
        // values.
        for (i in 0 until a.indexCount) {
            val attr = a.getIndex(i)
            when (attr) {
                R.styleable.GraphBarDrawable_tickColor -> tickColor =
                    a.getColor(attr, tick.color)
                R.styleable.GraphBarDrawable_color -> color = a.getColor(attr, color)
                R.styleable.GraphBarDrawable_selectedColor -> selectedColor =
                    a.getColor(attr, selectedColor)
                // Going through setCornerRadius rebuilds the path only when the radius changes.
                R.styleable.GraphBarDrawable_cornerRadius -> setCornerRadius(
                    a.getDimension(
                        attr,
                        cornerRadius,
                    ),
                )
                R.styleable.GraphBarDrawable_strokeColor -> strokePaint.color =
                    a.getColor(attr, strokePaint.color)
                R.styleable.GraphBarDrawable_strokeWidth -> setStrokeWidth(
                    a.getDimension(
                        attr,
                        getStrokeWidth(),
                    ),
                )
            }
        }
    }

    private fun getStrokeWidth() = strokePaint.strokeWidth
}
