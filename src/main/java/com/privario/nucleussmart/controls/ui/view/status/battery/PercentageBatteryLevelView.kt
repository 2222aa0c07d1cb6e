/*
 * Draws a battery icon with percentage text by sending BatteryLevelState updates to a
 * PercentageBatteryDrawable, which is wrapped in a CrossFadeDissolveDrawable that the view draws
 * and sizes. Colors come from resources, can be overridden by a TypedArray, and are copied into
 * the drawable once during construction. setState turns the charging state and level into an icon
 * state; while charging, it hands the icon to ChargingAnimator, which loops a fill-up animation.
 * An optional intro first animates a full battery; updates that arrive in the meantime are stored,
 * not drawn, and the newest one is replayed when the intro finishes. internalState makes the
 * disconnected look apply only on a real change to DISCONNECTED.
 */
package com.privario.nucleussmart.controls.ui.view.status.battery

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.nucleussmart.controls.model.ChargingState
import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.nucleussmart.controls.model.HearingAidBatteryState
import com.privario.nucleussmart.controls.model.SteppedProcessorBatteryState
import com.privario.nucleussmart.controls.model.UNKNOWN_BATTERY_DRAWABLE_STATE
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.drawable.CrossFadeDissolveDrawable
import com.privario.sabretooth.view.accessibility.AccessibilityDelegateCompat

/**
 * Percentage Battery Level View.
 */
@StabilityInferred(parameters = 0)
internal class PercentageBatteryLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BatteryLevelView(context, attrs) {

    /**
     * The color fields start at 0, get resource values in setDefaultValues, may be overridden in
     * assignAttributeValues, and reach the drawable only through assignDefaultValues in init, so
     * later writes to them are not drawn.
     */
    @ColorInt
    private var frameBlankColor: Int = 0

    @ColorInt
    private var frameColor: Int = 0

    @ColorInt
    private var frameLowColor: Int = 0

    @ColorInt
    private var innerAlertColor: Int = 0

    @ColorInt
    private var levelBackgroundColor: Int = 0

    @ColorInt
    private var levelColor: Int = 0

    @ColorInt
    private var levelLowColor: Int = 0

    @ColorInt
    private var percentageDisabledTextColor: Int = 0

    @ColorInt
    private var percentageTextColor: Int = 0

    /**
     * The one drawable that setState, the intro, the reset paths and ChargingAnimator all write
     * into.
     */
    private val percentageBattery =
        PercentageBatteryDrawable(context, this, 300)
    /**
     * The view is the drawable's callback, so invalidations raised by the wrapper reach this view;
     * onDraw and onSizeChanged use this wrapper, not percentageBattery.
     */
    private val combinedDrawable = CrossFadeDissolveDrawable(percentageBattery).apply {
        callback = this@PercentageBatteryLevelView
    }
    private val chargingAnimator = ChargingAnimator(percentageBattery)

    /**
     * Starts as DISCONNECTED, so the switch to NORMAL during init counts as a change; a later
     * request for DISCONNECTED then applies the disconnected look.
     */
    private var internalState: InternalState = InternalState.DISCONNECTED

    /**
     * Kotlin runs these initializers in declaration order before the init block, so this delegate
     * exists when init calls updateContentDescription.
     */
    private val accessibilityDelegate: AccessibilityDelegateCompat =
        AccessibilityDelegateCompat(this).also {
            setAccessibilityDelegate(it)
        }

    /**
     * True from the start of the intro animation until its callback runs; while true, setState
     * only stores the state, and initInternally and resetInternally leave the drawable alone.
     */
    private var introRunning = false

    private enum class InternalState {
        NORMAL,
        DISCONNECTED
    }

    /**
     * Sends the new form factor to the drawable and refreshes the content description; the
     * initializer itself does not run this setter.
     */
    override var deviceFormFactor = DeviceFormFactor.SP_OTE
        set(value) {
            field = value
            percentageBattery.deviceFormFactor = deviceFormFactor
            sideUpdated()
        }

    /**
     * Setting true clears the stored state and returns the drawable to NORMAL through
     * initInternally; setting false has no side effect, which lets reset and startIntro clear the
     * flag quietly.
     */
    override var hasIntro = false
        set(value) {
            field = value
            if (value) {
                initInternally()
            }
        }

