package com.privario.sabretooth.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.EdgeEffect
import android.widget.FrameLayout
import com.privario.sabretooth.R

/**
 * A FrameLayout that shows the platform's over-scroll glow along its top edge when pulled past
 * its end (e.g. a bottom sheet dragged up beyond its expanded state). The glow colour is the
 * colorEdgeEffect attribute, or the theme's default.
 */
class GlowingFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.glowingFrameLayoutStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    private val edgeEffect = EdgeEffect(context)

    init {
        setWillNotDraw(false)
        context.obtainStyledAttributes(attrs, R.styleable.GlowingFrameLayout, defStyleAttr, 0).apply {
            if (hasValue(R.styleable.GlowingFrameLayout_colorEdgeEffect)) {
                edgeEffect.color = getColor(R.styleable.GlowingFrameLayout_colorEdgeEffect, edgeEffect.color)
            }
            recycle()
        }
    }

    /**
     * Pulls the glow by [deltaDistance] (a fraction of the height) at [displacement] (a fraction
     * of the width).
     */
    fun pullGlow(deltaDistance: Float, displacement: Float) {
        edgeEffect.onPull(deltaDistance, displacement)
        postInvalidateOnAnimation()
    }

    /**
     * Lets the glow fade after a pull.
     */
    fun releaseGlow() {
        edgeEffect.onRelease()
        postInvalidateOnAnimation()
    }

    /**
     * Shows the glow of a fling that hit the edge at [velocity] pixels per second.
     */
    fun absorbGlow(velocity: Int) {
        edgeEffect.onAbsorb(velocity)
        postInvalidateOnAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        edgeEffect.setSize(w, h)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!edgeEffect.isFinished && edgeEffect.draw(canvas)) {
            postInvalidateOnAnimation()
        }
    }
}
