/*
 * Clips a FrameLayout's children to a rounded rectangle and gives the view a matching outline. The
 * clip path is rebuilt whenever the size, cornerRadius, outlineTop or outlineBottom changes, and
 * dispatchDraw applies it to all child drawing. The rectangle is inset from the top by outlineTop
 * and from the bottom by outlineBottom. When the separate top and bottom radii are set, they
 * replace the single corner radius in the clip path.
 */
package com.privario.sabretooth.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.core.graphics.withSave
import com.privario.sabretooth.R

open class RoundedCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, R.style.RoundedCornerLayout) {

    /**
     * Radius for all four corners; the clip path uses it only when neither per-edge radius is
     * positive, and the outline always uses it.
     */
    protected var cornerRadius = 0f
        set(value) {
            if (field == value) return
            field = value
            updateRoundedCorners()
        }

    /**
     * Read only from XML attributes in init; nothing else changes these two radii.
     */
    private var topCornersRadius = 0f
    private var bottomCornersRadius = 0f

    /**
     * Inset of the clip and outline from the top edge; for example, with height 100, outlineTop 10
     * and outlineBottom 20, the shape spans y 10 to 80.
     */
    var outlineTop = 0
        set(value) {
            if (field == value) return
            field = value
            updateRoundedCorners()
        }

    var outlineBottom = 0
        set(value) {
            if (field == value) return
            field = value
            updateRoundedCorners()
        }

    private val path = Path()

    init {
        outlineProvider = OutlineProvider()
        attrs?.also {
            context.obtainStyledAttributes(it, R.styleable.RoundedCornerLayout)
                .apply {
                    // During init the size is still 0, so the path built by this setter is
                    // replaced once onSizeChanged runs.
                    cornerRadius = getDimension(
                        R.styleable.RoundedCornerLayout_cornersRadius, cornerRadius
                    )
                    topCornersRadius = getDimension(
                        R.styleable.RoundedCornerLayout_topCornersRadius, topCornersRadius
                    )
                    bottomCornersRadius = getDimension(
                        R.styleable.RoundedCornerLayout_bottomCornersRadius, bottomCornersRadius
                    )
                }.recycle()
        }
        setWillNotDraw(false)
    }

    private fun updateRoundedCorners(w: Int = width, h: Int = height) = path.run {
        reset()
        if (topCornersRadius > 0 || bottomCornersRadius > 0) {
            addRoundRect(0f,
                outlineTop.toFloat(),
                w.toFloat(),
                h.toFloat() - outlineBottom,
                FloatArray(8).apply {
                    // Radii come as x,y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so the first four entries round the top corners and the last
                    // four the bottom ones.
                    for (i in 0 until 8) {
                        this[i] = if (i < 4) {
                            topCornersRadius
                        } else {
                            bottomCornersRadius
                        }
                    }
                },
                Path.Direction.CW)
        } else {
            addRoundRect(0f,
                outlineTop.toFloat(),
                w.toFloat(),
                h.toFloat() - outlineBottom,
                cornerRadius, cornerRadius,
                Path.Direction.CW)
        }
        close()
        // Invalidating redraws the children with the new clip.
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // withSave restores the canvas afterwards, so the clip applies only to the children and
        // not to later drawing.
        canvas.withSave {
            clipPath(path)
            super.dispatchDraw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        updateRoundedCorners(w, h)
    }

    private inner class OutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The outline ignores the per-edge radii and uses cornerRadius, so shadows follow that
            // shape.
            outline.setRoundRect(0, outlineTop, view.width, view.height - outlineBottom, cornerRadius)
        }
    }
}