    /**
     * Order matters: resource defaults, then attribute overrides, then the copy to the drawable,
     * then the reset and a description built from a null state.
     */
    init {
        setDefaultValues()
        setAttributeValues(attrs)
        assignDefaultValues()
        initInternally()
        updateContentDescription()
    }

    private fun assignDefaultValues() {
        percentageBattery.frameBlankColor = frameBlankColor
        percentageBattery.frameColor = frameColor
        percentageBattery.frameLowColor = frameLowColor
        percentageBattery.levelColor = levelColor
        percentageBattery.levelLowColor = levelLowColor
        percentageBattery.backgroundColor = levelBackgroundColor
        percentageBattery.innerAlertColor = innerAlertColor
        percentageBattery.percentageTextColor = percentageTextColor
        percentageBattery.percentageDisabledTextColor = percentageDisabledTextColor
    }

    /**
     * Clears the stored state and switches to NORMAL without animation; the NORMAL branch only
     * runs the optional callback, and none is passed, so nothing else is drawn here.
     */
    private fun initInternally() {
        state = null
        if (!introRunning) {
            percentageBattery.reset(false, false)
            setInternalState(InternalState.NORMAL, false)
        }
    }

    /**
     * Stops the charging loop before disconnecting, so the loop's next callback does not redraw a
     * level; the description update is skipped while an intro runs.
     */
    private fun resetInternally(animate: Boolean) {
        state = null
        chargingAnimator.finishChargingAnimation()
        if (!introRunning) {
            setInternalState(InternalState.DISCONNECTED, animate)
            updateContentDescription()
        }
    }

    private fun setDefaultValues() {
        frameBlankColor = ContextCompat.getColor(context, R.color.battery_level_frame_blank)
        frameColor = ContextCompat.getColor(context, R.color.battery_level_frame)
        frameLowColor = ContextCompat.getColor(context, R.color.battery_level_frame_low)
        levelColor = ContextCompat.getColor(context, R.color.battery_level_normal)
        levelLowColor = ContextCompat.getColor(context, R.color.battery_level_low)
        levelBackgroundColor = ContextCompat.getColor(context, R.color.battery_level_background)
        innerAlertColor = ContextCompat.getColor(context, R.color.battery_level_inner_alert)
        percentageTextColor = ContextCompat.getColor(context, R.color.battery_level_percentage_text)
        percentageDisabledTextColor = ContextCompat.getColor(context, R.color.battery_level_percentage_disabled_text)
    }

    private fun setDisconnectedBatteryState(animate: Boolean) {
        percentageBattery.reset(false, animate, true)
    }

    /**
     * A change to DISCONNECTED applies the disconnected look and drops the callback; a change to
     * NORMAL, or no change at all, runs the callback. setState always asks for NORMAL, so its
     * callback always runs.
     */
    private fun setInternalState(
        state: InternalState,
        animate: Boolean,
        function: (() -> Unit)? = null
    ) {
        if (internalState != state) {
            internalState = state
            when (state) {
                InternalState.DISCONNECTED -> {
                    setDisconnectedBatteryState(animate)
                }
                else -> {
                    function?.invoke()
                }
            }
        } else {
            function?.invoke()
        }
    }

    /**
     * state may be null here, after init, hasIntro or a reset.
     */
    private fun updateContentDescription() {
        accessibilityDelegate.setContentDescription(ResourceUtils.getBatteryStatusContentDescription(
            resources,
            laterality,
            locus,
            state,
            deviceFormFactor
        ))
    }

    /**
     * Keeps alternating between the full charging state and the current level while charging is running.
     */
    private class ChargingAnimator(private val percentageBattery: PercentageBatteryDrawable) {

        private companion object {
            /**
             * The upper end of the charging loop: the full icon with the lightning bolt.
             */
            private val CHARGING_BATTERY_FULL_DRAWABLE_STATE =
                PercentageBatteryDrawable.FULL_BATTERY_DRAWABLE_STATE.copy(lightningBolt = true)
        }

        private var animationRunning = false

        /**
         * The lower end of the loop; startOrUpdateChargingAnimation replaces it, and the empty
         * default is shown only if the loop reads it before any update.
         */
        private var currentBatteryLevelDrawableState: BatteryDrawable.State =
            PercentageBatteryDrawable.EMPTY_BATTERY_DRAWABLE_STATE.copy(lightningBolt = true)

