/*
 * Builds an audio-level status graphic from four layers drawn in order: a cross-fading source
 * icon, a guidance arc, the level indicator and an optional shadow. Every layer is given the
 * callback passed in, so their invalidations reach the same host. onBoundsChange derives one body
 * rect that sizes the arc and the indicator, then places the source icon and the shadow strip from
 * it. Level changes go straight to the indicator. Guidance visibility is faded here with a
 * ValueAnimator, which endAnimation cancels along with the indicator's own animation.
 */
package com.privario.nucleussmart.controls.ui.view.status

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.ColorInt
import com.privario.sabretooth.ui.drawable.CrossFadeDissolveDrawable
import com.privario.sabretooth.util.Fraction
import com.privario.sabretooth.util.ViewUtils
import com.privario.sabretooth.util.makeSquare
import com.privario.sabretooth.util.scale
import com.privario.sabretooth.view.common.BaseAnimatedDrawable

class AudioLevelDrawable(callback: Drawable.Callback) : BaseAnimatedDrawable() {

    /**
     * Area shared by the guidance and the indicator, recomputed in onBoundsChange and read again
     * by the source and shadow bounds helpers.
     */
    private val bodyBounds = Rect()

    /**
     * Scratch rect, reused on each bounds change for the source icon's scaled copy of bodyBounds.
     */
    private val cacheBounds = Rect()

    private val guidance = GuidanceDrawable()

    private val indicator = IndicatorDrawable()

    private var source = CrossFadeDissolveDrawable()

    /**
     * A new shadow gets the shared callback and is placed from the current bodyBounds at once.
     * Null only clears the field, and draw then skips it.
     */
    var shadow: Drawable? = null
        set(value) {
            field = value
            if (value == null) return
            value.callback = callback
            updateShadowBounds()
        }

    @get:ColorInt
    @setparam:ColorInt
    var color: Int
        get() = indicator.color
        set(value) {
            indicator.color = value
        }

    var guidanceAlpha: Int
        get() = guidance.alpha
        set(value) {
            guidance.alpha = value
        }

    @get:ColorInt
    @setparam:ColorInt
    var guidanceColor: Int
        get() = guidance.color
        set(value) {
            guidance.color = value
        }

    @get:ColorInt
    @setparam:ColorInt
    var levelBackgroundColor: Int
        get() = indicator.backgroundColor
        set(value) {
            indicator.backgroundColor = value
        }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    @get:ColorInt
    @setparam:ColorInt
    var trackColor: Int
        get() = indicator.trackColor
        set(value) {
            indicator.trackColor = value
        }

    init {
        this.callback = callback
        source.callback = callback
        guidance.callback = callback
        indicator.callback = callback
        shadow?.callback = callback
    }

    /**
     * Holds only the latest fade, because setGuidanceVisible cancels the previous one before
     * replacing it.
     */
    private var guidanceAnimator: ValueAnimator? = null

    /**
     * Call order is the z-order, so the shadow is painted over the indicator.
     */
    override fun draw(canvas: Canvas) {
        source.draw(canvas)
        guidance.draw(canvas)
        indicator.draw(canvas)
        shadow?.draw(canvas)
    }

    override fun endAnimation() {
        indicator.cancelAnimation()
        guidanceAnimator?.cancel()
        guidanceAnimator = null
    }

    /**
     * The fade starts from the guidance's current alpha, so a call made during a running fade
     * continues from where it is. With animated false the animator is started and then ended at
     * once, which jumps to 255 or 0 and still runs the listener that invalidates.
     */
    fun setGuidanceVisible(visible: Boolean = true, animated: Boolean = true) {
        val fromAlpha = guidance.alpha
        val toAlpha = if (visible) 255 else 0

        guidanceAnimator?.cancel()
        guidanceAnimator = getAlphaAnimator(fromAlpha, toAlpha, {
            guidance.alpha = it
            guidance.invalidateSelf()
        }, DURATION_SOURCE)

        guidanceAnimator?.start()
        if (!animated) guidanceAnimator?.end()
    }

    fun setValue(@Fraction value: Float, animated: Boolean, duration: Long = DURATION_LEVEL, callback: (() -> Unit)? = null) {
        indicator.setValue(value, animated, duration, callback)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        bodyBounds.makeSquare(Gravity.CENTER_HORIZONTAL)
        ViewUtils.dilateBounds(bounds, bodyBounds, bodyBounds, Gravity.CENTER)

        // Guidance and indicator get the same rect, so the arc lines up with the level.
        guidance.bounds = bodyBounds
        indicator.bounds = bodyBounds

        updateSourceBounds()
        updateShadowBounds()
    }

    override fun setAlpha(alpha: Int) { /* no op*/
    }

    override fun setColorFilter(colorFilter: ColorFilter?) { /* no op*/
    }

    /**
     * animatedValue is cast to Int because the animator is built with ofInt.
     */
    private fun getAlphaAnimator(fromAlpha: Int, toAlpha: Int, callback: (value: Int) -> Unit, duration: Long = DURATION_LEVEL, delay: Long = 0L) =
            ValueAnimator.ofInt(fromAlpha, toAlpha).apply {
                startDelay = delay
                this.duration = duration
                addUpdateListener { callback.invoke(it.animatedValue as Int) }
            }

    private fun updateShadowBounds() {
        // For example, a 200 by 200 body at the origin gives dx = dy = 20 and a shadow of (20,
        // 180, 180, 200): a strip one tenth high, inset a tenth from each side.
        val dx = (bodyBounds.width() * 0.1F).toInt()
        val dy = (bodyBounds.height() * 0.1F).toInt()

        bodyBounds.let {
            shadow?.setBounds(it.left + dx, it.bottom - dy, it.left + it.width() - dx, it.bottom)
        }
    }

    private fun updateSourceBounds() {
        cacheBounds.set(bodyBounds)
        cacheBounds.scale(SCALE_SOURCE_ICON, cacheBounds)
        source.bounds = cacheBounds
    }

//    - Source

    fun changeSource(source: Drawable?, duration: Long = DURATION_SOURCE) {
        this.source.setDrawable(source, duration)
    }

    companion object {
        const val DURATION_LEVEL = 500L
        const val DURATION_LEVEL_INTRO = 1000L
        const val DURATION_SOURCE = 200L

        private const val SCALE_SOURCE_ICON = 1f
    }
}
