/*
 * Draws one hearing aid part, loaded as a mutated drawable resource, with the base class's tick
 * over it. The bounds come from the part's intrinsic size, and the tick sits at fixed fractions of
 * those bounds, mirrored horizontally when isFlipped is false. State changes pass through
 * changeState straight to the part.
 */
package com.privario.nucleussmart.controls.ui.view.status

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.HearingDevicePartState
import com.privario.nucleussmart.controls.model.ProcessorPart
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.ViewUtils
import com.privario.sabretooth.util.flip

class BteHearingAidDrawable(context: Context, callback: Drawable.Callback) : BaseHearingDeviceDrawable(callback) {

    private val hearingAid = HearingDevicePartDrawable(context, DrawingUtils.getMutatedDrawable(context, R.drawable.hearing_aid_status_bte), callback)

    override val parts = arrayOf(
            hearingAid
    )

    init {
        hearingAid.callback = callback

        // Starts disabled without animation, so the first draw already shows that state.
        hearingAid.changeState(HearingDevicePartState.DISABLED, false)
    }

    override fun changePartState(part: ProcessorPart, state: HearingDevicePartState, animated: Boolean, onAnimationEnded: (() -> Unit)?) { /* left blank */
    }

    fun changeState(state: HearingDevicePartState, animated: Boolean, onAnimationEnded: (() -> Unit)? = null) {
        hearingAid.changeState(state, animated, onAnimationEnded)
    }

    override fun draw(canvas: Canvas) {
        // The flip calls wrap only the part, so the tick drawn afterwards is not mirrored by them.
        // Its x position is mirrored in updateTickPosition instead.
        if (!isFlipped) canvas.flip(drawingBounds)

        hearingAid.draw(canvas)

        if (!isFlipped) canvas.flip(drawingBounds)

        tick.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Starts from the part's intrinsic size before being fitted, centred, against the new
        // bounds.
        drawingBounds.set(0, 0, hearingAid.intrinsicWidth, hearingAid.intrinsicHeight)
        ViewUtils.dilateBounds(bounds, drawingBounds, drawingBounds, Gravity.CENTER)

        hearingAid.bounds = drawingBounds

        updateTickPosition()
    }

    override fun updateTickPosition() {
        val w = drawingBounds.width()
        // For example, 266 by 364 bounds at the origin give a 97 by 97 tick centred at (164.1,
        // 263.3), so its top-left lands at (115, 214). When not flipped, the centre x becomes
        // 101.9 and the left edge 53.
        val left = if (isFlipped) drawingBounds.left + w * SCALE_TICK_START_X else drawingBounds.right - w * SCALE_TICK_START_X
        val top = drawingBounds.top + drawingBounds.height() * SCALE_TICK_START_Y

        cacheRect.set(0, 0, (w * SCALE_TICK_WIDTH).toInt(), (w * SCALE_TICK_HEIGHT).toInt())
        cacheRect.offset((left - cacheRect.width() / 2f).toInt(), (top - cacheRect.height() / 2f).toInt())
        tick.bounds = cacheRect
    }

    private companion object {
        const val SCALE_TICK_START_X = 0.6169173f
        const val SCALE_TICK_START_Y = 0.7232967f
    }
}
