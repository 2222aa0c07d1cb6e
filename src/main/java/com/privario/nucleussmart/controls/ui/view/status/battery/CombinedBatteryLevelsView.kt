/*
 * Stacks two BatteryLevelViewContainer children vertically with weight 1 each, and the top one
 * starts with setGone(true). Both children get generated ids, which onSaveInstanceState writes
 * into SavedState and onRestoreInstanceState puts back. The framework restores this view before
 * its children, so the children get back the ids their saved state is keyed under.
 */
package com.privario.nucleussmart.controls.ui.view.status.battery

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.customview.view.AbsSavedState
import com.privario.sabretooth.util.dpToPx
import com.privario.sabretooth.util.setGone

/**
 * A vertically aligned view container that contains two [BatteryLevelViewContainer] instances (one
 * above the other).
 */
class CombinedBatteryLevelsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    // Unique ids for battery level views are required for state preservation.
    val smartImplantBatteryLevel = BatteryLevelViewContainer(context).apply {
        id = View.generateViewId()
        setGone(true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1f
            // The 8 dp gap above the top child is converted to pixels for the margin.
            val topMarginPx = dpToPx(8F)
            topMargin = topMarginPx
        }
    }

    val batteryLevel = BatteryLevelViewContainer(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1f
        }
    }

    init {
        orientation = VERTICAL
        addView(smartImplantBatteryLevel)
        addView(batteryLevel)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any state that onSaveInstanceState did not produce makes this cast throw
        // ClassCastException.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)

        // Setting the ids here, before the children restore, replaces the newly generated ids with
        // the ones their saved state is keyed by.
        smartImplantBatteryLevel.id = savedState.smartImplantBatteryViewId
        batteryLevel.id = savedState.batteryViewId
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // A null super state is replaced with EMPTY_STATE because the SavedState constructor takes
        // a non-null Parcelable.
        val savedState = SavedState(superState ?: AbsSavedState.EMPTY_STATE)
        savedState.smartImplantBatteryViewId = smartImplantBatteryLevel.id
        savedState.batteryViewId = batteryLevel.id
        return savedState
    }

    class SavedState : BaseSavedState {
        var smartImplantBatteryViewId: Int = 0
        var batteryViewId: Int = 0

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads the two ids in the same order that writeToParcel writes them after the super
         * state, so the two orders must stay matched.
         */
        private constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            smartImplantBatteryViewId = parcel.readInt()
            batteryViewId = parcel.readInt()
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * needs to rebuild this class.
         */
        companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {
            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel, null)
            }

            override fun createFromParcel(parcel: Parcel, classLoader: ClassLoader): SavedState {
                return SavedState(parcel, classLoader)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(smartImplantBatteryViewId)
            parcel.writeInt(batteryViewId)
        }
    }
}
