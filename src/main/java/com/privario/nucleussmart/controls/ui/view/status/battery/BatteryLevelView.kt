package com.privario.nucleussmart.controls.ui.view.status.battery

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.customview.view.AbsSavedState
import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.nucleussmart.controls.model.BatteryLevelStateType
import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.nucleussmart.controls.model.HearingAidBatteryState
import com.privario.nucleussmart.controls.model.PercentageProcessorBatteryState
import com.privario.nucleussmart.controls.model.SteppedImplantBatteryState
import com.privario.nucleussmart.controls.model.SteppedProcessorBatteryState
import com.privario.nucleussmart.controls.ui.view.status.BatteryLevelItem
import com.privario.nucleussmart.controls.ui.view.status.StatusView
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.util.readBooleanCompat
import com.privario.sabretooth.util.writeBooleanCompat

/**
 * A base battery level view that extends [StatusView].
 *
 * @property deviceFormFactor the type of the device.
 */
internal abstract class BatteryLevelView : StatusView, BatteryLevelItem {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * The current state of the object. Used to maintain state during configuration changes.
     */
    var state: BatteryLevelState? = null

    /**
     * The type of the device.
     */
    abstract var deviceFormFactor: DeviceFormFactor

    /**
     * Implementations receive a nullable state; restoring a null state leads to reset(false)
     * instead.
     */
    abstract fun setOrReset(state: BatteryLevelState?, animate: Boolean)

    /**
     * Assigns the styleable attributes from the provided styled attributes.
     *
     * @param a the styled attributes set to read values from (may be `null`).
     */
    protected abstract fun assignAttributeValues(a: TypedArray?)

    abstract fun setHideDeviceIcon(hideDeviceIcon: Boolean)

    /**
     * Applies attributes in two passes: first the style named by the theme's
     * batteryLevelViewStyle, then the attributes set on the view itself. The later pass overrides
     * the earlier one.
     */
    protected fun setAttributeValues(attrs: AttributeSet?) {
        val theme = context.theme

        val styleAttrs =
                theme.obtainStyledAttributes(attrs, R.styleable.BatteryLevelViewStyle, 0, 0)

        // -1 is the fallback when the theme sets no batteryLevelViewStyle, and it skips the
        // default-style pass.
        val defaultStyleId =
                styleAttrs.getResourceId(R.styleable.BatteryLevelViewStyle_batteryLevelViewStyle, -1)

        // Recycled before the next obtainStyledAttributes call, because the typed array is not
        // used again.
        styleAttrs.recycle()

        var refAttrs = if (defaultStyleId != -1) {
            theme.obtainStyledAttributes(defaultStyleId, R.styleable.BatteryLevelView)
        } else null

        // This receives null when there is no default style, so implementations must accept null.
        assignAttributeValues(refAttrs)
        refAttrs?.recycle()

        // Inline XML attributes are read last so they take precedence over the default style.
        refAttrs = theme.obtainStyledAttributes(attrs, R.styleable.BatteryLevelView, 0, 0)

        assignAttributeValues(refAttrs)
        refAttrs.recycle()
    }

