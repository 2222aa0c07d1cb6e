/*
 * Base for hearing-device status drawables. Subclasses supply their part drawables and place a
 * circular tick, while this class owns the tick, the flip flag and the shared no-op alpha and
 * filter handling. Changing isFlipped re-runs the subclass's updateTickPosition, so the tick moves
 * without a bounds change.
 */
package com.privario.nucleussmart.controls.ui.view.status

import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.privario.nucleussmart.controls.model.HearingDevicePartState
import com.privario.nucleussmart.controls.model.ProcessorPart
import com.privario.sabretooth.ui.drawable.CircularTickDrawable
import com.privario.sabretooth.view.common.BaseAnimatedDrawable

abstract class BaseHearingDeviceDrawable(callback: Drawable.Callback) : BaseAnimatedDrawable() {

    protected val cacheRect: Rect = Rect()
    protected val drawingBounds: Rect = Rect()

    /**
     * Drawn by subclasses. Its callback is set in init so that tick animations invalidate the
     * host.
     */
    protected val tick: CircularTickDrawable = CircularTickDrawable()

    protected abstract val parts: Array<HearingDevicePartDrawable>

    var isFlipped: Boolean = true
        set(value) {
            field = value
            updateTickPosition()
        }

    override fun endAnimation() {
        // Finishes every part's animation first, then the tick's.
        parts.forEach { it.endAnimation() }
        tick.endAnimation()
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) { /* no op*/
    }

    override fun setColorFilter(colorFilter: ColorFilter?) { /* nop*/
    }

    abstract fun updateTickPosition()

    fun setTickExpanded(expand: Boolean, animate: Boolean = true, delay: Long = 0L, onAnimationEnded: (() -> Unit)? = null) {
        tick.setExpanded(expand, animate, delay, onAnimationEnded)
    }

    fun setTickTheme(t: Resources.Theme) = tick.applyTheme(t)

    internal abstract fun changePartState(part: ProcessorPart, state: HearingDevicePartState, animated: Boolean = true, onAnimationEnded: (() -> Unit)? = null)

    init {
        tick.callback = callback
    }

    companion object {
        const val RATIO_DRAWABLE_WIDTH = 266f
        const val RATIO_DRAWABLE_HEIGHT = 364f

        /**
         * Both tick factors divide 97 by the 266 width reference, about 0.365. A subclass that
         * multiplies each of them by the drawing width, as BteHearingAidDrawable does, therefore
         * gets a square tick.
         */
        const val SCALE_TICK_HEIGHT = 97f / RATIO_DRAWABLE_WIDTH
        const val SCALE_TICK_WIDTH = 97f / RATIO_DRAWABLE_WIDTH
    }
}
