package com.privario.nucleussmart.controls.ui.view.status.processor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.HearingDevicePartState
import com.privario.nucleussmart.controls.model.ProcessorPart
import com.privario.nucleussmart.controls.ui.view.status.BaseHearingDeviceDrawable
import com.privario.nucleussmart.controls.ui.view.status.HearingDevicePartDrawable
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.ViewUtils

/**
 * This is a [BaseHearingDeviceDrawable] of the OTE Processor. Unlike [BteProcessorDrawable], the OTE Processor is made
 * up of only 2 parts -- the device itself and the inner elements. State changes are applied to the device body
 * through [changeState]; [changePartState] is ignored.
 */
class OteProcessorDrawable(context: Context, callback: Drawable.Callback) :
    BaseHearingDeviceDrawable(callback) {

    private val processorBody = HearingDevicePartDrawable(
        context,
        DrawingUtils.getMutatedDrawable(context, R.drawable.processor_status_ote),
        callback
    )

    private val processorElements = HearingDevicePartDrawable(
        context,
        DrawingUtils.getMutatedDrawable(context, R.drawable.processor_status_ote_elements),
        callback
    )

    /**
     * The body is drawn first, with the elements layered on top.
     */
    override val parts = arrayOf(processorBody, processorElements)

    init {
        // Assign the provided callback to each part drawable and initially set the body's state to DISABLED.
        processorBody.callback = callback
        processorElements.callback = callback
        // Only the body is disabled. The elements keep whatever state they start with.
        processorBody.changeState(HearingDevicePartState.DISABLED, animate = false)
    }

    /**
     * A no-op: callers must use changeState, and onAnimationEnded passed here never runs.
     */
    override fun changePartState(
        part: ProcessorPart,
        state: HearingDevicePartState,
        animated: Boolean,
        onAnimationEnded: (() -> Unit)?
    ) {
        // Individual parts are not tracked; use changeState instead.
    }

    fun changeState(state: HearingDevicePartState, animated: Boolean, onAnimationEnded: (() -> Unit)? = null) {
        // Never change the state of the inner elements
        processorBody.changeState(state, animated, onAnimationEnded)
    }

    /**
     * Unlike the BTE drawable, the canvas is never mirrored here. isFlipped only moves the tick.
     */
    override fun draw(canvas: Canvas) {
        // draw the parts in the correct ordering.
        processorBody.draw(canvas)
        processorElements.draw(canvas)

        tick.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // All layers take the body's intrinsic aspect ratio.
        drawingBounds.set(0, 0, processorBody.intrinsicWidth, processorBody.intrinsicHeight)
        ViewUtils.dilateBounds(bounds, drawingBounds, drawingBounds, Gravity.CENTER) // dilate

        processorBody.bounds = drawingBounds
        processorElements.bounds = drawingBounds

        updateTickPosition()
    }

    override fun updateTickPosition() {
        val width = drawingBounds.width()
        // The size of the tick, as a ratio of the Device's width.
        val tickSize = (width * 0.36466166f).toInt()

        cacheRect.set(0, 0, tickSize, tickSize)

        // Flipped, the offset is measured from the right edge, mirroring the unflipped position.
        // For width 266 the centre is 163 px in from that edge.
        val tickCenterX = if (isFlipped)
            drawingBounds.right - (width * SCALE_TICK_START_X)
        else
            drawingBounds.left + (width * SCALE_TICK_START_X)

        // The vertical position is a centre scaled by height, unlike the BTE drawable's top edge
        // scaled by width.
        val tickCenterY = drawingBounds.top + SCALE_TICK_START_Y * drawingBounds.height()

        // toInt truncates toward zero, so a half-pixel centre shifts left or up.
        cacheRect.offset(
            (tickCenterX - cacheRect.width() / 2f).toInt(),
            (tickCenterY - cacheRect.height() / 2f).toInt() // offset by half of the tick's size.
        )

        tick.bounds = cacheRect
    }

    private companion object {
        // The horizontal center of the tick, as a ratio of the Device's width.
        private const val SCALE_TICK_START_X = 0.61278194f

        // The vertical center of the tick, as a ratio of the Device's height.
        private const val SCALE_TICK_START_Y = 0.7232967f
    }
}
