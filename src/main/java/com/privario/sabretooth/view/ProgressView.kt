/*
 * Hosts ProgressDrawable as a custom view, configuring it from XML styles and forwarding start and
 * stop calls to it. The view registers itself as the drawable's callback, so each invalidateSelf
 * from the drawable's animators reaches invalidateDrawable and schedules a redraw. onDraw then
 * paints the drawable inside the padded bounds set in onSizeChanged.
 */
package com.privario.sabretooth.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Dimension
import androidx.core.view.ViewCompat
import com.privario.sabretooth.R.styleable

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val progress = ProgressDrawable(context).apply {
        // Without this callback the drawable's movement animator stops itself at its next repeat.
        callback = this@ProgressView
    }

    val circleDiameter: Float
        @Dimension
        get() = progress.circleDiameter

    init {
        setAttributeValues(attrs)
    }

    /**
     * Assigns each attribute in [a] to the corresponding property. Calling this method with a null
     * TypedArray is allowed for convenience, and does nothing.
     */
    private fun assignAttributeValues(a: TypedArray?) = a?.run {
        (0 until indexCount).asSequence()
            .map(this::getIndex)
            .forEach {
                // Indexes other than the two handled attributes are ignored, and each read falls
                // back to the drawable's current value, so a missing attribute keeps whatever an
                // earlier pass set.
                when (it) {
                    styleable.ProgressView_progressColor ->
                        progress.progressColor = getColor(it, progress.progressColor)
                    styleable.ProgressView_circleDiameter ->
                        progress.circleDiameter = getDimension(it, progress.circleDiameter)
                }
            }
    }

    /**
     * Reads the [attrs] attributes to determine the values of the corresponding properties.
     */
    private fun setAttributeValues(attrs: AttributeSet?) {
        context.theme.let {
            // Look up the style referenced by the progress view style attribute
            val attrStyle: TypedArray =
                it.obtainStyledAttributes(attrs, styleable.ProgressViewStyle, 0, 0)

            // -1 marks that no style is referenced, either in the XML attributes or in the theme.
            val styleResourceId: Int =
                attrStyle.getResourceId(styleable.ProgressViewStyle_progressViewStyle, -1)
            // Each TypedArray is recycled as soon as it has been read.
            attrStyle.recycle()

            // Assign values from that style
            val attrTheme: TypedArray? =
                if (styleResourceId != -1) {
                    it.obtainStyledAttributes(styleResourceId, styleable.ProgressView)
                } else {
                    null
                }
            assignAttributeValues(attrTheme)
            attrTheme?.recycle()

            // Assign values from attribute set
            val attrs: TypedArray = it.obtainStyledAttributes(attrs, styleable.ProgressView, 0, 0)
            // This pass runs after the referenced style, so attributes written on the view itself
            // override the style's values.
            assignAttributeValues(attrs)
            attrs.recycle()
        }
    }

    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
        // The base method redraws only for drawables the view knows through verifyDrawable, which
        // this drawable is not, so a redraw is posted for the next animation frame.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn after the view's own content; the drawable's bounds already include the padding
        // offsets, so no canvas translation is needed.
        progress.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bounds follow the padded area, so the circles are centred within the padding rather than
        // the whole view.
        progress.setBounds(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
    }

    fun startAnimation(
        animateFade: Boolean = true,
        onStartAnimation: (() -> Unit)? = null
    ) {
        progress.startAnimation(animateFade, onStartAnimation)
    }

    fun stopAnimation(animateFade: Boolean = true, onStopAnimation: (() -> Unit)? = null) {
        progress.stopAnimation(animateFade, onStopAnimation)
    }
}
