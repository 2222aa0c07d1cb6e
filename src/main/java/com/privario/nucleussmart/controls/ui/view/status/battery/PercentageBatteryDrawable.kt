/*
 * Lays out and draws a horizontal group of an optional device icon, a percentage text and a
 * battery icon, centered in this drawable's bounds. setAllBounds computes every child's bounds
 * from the current bounds, hideDeviceIcon, deviceFormFactor and the measured text width. It runs
 * on each bounds change and after each percentage change. setState sends the percentage to a newly
 * built text drawable swapped in through CrossFadeDissolveDrawable, and sends the battery state to
 * BatteryDrawable. Alpha, theming and endAnimation are passed on to the children.
 */
package com.privario.nucleussmart.controls.ui.view.status.battery

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.ColorInt

import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.nucleussmart.controls.ui.view.status.StatusItemDrawable
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.drawable.CrossFadeDissolveDrawable
import com.privario.sabretooth.util.IntAlpha
import com.privario.sabretooth.util.scale
import com.privario.sabretooth.util.spToPx
import com.privario.sabretooth.view.common.BaseAnimatedDrawable

import kotlin.math.roundToInt

/**
 * Implementation of [StatusItemDrawable] for a percentage of battery level, in which it shows [BatteryDrawable]
 * and percentage text.
 */