    /**
     * Only the drawable's dirty region is invalidated. The redraw is posted for the next animation
     * frame, not done immediately.
     */
    override fun invalidateDrawable(drawable: Drawable) {
        val bounds = drawable.dirtyBounds

        postInvalidateOnAnimation(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    /**
     * A restored view always has hasIntro cleared. The state must be a SavedState written by
     * onSaveInstanceState, or the cast throws.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        hasIntro = false

        val savedState = state as SavedState

        this.state = savedState.state

        // With no saved battery state, the view is reset without animation.
        if(this.state == null) {
            reset(false)
        }

        // onSaveInstanceState always passes a non-null super state (EMPTY_STATE as fallback), so
        // this holds for states it produced.
        val superState = savedState.superState!!

        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        // SavedState needs a non-null super state, hence the EMPTY_STATE fallback.
        val superState = super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE

        return SavedState(superState).apply {
            state = this@BatteryLevelView.state
        }
    }

    /**
     * A saved state shared by the battery level views.
     */
    internal class SavedState : AbsSavedState {

        /**
         * The state maintained by the view.
         *
         */
        var state: BatteryLevelState? = null

        /**
         * Constructs the saved state from the provided [superState].
         *
         * @param superState the super state object to use.
         */
        constructor(superState: Parcelable) : super(superState)

        /**
         * Constructs the saved state from the provided [parcel] that was created using the provided
         * [classLoader].
         *
         * @param parcel the parcel to read the saved state from.
         * @param classLoader the classloader to resolve the app's classes from.
         */
        private constructor(
                parcel: Parcel,
                classLoader: ClassLoader?
        ) : super(parcel, classLoader) {
            // Parcel layout: an "is null" flag, then, only when non-null, the type ordinal
            // followed by the state's own fields. This must mirror writeToParcel exactly.
            if (!parcel.readBooleanCompat()) {
                // The type is stored by enum ordinal. Reordering BatteryLevelStateType entries
                // changes how stored ordinals map back to types, and an out-of-range ordinal
                // throws.
                val type = BatteryLevelStateType.entries[parcel.readInt()]

                state = when (type) {
                    BatteryLevelStateType.SteppedProcessorBatteryState ->
                        SteppedProcessorBatteryState(parcel)
                    BatteryLevelStateType.SteppedImplantBatteryState ->
                        SteppedImplantBatteryState(parcel)
                    BatteryLevelStateType.PercentageProcessorBatteryState ->
                        PercentageProcessorBatteryState(parcel)
                    BatteryLevelStateType.HearingAidBatteryState ->
                        HearingAidBatteryState(parcel)
                }
            }
        }

        /**
         * Writes the saved state into the provided [parcel].
         *
         * @param parcel the parcel to write the saved state to.
         * @param flags flags used affecting how the object is written.
         */
        override fun writeToParcel(
                parcel: Parcel,
                flags: Int
        ) {
            super.writeToParcel(parcel, flags)

            // true means "no state", so nothing else follows in the parcel.
            parcel.writeBooleanCompat(state == null)

            state?.let {
                // The type ordinal must be written before the fields. Each subtype written here
                // needs a matching branch in the parcel constructor.
                when (it) {
                    is PercentageProcessorBatteryState ->
                        parcel.writeInt(BatteryLevelStateType.PercentageProcessorBatteryState.ordinal)
                    is SteppedImplantBatteryState ->
                        parcel.writeInt(BatteryLevelStateType.SteppedImplantBatteryState.ordinal)
                    is SteppedProcessorBatteryState ->
                        parcel.writeInt(BatteryLevelStateType.SteppedProcessorBatteryState.ordinal)
                    is HearingAidBatteryState ->
                        parcel.writeInt(BatteryLevelStateType.HearingAidBatteryState.ordinal)
                }

                it.writeToParcel(parcel, flags)
            }
        }

        /**
         * Internal companion object used for constructing saved state from a parcel.
         *
         */
        internal companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {

            /**
             * Constructs saved state from the provided [parcel] without requiring a classloader to
             * resolve the app's classes from.
             *
             * @param parcel the parcel to read state from.
             *
             * @return the saved state read from the specified [parcel].
             */
            override fun createFromParcel(parcel: Parcel) = SavedState(parcel, null)

            /**
             * Constructs saved state from the provided [parcel] that was created using the
             * provided [classLoader].
             *
             * @param parcel the parcel to read state from.
             * @param classLoader the classloader to resolve the app's classes from.
             *
             * @return the saved state read from the specified [parcel].
             */
            override fun createFromParcel(
                    parcel: Parcel,
                    classLoader: ClassLoader?
            ) = SavedState(parcel, classLoader)

            /**
             * Constructs an array of the specified [size].
             *
             * @param size the size of the array to construct.
             *
             * @return an array of type [SavedState] constructed with the specified size.
             */
            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }
    }

    internal companion object {
        const val BATTERY_WIDTH_DIP = 20f
        const val BATTERY_HEIGHT_DIP = 30f
        const val PADDING_HORIZONTAL_BETWEEN_ICONS_DIP = 6f
        const val ANIMATION_DURATION = 300L
    }
}