        /**
         * Animates to full; in the callback, if still running, it jumps without animation to the
         * current level and starts again, which shows a repeating fill-up.
         */
        private fun loopChargingAnimation() {
            percentageBattery.setState(
                percentageState = null,
                batteryIconState = CHARGING_BATTERY_FULL_DRAWABLE_STATE,
                fadeLevel = false,
                animate = true
            ) {
                if (animationRunning) {
                    percentageBattery.setState(
                        percentageState = null,
                        batteryIconState = currentBatteryLevelDrawableState,
                        fadeLevel = false,
                        animate = false
                    )
                    loopChargingAnimation()
                }
            }
        }

        /**
         * Only clears the flag, so an animation already in progress finishes and the loop ends at
         * its next callback.
         */
        fun finishChargingAnimation() {
            animationRunning = false
        }

        /**
         * Always replaces the lower-end state, so a running loop picks up the new level on its
         * next cycle (0.4 then 0.6 shows 0.6 next); the loop starts only when it is not already
         * running, so repeated calls never add a second loop.
         */
        fun startOrUpdateChargingAnimation(currentBatteryLevel: Float) {

            currentBatteryLevelDrawableState = BatteryDrawable.State(
                percentage = currentBatteryLevel,
                questionMark = false,
                pauseMark = false,
                exclamationMark = false,
                lightningBolt = true,
                levelBackground = false,
                levelLow = false,
                frameLow = false
            )

            if (!animationRunning) {
                animationRunning = true
                loopChargingAnimation()
            }
        }
    }

    /**
     * Visits only the attributes present in the array; each color falls back to its resource
     * default, and a null array changes nothing.
     */
    override fun assignAttributeValues(a: TypedArray?) {
        a?.let { typedArray ->
            (0 until typedArray.indexCount).asSequence().map { typedArray.getIndex(it) }.forEach { attr ->
                when (attr) {
                    R.styleable.BatteryLevelView_batteryBackgroundColor -> {
                        levelBackgroundColor = a.getColor(attr, levelBackgroundColor)
                    }
                    R.styleable.BatteryLevelView_batteryBlankFrameColor -> {
                        frameBlankColor = a.getColor(attr, frameBlankColor)
                    }
                    R.styleable.BatteryLevelView_batteryFrameColor -> {
                        frameColor = a.getColor(attr, frameColor)
                    }
                    R.styleable.BatteryLevelView_batteryLowFrameColor -> {
                        frameLowColor = a.getColor(attr, frameLowColor)
                    }
                    R.styleable.BatteryLevelView_batteryLowLevelColor -> {
                        levelLowColor = a.getColor(attr, levelLowColor)
                    }
                    R.styleable.BatteryLevelView_batteryNormalLevelColor -> {
                        levelColor = a.getColor(attr, levelColor)
                    }
                    R.styleable.BatteryLevelView_batteryInnerAlertColor -> {
                        innerAlertColor = a.getColor(attr, innerAlertColor)
                    }
                    R.styleable.BatteryLevelView_batteryPercentageTextColor -> {
                        percentageTextColor = a.getColor(attr, percentageTextColor)
                    }
                    R.styleable.BatteryLevelView_batteryPercentageDisabledTextColor -> {
                        percentageDisabledTextColor = a.getColor(attr, percentageDisabledTextColor)
                    }
                }
            }
        }
    }

    /**
     * Ends both drawables' animations and clears the charging loop flag, so no loop continues
     * after detaching.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        percentageBattery.endAnimation()
        combinedDrawable.endAnimation()
        chargingAnimator.finishChargingAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        combinedDrawable.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets the bounds by the padding, so the icon is drawn inside it.
        combinedDrawable.setBounds(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
    }

    /**
     * Drops any pending intro without the side effect of the hasIntro setter, then resets to the
     * disconnected look.
     */
    override fun reset(animate: Boolean) {
        hasIntro = false
        resetInternally(animate)
    }

    override fun setHideDeviceIcon(hideDeviceIcon: Boolean) {
        percentageBattery.hideDeviceIcon = hideDeviceIcon
    }

    /**
     * A null state leads to the disconnected reset instead of a drawn level.
     */
    override fun setOrReset(state: BatteryLevelState?, animate: Boolean) {
        if (state != null) {
            setState(state, animate)
        } else {
            resetInternally(animate)
        }
    }

