package com.privario.nucleussmart.controls.ui.view.status

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

import androidx.annotation.CallSuper
import androidx.customview.view.AbsSavedState

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.readBooleanCompat
import com.privario.sabretooth.util.setInvisible
import com.privario.sabretooth.util.writeBooleanCompat

/**
 * Base view for a [StatusItem].
 */
abstract class StatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), StatusItem {

    /**
     * The [StatusItem]'s processor laterality.
     */
    var laterality: Laterality = Laterality.Unilateral()
        private set

    /**
     * The [StatusItem]'s processor side.
     */
    var locus = Locus.RIGHT
        private set

    /**
     * Sets whether this [StatusItem]'s visual components should be drawn.
     */
    override var isAvailable: Boolean = false
        set(value) {
            field = value
            setInvisible(!value)
        }

    @CallSuper
    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast fails unless the state was produced by onSaveInstanceState of this class.
        // Subclasses must wrap it rather than replace it.
        state as SavedState
        // Only the wrapped superState may go to View, never the wrapper itself.
        super.onRestoreInstanceState(state.superState)
        // Assigned through the setter so that visibility is applied again after a restore.
        isAvailable = state.isAvailable
    }

    /**
     * Saves the availability together with the parent state.
     */
    @CallSuper
    override fun onSaveInstanceState(): Parcelable? = SavedState(super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE).apply {
        // EMPTY_STATE stands in for a null parent state because AbsSavedState rejects a null super
        // state.
        isAvailable = this@StatusView.isAvailable
    }

    /**
     * Must be used to set side based on placement.
     */
    override fun setSide(laterality: Laterality, locus: Locus) {
        this.laterality = laterality
        this.locus = locus

        // Runs after both fields are set, so subclasses see a consistent laterality and locus.
        sideUpdated()
    }

    /**
     * Called when side is updated to allow updating of any visuals that may change based on visible
     * device.
     */
    abstract fun sideUpdated()

    class SavedState : AbsSavedState {
        var isAvailable = false

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel, classLoader: ClassLoader?) : super(parcel, classLoader) {
            // The super constructor reads the parent state first. This read must match the write
            // order in writeToParcel.
            isAvailable = parcel.readBooleanCompat()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeBooleanCompat(isAvailable)
        }

        // Implements ClassLoaderCreator so that the given loader can be used for the nested super
        // state. The plain overload passes null.
        companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader) = SavedState(source, loader)
            override fun createFromParcel(parcel: Parcel) = SavedState(parcel, null)
            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }
    }
}
