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
import com.privario.sabretooth.util.flip

/**
 * This is a [BaseHearingDeviceDrawable] of the BTE Processor. It is composed of a mix of [HearingDevicePartDrawable]s.
 */
internal class BteProcessorDrawable(context: Context, callback: Drawable.Callback) :
    BaseHearingDeviceDrawable(callback) {

    // Order of the drawables in [parts] determines drawing layer; Last = Top
    private val coil = HearingDevicePartDrawable(
        context,
        DrawingUtils.getMutatedDrawable(context, R.drawable.processor_status_bte_coil),
        callback
    )

    private val cable = HearingDevicePartDrawable(
        context,
        DrawingUtils.getMutatedDrawable(context, R.drawable.processor_status_bte_cable),
        callback
    )

    private val acoustic = HearingDevicePartDrawable(
        context,
        DrawingUtils.getMutatedDrawable(context, R.drawable.processor_status_bte_acoustic),
        callback
    )

    private val battery = HearingDevicePartDrawable(
        context,
        DrawingUtils.getMutatedDrawable(context, R.drawable.processor_status_bte_battery),
        callback
    )

    private val processor = HearingDevicePartDrawable(
        context,
        DrawingUtils.getMutatedDrawable(context, R.drawable.processor_status_bte_processor),
        callback
    )

    /**
     * Drawing order, bottom to top: coil, cable, processor, acoustic, battery. This differs from
     * the declaration order above, and the battery ends up on top of the processor body.
     */
    override val parts = arrayOf(coil, cable, processor, acoustic, battery)

    init {
        // Assign the provided callback to each part drawable and initially set its state to DISABLED.
        for (drawable in parts) {
            // Every part shares the host's callback, so invalidations from a part's own animation
            // reach the host view.
            drawable.callback = callback
            drawable.changeState(HearingDevicePartState.DISABLED, false)
        }
    }

    private fun getPartDrawable(part: ProcessorPart) = when (part) {
        ProcessorPart.COIL -> coil
        ProcessorPart.CABLE -> cable
        ProcessorPart.BATTERY -> battery
        ProcessorPart.ACOUSTIC -> acoustic
        ProcessorPart.PROCESSOR -> processor
    }

    override fun changePartState(
        part: ProcessorPart,
        state: HearingDevicePartState,
        animated: Boolean,
        onAnimationEnded: (() -> Unit)?
    ) = getPartDrawable(part).changeState(state, animated, onAnimationEnded)

    override fun draw(canvas: Canvas) {
        // The parts are mirrored across drawingBounds when isFlipped is false. The second flip
        // below restores the canvas so the tick is drawn unmirrored.
        if (!isFlipped) {
            // draw the device in LTR if necessary, before drawing the parts.
            canvas.flip(drawingBounds)
        }

        for (drawable in parts) { // draw the parts in the correct ordering.
            drawable.draw(canvas)
        }

        if (!isFlipped) {
            // flip back.
            canvas.flip(drawingBounds)
        }

        // Drawn last and outside the flip, so the tick sits above every part. Its side is chosen
        // in updateTickPosition, not by mirroring.
        tick.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // The coil's intrinsic size sets the aspect ratio for all layers. Each part gets this same
        // rect, so the layers stay aligned.
        drawingBounds.set(0, 0, coil.intrinsicWidth, coil.intrinsicHeight)
        ViewUtils.dilateBounds(bounds, drawingBounds, drawingBounds, Gravity.CENTER) // dilate

        for (drawable in parts) { // assign the new bounds
            drawable.bounds = drawingBounds
        }

        // Must run after drawingBounds is final, because the tick is placed from it.
        updateTickPosition()
    }

    override fun updateTickPosition() {
        val width = drawingBounds.width()
        // The size of the tick, as a ratio of the Device's width.
        val tickSize = (width * 0.36466166f).toInt()

        cacheRect.set(0, 0, tickSize, tickSize)

        // The result is the tick's left edge: the ratio gives its centre, minus half the tick. For
        // width 266 at left 0: 154.6 - 48.5 = 106.
        val tickCenterX =
            drawingBounds.left + width * (if (isFlipped) SCALE_TICK_START_X_FLIPPED else SCALE_TICK_START_X) -
                    cacheRect.width() / 2f

        // The top edge is scaled by width, not height. For width 266 this gives 227.
        val tickCenterY =
            drawingBounds.top + (width * SCALE_TICK_START_Y).toInt()

        cacheRect.offset(tickCenterX.toInt(), tickCenterY)
        tick.bounds = cacheRect
    }

    private companion object {
        // The horizontal center of the tick, as a ratio of the Device's width.
        private const val SCALE_TICK_START_X = 0.58120304f
        /**
         * This ratio is also measured from the left edge. It is not derived from
         * SCALE_TICK_START_X.
         */
        private const val SCALE_TICK_START_X_FLIPPED = 0.621203f

        // The position of the top edge of the tick, as a ratio of the Device's width.
        private const val SCALE_TICK_START_Y = 0.8533835f
    }
}
