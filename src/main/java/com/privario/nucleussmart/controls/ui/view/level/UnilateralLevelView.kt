/*
 * Displays one LevelValue as a surface with a rocker button, a clinical badge, a blocking cover
 * and an accessibility layer, and turns presses on the rocker or the accessibility layer into
 * level changes. setValue loads a value from outside, while increment, decrement and the
 * accessibility callback all go through update. update shifts level by a delta, rebuilds value
 * through copySubclass, notifies onLevelChangeListener and redraws. updateButtonState recalculates
 * which rocker halves are enabled from the value's flags and scale. It runs after every level or
 * value change. update dereferences value with !!, so setValue must be called before any change
 * arrives.
 */
package com.privario.nucleussmart.controls.ui.view.level

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.controls.databinding.ViewLevelUnilateralBinding
import com.privario.nucleussmart.controls.model.BlockingState
import com.privario.nucleussmart.controls.model.LevelScale
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.copySubclass
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.util.addOnTalkBackStateChanged
import com.privario.sabretooth.util.getAccessibilityManager
import com.privario.sabretooth.util.isGone
import com.privario.sabretooth.util.setGone
import com.privario.sabretooth.util.setInvisible

/**
 * Shows a single level value with a rocker button to change it.
 */
public class UnilateralLevelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The layout is inflated with this view as its parent, so its children are attached directly
     * to this FrameLayout.
     */
    private val binding = ViewLevelUnilateralBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Fallback padding applied when either blocking-cover padding property is set to null.
     */
    public val defaultBlockingCoverPadding: Int =
            context.resources.getDimensionPixelOffset(R.dimen.level_blocking_view_default_padding)

    @ColorInt
    private var positiveColor: Int = Color.GREEN

    @ColorInt
    private var negativeColor: Int = Color.RED

    public var isAccessibilityEnabled: Boolean = false
        set(value) {
            field = value
            updateAccessibilityLayerVisibility()
        }

    /**
     * Working level, which can differ from value.value between setValue calls. The setter
     * refreshes button state only when the number actually changes.
     */
    public var level: Int = 0
        private set(value) {
            if (field != value) {
                field = value
                updateButtonState()
            }
        }

    /**
     * Replaced only by setValue and by update, through copySubclass.
     */
    public var value: LevelValue? = null
        private set

    public val blockingState: BlockingState? get() = value?.blockingState

    public val valueScale: LevelScale? get() = value?.scale

    public val isPositiveEnabled: Boolean get() = binding.btnLevel.isPositiveEnabled

    public val isNegativeEnabled: Boolean get() = binding.btnLevel.isNegativeEnabled

    /**
     * When false, update returns at once, so the rocker and the accessibility layer cannot change
     * the level. setValue still applies new values.
     */
    public var isUpdateEnabled = true

    public var blockingViewContentPaddingLeft: Int? = null
        set(value) {
            field = value
            binding.blockingCover.updateContentPadding(left = value ?: defaultBlockingCoverPadding)
        }

    public var blockingViewContentPaddingRight: Int? = null
        set(value) {
            field = value
            binding.blockingCover.updateContentPadding(right = value ?: defaultBlockingCoverPadding)
        }

    public var onLevelChangeListener: ((LevelValue) -> Unit)? = null

    public var onBlockingStateUpdate: (() -> Unit)? = null

    public var onButtonStateUpdate: (() -> Unit)? = null

    @ColorInt
    private fun getCurrentColor(): Int {
        val levelValue = value

        return when {
            // A missing or unavailable value uses the not-supported color. An unsynced value uses
            // a disabled color chosen by its sign. Otherwise the configured colors apply, with
            // zero counted as positive, so a synced, available value of -2 gives negativeColor.
            levelValue == null || !levelValue.isAvailable -> ContextCompat.getColor(context, R.color.level_not_supported)
            !levelValue.isSynced -> when {
                levelValue.value >= 0 -> ContextCompat.getColor(context, R.color.level_disabled_positive)
                else -> ContextCompat.getColor(context, R.color.level_disabled_negative)
            }
            levelValue.value >= 0 -> positiveColor
            else -> negativeColor
        }
    }

    init {
        var isRockerCentered = true
        var rockerMargin = 0
        var clinicalBadgeGravity = Gravity.START
        var clinicalBadgeMargin = resources.getDimensionPixelSize(R.dimen.clinical_badge_margin)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.UnilateralLevelView)

            positiveColor = attributes.getColor(R.styleable.UnilateralLevelView_positiveBackgroundColor, positiveColor)
            negativeColor = attributes.getColor(R.styleable.UnilateralLevelView_negativeBackgroundColor, negativeColor)
            isRockerCentered = attributes.getBoolean(R.styleable.UnilateralLevelView_rockerCentered, true)
            rockerMargin = attributes.getDimensionPixelSize(R.styleable.UnilateralLevelView_rockerMargin, 0)
            // The attribute's enum ordinal maps to a gravity. A missing attribute reads as -1 and
            // falls back to START.
            clinicalBadgeGravity = when (attributes.getInt(R.styleable.UnilateralLevelView_clinicalBadgeGravity, -1)) {
                0 -> Gravity.CENTER_HORIZONTAL
                1 -> Gravity.START
                2 -> Gravity.END
                else -> Gravity.START
            }
            clinicalBadgeMargin = attributes.getDimensionPixelSize(R.styleable.UnilateralLevelView_clinicalBadgeMargin, clinicalBadgeMargin)

            // TypedArray must be recycled once read.
            attributes.recycle()
        }

        binding.apply {
            // value is still null here, so the surface starts in the not-supported color.
            surface.setActiveColor(getCurrentColor(), false)

            setRockerPosition(isRockerCentered, rockerMargin)
            setClinicalBadgePosition(clinicalBadgeGravity, clinicalBadgeMargin)

            // The accessibility layer reports an absolute level, so the current level is
            // subtracted to get a delta: a level of 3 and a report of 5 give update(2). Speech in
            // progress is interrupted so the new number is announced immediately.
            accessibleLayerLevelView.onValueChanged = {
                this@UnilateralLevelView.update(it - this@UnilateralLevelView.level)

                context.getAccessibilityManager()?.interrupt()
                announceForAccessibility("$it")
            }

            // -1 is the lower half of the rocker, 1 the upper half
            btnLevel.onClickListener = { _, state ->
                when (state) {
                    -1 -> decrement()
                    1 -> increment()
                    else -> {}
                }
            }

            // With no value yet, both halves end up disabled.
            updateButtonState()

            addOnTalkBackStateChanged {
                updateAccessibilityLayerVisibility()
            }
        }
    }

    public fun increment(steps: Int = 1) {
        if (isPositiveEnabled) {
            // The delta is interval times steps, so an interval of 2 with 3 steps adds 6. Only one
            // interval of headroom is checked through isPositiveEnabled.
            update(value!!.scale.interval * steps)
        }
    }

    public fun decrement(steps: Int = 1) {
        if (isNegativeEnabled) {
            update(-(value!!.scale.interval) * steps)
        }
    }

    public fun setColors(@ColorInt positive: Int, @ColorInt negative: Int) {
        this.positiveColor = positive
        this.negativeColor = negative
        binding.surface.setActiveColor(getCurrentColor(), false)
    }

    private fun setClinicalBadgePosition(gravity: Int, margin: Int = 0) {
        binding.clinicalLevel.setBadgePosition(gravity, margin)
    }

    private fun setPositiveEnabled(value: Boolean) {
        // The guard ends the recursion: updateButtonState calls back into this setter, and on that
        // second pass the value already matches, so it stops.
        if (binding.btnLevel.isPositiveEnabled != value) {
            binding.btnLevel.isPositiveEnabled = value
            updateButtonState()
        }
    }

    private fun setNegativeEnabled(value: Boolean) {
        if (binding.btnLevel.isNegativeEnabled != value) {
            binding.btnLevel.isNegativeEnabled = value
            updateButtonState()
        }
    }

    private fun setRockerPosition(isCentered: Boolean, margin: Int = 0) {
        // The existing FrameLayout params are mutated in place. This is only called from init,
        // before the first layout.
        val rockerParams = binding.btnLevel.layoutParams as LayoutParams
        rockerParams.gravity = if (isCentered) Gravity.CENTER else Gravity.END or Gravity.CENTER_VERTICAL
        rockerParams.marginEnd = margin
    }

    private fun update(delta: Int) {
        if (!isUpdateEnabled) return

        // The level setter already ran updateButtonState, but against the old value. The call at
        // the end repeats it once value holds the new level.
        level = level + delta

        value = value!!.copySubclass(level)
        onLevelChangeListener?.invoke(value!!)

        binding.surface.setLevel(level)
        binding.accessibleLayerLevelView.setLevel(level)
        updateButtonState()
    }

    private fun updateAccessibilityLayerVisibility() {
        val accessibilityManager = context.getAccessibilityManager()
        // The layer stays hidden unless the flag is on, an accessibility manager exists with touch
        // exploration enabled, and the blocking cover is gone.
        val gone = !isAccessibilityEnabled || !(
                // set accessibility focusable only if TalkBack enabled and nothing is blocking
                accessibilityManager != null && accessibilityManager.isEnabled &&
                        accessibilityManager.isTouchExplorationEnabled && binding.blockingCover.isGone
                )

        binding.accessibleLayerLevelView.setGone(gone)
    }

    private fun updateButtonState() {
        val valueLocal = value
        // Elvis binds tighter than &&, so this reads as (clinically allowed, or false if null) and
        // synced.
        val isClinicallyAllowed =
                valueLocal?.isClinicallyAllowed ?: false && valueLocal?.isSynced == true

        // Increase is allowed when one more interval stays within maxValue. With an interval of 2
        // and a max of 10, level 8 enables it (10 ≤ 10) and level 9 disables it (11 > 10).
        setPositiveEnabled(
                isClinicallyAllowed &&
                        (valueLocal?.let { it.canIncrease && level + it.scale.interval <= it.scale.maxValue } == true)
        )
        setNegativeEnabled(
                isClinicallyAllowed &&
                        (valueLocal?.let { it.canDecrease && level - it.scale.interval >= it.scale.minValue } == true)
        )

        // The accessibility layer mirrors the rocker's enabled halves so its actions match.
        binding.accessibleLayerLevelView.isNegativeEnabled = isNegativeEnabled
        binding.accessibleLayerLevelView.isPositiveEnabled = isPositiveEnabled

        onButtonStateUpdate?.invoke()
    }

    public fun resetBlockingCoverHorizontalPaddings() {
        blockingViewContentPaddingRight = null
        blockingViewContentPaddingLeft = null
    }

    public fun setValue(levelValue: LevelValue, isButtonInvisibilityForced: Boolean = false) {
        val previousValue = value
        // Activation comes from the previous value, so the first setValue always passes false to
        // the surface and badge.
        val isActivated = previousValue?.isAvailable ?: false
        value = levelValue
        // Compared against the previous value, so the first call with a null blocking state does
        // not fire the callback.
        if (previousValue?.blockingState != levelValue.blockingState) {
            onBlockingStateUpdate?.invoke()
        }

        binding.blockingCover.state = levelValue.blockingState

        updateAccessibilityLayerVisibility()

        // While blocked, only the cover and the accessibility visibility change. Level, surface,
        // badge and buttons keep their earlier state.
        if (levelValue.blockingState == null) {

            level = levelValue.value

            levelValue.clinicalLevel?.let {
                binding.clinicalLevel.setLevel(
                        it,
                        levelValue.scale.minShown, levelValue.scale.maxShown,
                        !levelValue.isClinicallyAllowed,
                        isActivated
                )
            }

            binding.surface.setLevel(level, levelValue.scale, isActivated)
            updateButtonState()
            // Hidden when the value is not adjustable or the caller forces it.
            binding.btnLevel.setInvisible(!levelValue.isAdjustable || isButtonInvisibilityForced)
            binding.accessibleLayerLevelView.setLevel(
                    levelValue.value,
                    levelValue.scale.interval,
                    levelValue.scale.minValue,
                    levelValue.scale.maxValue
            )

            // The badge is hidden without a clinical level, or when the value is unsynced or
            // unavailable.
            binding.clinicalLevel.setGone(
                    levelValue.clinicalLevel == null || !levelValue.isSynced || !levelValue.isAvailable
            )
            binding.surface.setActiveColor(getCurrentColor(), isActivated)
        }
    }

    /**
     * The description goes to the two child layers that take accessibility focus, and super is not
     * called.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        binding.accessibleLayerLevelView.contentDescription = contentDescription
        binding.blockingCover.contentDescription = contentDescription
    }
}