    /**
     * The state is stored even when drawing is skipped, so the callback in startIntro can replay
     * it.
     */
    override fun setState(state: BatteryLevelState, animate: Boolean) {
        this.state = state

        // CANNOT_CHARGE cancels a pending intro, so this state is shown right away.
        if (hasIntro && state.chargingState == ChargingState.CANNOT_CHARGE) {
            hasIntro = false
        }

        if (!introRunning && !hasIntro) {

            val fadeLevel = this.state == null && !isShown

            updateContentDescription()

            // The percentage text uses the raw level and is flagged when there is a charging error
            // or the level is unknown.
            val percentageState = PercentageBatteryDrawable.State(
                state.batteryLevelValue,
                state.isChargingError || state.isLevelUnknown
            )

            val newState = InternalState.NORMAL

            setInternalState(
                newState,
                animate
            ) {
                // A disabled state shows the disconnected look while internalState stays NORMAL.
                if (!state.isEnabled) {
                    setDisconnectedBatteryState(animate)
                } else {
                    when {
                        // A null icon state leaves the icon to ChargingAnimator, so only the
                        // percentage text is set here.
                        state.chargingState == ChargingState.CHARGING -> {
                            percentageBattery.setState(
                                percentageState = percentageState,
                                batteryIconState = null,
                                fadeLevel = fadeLevel,
                                animate = animate
                            )
                            chargingAnimator.startOrUpdateChargingAnimation(state.batteryLevelValue)
                        }
                        else -> {
                            // Only these two state types switch to the unknown icon for an unknown
                            // level; other types still get an icon built from the level.
                            val unknownLevel =
                                state.isLevelUnknown && (
                                    state is SteppedProcessorBatteryState || state is HearingAidBatteryState
                                    )

                            val batteryState =
                                if (state.chargingState == ChargingState.UNKNOWN || unknownLevel) {
                                    UNKNOWN_BATTERY_DRAWABLE_STATE
                                } else {
                                    // Example: level 0.08, not CHARGING_COMPLETE: 8 ≤ 25 sets
                                    // levelLow and 8 < 10 sets frameLow. At 0.2 only levelLow is
                                    // set. PAUSED gives 0 percent, a pause mark and a low frame.
                                    BatteryDrawable.State(
                                        percentage = if (state.chargingState == ChargingState.PAUSED ||
                                            state.chargingState == ChargingState.CANNOT_CHARGE
                                        ) {
                                            0f
                                        } else {
                                            percentageState.textPercentage
                                        },
                                        questionMark = false,
                                        pauseMark = state.chargingState == ChargingState.PAUSED,
                                        exclamationMark = state.chargingState == ChargingState.CANNOT_CHARGE,
                                        lightningBolt = (state.chargingState == ChargingState.CHARGING_COMPLETE),
                                        levelBackground = false,
                                        levelLow = state.batteryLevelValue * 100f <= 25f,
                                        frameLow = state.chargingState == ChargingState.PAUSED ||
                                            (
                                                state.chargingState != ChargingState.CHARGING_COMPLETE &&
                                                    state.batteryLevelValue * 100f < 10f
                                                ) ||
                                            state.chargingState == ChargingState.CANNOT_CHARGE
                                    )
                                }

                            // Stops the loop before the static icon is drawn, so the loop's next
                            // callback cannot overwrite it.
                            chargingAnimator.finishChargingAnimation()

                            // The level also fades for PAUSED, CANNOT_CHARGE and UNKNOWN, whose
                            // icons show no real level.
                            percentageBattery.setState(
                                percentageState = percentageState,
                                batteryIconState = batteryState,
                                fadeLevel = fadeLevel ||
                                    state.chargingState == ChargingState.PAUSED ||
                                    state.chargingState == ChargingState.CANNOT_CHARGE ||
                                    state.chargingState == ChargingState.UNKNOWN,
                                animate = animate && newState == InternalState.NORMAL
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A side change only affects the content description.
     */
    override fun sideUpdated() {
        updateContentDescription()
    }

    /**
     * With no intro pending, re-applies the stored state with animation. Otherwise it clears
     * hasIntro quietly, sets introRunning to hold back setState, animates to a full battery, and
     * in the callback replays the newest stored state, or resets if that state is null.
     */
    override fun startIntro() {
        if (!hasIntro) {
            setOrReset(state, true)
        } else {
            hasIntro = false
            introRunning = true

            percentageBattery.setState(
                percentageState = null,
                batteryIconState = PercentageBatteryDrawable.FULL_BATTERY_DRAWABLE_STATE,
                fadeLevel = false,
                animate = true
            ) {
                introRunning = false
                setOrReset(state, true)
            }
        }
    }
}
