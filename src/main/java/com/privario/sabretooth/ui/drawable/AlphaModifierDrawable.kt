package com.privario.sabretooth.ui.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import com.privario.sabretooth.util.Fraction
import com.privario.sabretooth.util.IntAlpha

/**
 * Wraps a drawable and scales its alpha by [alphaModifier], so a drawable can be faded in and out
 * on top of the alpha its owner sets.
 */
class AlphaModifierDrawable(drawable: Drawable) : DrawableWrapper(drawable) {

    @IntAlpha
    private var baseAlpha: Int = 255

    /**
     * How much of the drawable's alpha shows, from 0 (hidden) to 1 (as set).
     */
    @Fraction
    var alphaModifier: Float = 1f
        set(value) {
            val coerced = value.coerceIn(0f, 1f)
            if (field != coerced) {
                field = coerced
                applyAlpha()
            }
        }

    override fun setAlpha(@IntAlpha alpha: Int) {
        baseAlpha = alpha
        applyAlpha()
    }

    @IntAlpha
    override fun getAlpha(): Int = baseAlpha

    private fun applyAlpha() {
        drawable?.alpha = (baseAlpha * alphaModifier).toInt()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (alphaModifier > 0f) {
            super.draw(canvas)
        }
    }
}