class PercentageBatteryDrawable(
    private val context: Context,
    callback: Drawable.Callback? = null,
    private val animationDuration: Long
) : BaseAnimatedDrawable(),
    StatusItemDrawable {

    /**
     * textPercentage is a fraction that setState multiplies by 100 and truncates, so 0.456 shows
     * as 45. percentageDisabled blanks the text and removes its width from the layout.
     */
    data class State(
        val textPercentage: Float,
        val percentageDisabled: Boolean
    )

    private var paddingAnimator: Animator? = null

    /**
     * Applied as a SRC_IN color filter only when a text drawable is created, so a change shows
     * from the next percentage update on.
     */
    @ColorInt
    var percentageTextColor = 0x0

    @ColorInt
    var percentageDisabledTextColor = 0x0

    /**
     * This and the following color properties keep no state here; they read and write the
     * BatteryDrawable directly.
     */
    var backgroundColor: Int
        @ColorInt get() = battery.backgroundColor
        set(@ColorInt value) {
            battery.backgroundColor = value
        }

    var frameBlankColor: Int
        @ColorInt get() = battery.frameBlankColor
        set(@ColorInt value) {
            battery.frameBlankColor = value
        }

    var frameColor: Int
        @ColorInt get() = battery.frameColor
        set(@ColorInt value) {
            battery.frameColor = value
        }

    var frameLowColor: Int
        @ColorInt get() = battery.frameLowColor
        set(@ColorInt value) {
            battery.frameLowColor = value
        }

    var innerAlertColor: Int
        @ColorInt get() = battery.innerAlertColor
        set(@ColorInt value) {
            battery.innerAlertColor = value
        }

    var levelColor: Int
        @ColorInt get() = battery.levelColor
        set(@ColorInt value) {
            battery.levelColor = value
        }

    var levelLowColor: Int
        @ColorInt get() = battery.levelLowColor
        set(@ColorInt value) {
            battery.levelLowColor = value
        }

    /**
     * Read by setAllBounds and draw, so a change takes effect at the next bounds computation.
     */
    var hideDeviceIcon: Boolean = false

    /**
     * When null and the icon is not hidden, the icon's width and gap are still reserved, but the
     * device bounds are left as they were.
     */
    internal var deviceFormFactor: DeviceFormFactor? = null

    /**
     * Kept only so getAlpha can report the value last passed to setAlpha.
     */
    @IntAlpha
    private var internalAlpha = 255

    /**
     * Replaced by setPercentage on every update; setAllBounds measures whichever instance is
     * current.
     */
    private var percentageDrawable = createPercentageDrawable()

    private var percentage = CrossFadeDissolveDrawable().apply {
        setCallback(callback)
    }

    private var device = DeviceDrawable(callback)

    private val battery = BatteryDrawable(context, callback)

    /**
     * The battery is 30 dp tall and 20 dp wide; batteryWidth is also used as the device icon
     * width.
     */
    private val batteryHeight =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, context.resources.displayMetrics)

    private val batteryWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, context.resources.displayMetrics)

    /**
     * The same gap separates the device icon from the text and the text from the battery.
     */
    private val paddingBetweenIcons =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context.resources.displayMetrics)

    /**
     * These Rects are reused on each layout pass rather than allocated per call.
     */
    private val deviceBounds = Rect()

    private val percentageTextBounds = Rect()

    private val batteryBounds = Rect()

    /**
     * A null array is ignored. Only the two color attributes are read, each defaulting to its
     * current value, so a later call overrides only the attributes it contains.
     */
    private fun assignAttributeValues(a: TypedArray?) {
        a?.apply {
            for (i in 0 until indexCount) {
                val attr = getIndex(i)
                when (attr) {
                    R.styleable.BatteryLevelView_batteryPercentageTextColor ->
                        percentageTextColor = getColor(attr, percentageTextColor)
                    R.styleable.BatteryLevelView_batteryPercentageDisabledTextColor ->
                        percentageDisabledTextColor = getColor(attr, percentageDisabledTextColor)
                }
            }
        }
    }

    /**
     * Each call builds a fresh text drawable tinted with the current percentageTextColor.
     */
    private fun createPercentageDrawable(): BoundedTextDrawable {
        return BoundedTextDrawable(
            context,
            maxHeightText = "0123456789%",
            maxWidthText = "10000%",
            textSizeInSp = PERCENTAGE_TEXT_SIZE,
            callback = callback
        ).apply { setColorFilter(PorterDuffColorFilter(percentageTextColor, PorterDuff.Mode.SRC_IN)) }
    }

    private fun setAllBounds(bounds: Rect, percentageDisabled: Boolean = false) {
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        val deviceIconWidth = if (hideDeviceIcon) 0F else batteryWidth
        val deviceIconPadding = if (deviceIconWidth != 0F) paddingBetweenIcons else 0F
        val deviceIconAndPaddingWidth = deviceIconWidth + deviceIconPadding
        // Base size 30 sp is scaled to 34.5 sp when the device icon is hidden, and kept at 30 sp
        // when it is shown.
        val textScalingFactor =
            if (hideDeviceIcon) SCALING_FACTOR_OF_PERCENTAGE_TEXT else SCALING_FACTOR_OF_PERCENTAGE_TEXT_WITH_DEVICE_ICON
        // 2 * centerX is bounds.left + bounds.right. Example at density 3: bounds 0..200 with the
        // icon shown gives 200 - (78 + 18 + 60) = 44 px for the text. The gap before the battery
        // is subtracted even when the text is disabled.
        var remainingWidth =
            2 * centerX - (deviceIconAndPaddingWidth + paddingBetweenIcons + batteryWidth)
        val percentageTextSize = context.spToPx(
            textScalingFactor * PERCENTAGE_TEXT_SIZE
        )
        percentageDrawable.updateTextSize(
            percentageTextSize,
            remainingWidth
        )
        // Disabled text takes no width, and its gap is dropped as well.
        val percentageWidth =
            if (percentageDisabled) 0F else percentageDrawable.getMeasuredWidth()
        val percentagePadding = if (percentageWidth != 0F) {
            paddingBetweenIcons
        } else {
            0F
        }
        // Device icon, percentage text and battery icon are centered horizontally as one group
        val contentLeft =
            centerX - (deviceIconAndPaddingWidth + percentageWidth + percentagePadding + batteryWidth) / 2
        // Example: centerX 100, text 40 px, icon 60 px, gap 18 px, battery 60 px. The group is 196
        // px wide, so contentLeft is 2: the device spans 2..62, the text 80..120 and the battery
        // 138..198.
        val deviceBoundRight =
            contentLeft + deviceIconWidth
        val percentageBoundLeft = deviceBoundRight + deviceIconPadding
        val percentageBoundRight = percentageBoundLeft + percentageWidth
        if (hideDeviceIcon) {
            // A hidden icon gets empty bounds, and draw also skips it.
            device.setBounds(Rect())
        } else {
            deviceFormFactor?.also { deviceType ->
                deviceType.getIcon(context).apply {
                    // Height follows the icon's intrinsic aspect ratio at batteryWidth; a 24 x 48
                    // icon at 60 px wide becomes 120 px tall.
                    val deviceHeight = deviceIconWidth / (intrinsicWidth.toFloat() / intrinsicHeight)
                    deviceBounds.set(
                        contentLeft.roundToInt(),
                        (centerY - deviceHeight * 0.5F).roundToInt(),
                        deviceBoundRight.roundToInt(),
                        (centerY + deviceHeight * 0.5F).roundToInt()
                    )
                    // HEARING_AID returns from the also block before setBounds, so the device
                    // keeps its earlier bounds and icon.
                    val deviceIconBoundsRatio = when (deviceType) {
                        DeviceFormFactor.SP_OTE -> SCALING_FACTOR_OF_OTE_DEVICE_WIDTH_TO_BATTERY_WIDTH
                        DeviceFormFactor.SP_BTE -> SCALING_FACTOR_OF_BTE_DEVICE_WIDTH_TO_BATTERY_WIDTH
                        DeviceFormFactor.SMART_IMPLANT -> SCALING_FACTOR_OF_SMART_IMPLANT_WIDTH_TO_BATTERY_WIDTH
                        // Don't show device icon for hearing aid
                        DeviceFormFactor.HEARING_AID -> return@also
                    }
                    device.setBounds(deviceBounds)
                    // The inner icon area is deviceBounds scaled by the form-factor ratio into a
                    // fresh Rect.
                    device.setDeviceIconBound(deviceBounds.scale(deviceIconBoundsRatio, Rect()))
                    // this is the form factor's icon drawable from the apply block.
                    device.setDeviceIcon(this, animationDuration)
                }
            }
        }
        // The text is centered vertically at its intrinsic height; its horizontal extent is the
        // measured width.
        percentageTextBounds.set(
            percentageBoundLeft.roundToInt(),
            (centerY - percentageDrawable.intrinsicHeight * 0.5F).roundToInt(),
            percentageBoundRight.roundToInt(),
            (centerY + percentageDrawable.intrinsicHeight * 0.5F).roundToInt()
        )
        percentage.setBounds(percentageTextBounds)

        val batteryBoundLeft = percentageBoundRight + percentagePadding
        val batteryBoundRight = batteryBoundLeft + batteryWidth
        // The battery is centered vertically at a fixed 30 dp, regardless of the bounds height.
        batteryBounds.set(
            batteryBoundLeft.roundToInt(),
            (bounds.exactCenterY() - batteryHeight * 0.5F).roundToInt(),
            batteryBoundRight.roundToInt(),
            (bounds.exactCenterY() + batteryHeight * 0.5F).roundToInt()
        )
        battery.bounds = batteryBounds
    }

    /**
     * The new text can change the measured width, so the whole group is laid out again. With empty
     * bounds the layout waits for onBoundsChange.
     */
    private fun setPercentage(
        toPercentage: Int,
        percentageDisabled: Boolean,
        onAnimationEnded: (() -> Unit)? = null
    ) {
        percentageDrawable = createPercentageDrawable().apply {
            text = if (percentageDisabled) "" else toPercentage.toString()
        }
        // A duration of 0 makes the swap instant; only the battery animates.
        percentage.setDrawable(percentageDrawable, 0L, onAnimationEnded)
        if (!bounds.isEmpty) {
            setAllBounds(bounds, percentageDisabled)
        }
    }

    /**
     * Battery attributes are themed first. Then the style referenced by batteryLevelViewStyle is
     * applied, and finally the BatteryLevelView attributes resolved from the theme, which override
     * values from the style.
     */
    override fun applyTheme(t: Resources.Theme) {
        super.applyTheme(t)

        battery.applyTheme(t)

        // Attributes may come from the style referenced by batteryLevelViewStyle
        // or from the BatteryLevelView style itself
        var a = t.obtainStyledAttributes(null, R.styleable.BatteryLevelViewStyle, 0, 0)
        // -1 means the theme does not set batteryLevelViewStyle, so the style step is skipped.
        val batteryStyle = a.getResourceId(R.styleable.BatteryLevelViewStyle_batteryLevelViewStyle, -1)
        a.recycle()
        a = if (batteryStyle != -1) t.obtainStyledAttributes(
            batteryStyle,
            R.styleable.BatteryLevelView
        ) else null
        assignAttributeValues(a)
        a?.recycle()

        // Finally apply the BatteryLevelView attributes resolved directly from the theme
        a = t.obtainStyledAttributes(null, R.styleable.BatteryLevelView, 0, 0)
        assignAttributeValues(a)
        a.recycle()
    }

    /**
     * Returning true lets the framework call applyTheme.
     */
    override fun canApplyTheme(): Boolean = true

    /**
     * Children are drawn in order device, text, battery, so later ones paint over earlier ones
     * where they overlap.
     */
    override fun draw(canvas: Canvas) {
        if (!hideDeviceIcon) {
            device.draw(canvas)
        }
        percentage.draw(canvas)
        battery.draw(canvas)
    }

    /**
     * Ends every child animation at once so all three parts reach their final state together.
     */
    override fun endAnimation() {
        paddingAnimator?.end()
        paddingAnimator = null
        percentage.endAnimation()
        device.endAnimation()
        battery.endAnimation()
    }

    override fun getAlpha() = internalAlpha

    /**
     * Intrinsic size mirrors the current bounds, so both report 0 before any bounds are set.
     */
    override fun getIntrinsicHeight() = bounds.height()

    override fun getIntrinsicWidth() = bounds.width()

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * Each bounds change lays out the children again, treating the text as enabled.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        setAllBounds(bounds)
    }

    /**
     * Shows an empty battery with the text disabled; showBatteryLevelBackground only sets
     * levelBackground on the empty state.
     */
    fun reset(fadeLevel: Boolean, animate: Boolean = true, showBatteryLevelBackground: Boolean = false) {
        if(showBatteryLevelBackground) {
            setState(
                percentageState = State(0F, true),
                batteryIconState = EMPTY_BATTERY_DRAWABLE_STATE.copy(levelBackground = true),
                fadeLevel = fadeLevel,
                animate = animate
            )
        } else {
            setState(
                percentageState = State(0F, true),
                batteryIconState = EMPTY_BATTERY_DRAWABLE_STATE,
                fadeLevel = fadeLevel,
                animate = animate
            )
        }
    }

    /**
     * Alpha is pushed to each child, since this drawable paints nothing of its own.
     */
    override fun setAlpha(alpha: Int) {
        internalAlpha = alpha
        device.alpha = alpha
        percentage.alpha = alpha
        battery.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // needs to be overridden to fulfill the Drawable contract
    }

    /**
     * Does not relayout; the new icon is applied at the next setAllBounds call, on a bounds change
     * or a percentage update.
     */
    fun setDeviceFormFactor(deviceType: DeviceFormFactor) {
        this.deviceFormFactor = deviceType
    }

    /**
     * Sets the state of this view.
     *
     * @param percentageState The percentage state
     *
     * @param batteryIconState The battery icon state
     *
     * @param fadeLevel Whether or not to fade the color of the battery icon level.
     *
     * @param animate Whether or not to animate the state change.
     *
     * @param onPercentageAnimationEnded Called when the percentage animation has ended.
     *
     * @param onBatteryIconAnimationEnded Called when the battery icon animation has ended.
     *
     * @see PercentageBatteryDrawable.FULL_BATTERY_DRAWABLE_STATE
     * @see PercentageBatteryDrawable.EMPTY_BATTERY_DRAWABLE_STATE
     */
    fun setState(
        percentageState: State?,
        batteryIconState: BatteryDrawable.State?,
        fadeLevel: Boolean,
        animate: Boolean = true,
        onPercentageAnimationEnded: (() -> Unit)? = null,
        onBatteryIconAnimationEnded: (() -> Unit)? = null
    ) {
        // toInt truncates, so 0.999 gives 99 and 1.0 gives 100. A null state leaves the text
        // unchanged.
        percentageState?.also {
            setPercentage(
                (percentageState.textPercentage * 100).toInt(),
                percentageState.percentageDisabled,
                onPercentageAnimationEnded
            )
        }

        // fadeLevel and animate affect only the battery; a null state leaves it unchanged.
        batteryIconState?.also {
            battery.setState(it, fadeLevel, animate, onBatteryIconAnimationEnded)
        }
    }

    companion object {
        /**
         * Base percentage text size in sp, scaled by one of the text factors in setAllBounds.
         */
        private const val PERCENTAGE_TEXT_SIZE = 30F

        /**
         * These scaling factors scale the device icons relative to the battery icon width, for example:
         * the scaling factor for smart implant is 0.8 because the smart implant icon width should be
         * 0.8 times the battery icon width.
         */
        private const val SCALING_FACTOR_OF_OTE_DEVICE_WIDTH_TO_BATTERY_WIDTH = 1.0F
        private const val SCALING_FACTOR_OF_BTE_DEVICE_WIDTH_TO_BATTERY_WIDTH = 1.1F
        private const val SCALING_FACTOR_OF_SMART_IMPLANT_WIDTH_TO_BATTERY_WIDTH = 0.8F

        /**
         * Used when the device icon is hidden, giving the text more room.
         */
        private const val SCALING_FACTOR_OF_PERCENTAGE_TEXT = 1.15F
        /**
         * Scaling factor for the percentage text when the device icon is shown next to it, which leaves
         * less space for the text.
         */
        private const val SCALING_FACTOR_OF_PERCENTAGE_TEXT_WITH_DEVICE_ICON = 1.0F

        /**
         * Full and empty levels (1 and 0) with every flag false; reset copies the empty state.
         */
        val FULL_BATTERY_DRAWABLE_STATE =
            BatteryDrawable.State(1F, false, false, false, false, false, false, false)
        val EMPTY_BATTERY_DRAWABLE_STATE =
            BatteryDrawable.State(0F, false, false, false, false, false, false, false)
    }
}
