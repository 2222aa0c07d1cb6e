/*
 * Wraps one code-built PercentageBatteryLevelView in a FrameLayout and forwards every
 * BatteryLevelItem call to it, so callers only see the container. The container keeps its own copy
 * of side and icon setting, and saves the child's id, form factor, icon availability and its own
 * gone flag in SavedState. onRestoreInstanceState reapplies those values to the child and to the
 * container.
 */
package com.privario.nucleussmart.controls.ui.view.status.battery

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.customview.view.AbsSavedState
import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.nucleussmart.controls.ui.view.status.BatteryLevelItem
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.isGone
import com.privario.sabretooth.util.readBooleanCompat
import com.privario.sabretooth.util.writeBooleanCompat

class BatteryLevelViewContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BatteryLevelItem {

    /**
     * Defaults applied to the child in init until setSide is called.
     */
    private var laterality: Laterality = Laterality.Unilateral()
    private var locus: Locus = Locus.LEFT

    private val view = PercentageBatteryLevelView(context)

    /**
     * UNKNOWN leaves the child's icon setting as it is; DISABLED hides the icon and any other
     * value shows it.
     */
    var deviceIconAvailability = DeviceIconAvailability.UNKNOWN
        set(value) {
            field = value

            if (field != DeviceIconAvailability.UNKNOWN)
                view.setHideDeviceIcon(field == DeviceIconAvailability.DISABLED)
        }

    init {
        // A generated id lets the framework save and restore the child's own state, which is keyed
        // by view id.
        view.id = View.generateViewId()
        view.setSide(laterality, locus)

        addView(view)
    }

    override var hasIntro: Boolean
        get() = view.hasIntro
        set(value) {
            view.hasIntro = value
        }

    override var isAvailable: Boolean
        get() = view.isAvailable
        set(value) {
            view.isAvailable = value
        }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        val superState = savedState.superState

        super.onRestoreInstanceState(superState)

        // Putting back the saved id keeps the child matched with the state entry stored under that
        // id.
        view.id = savedState.viewId
        view.deviceFormFactor = savedState.deviceFormFactor

        // Assigning through the property runs its setter, so the hide-icon choice reaches the
        // child again.
        deviceIconAvailability = savedState.deviceIconAvailability

        isGone = savedState.isGone
    }

    override fun onSaveInstanceState(): Parcelable {
        val state = super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE

        return SavedState(state).apply {
            viewId = view.id
            deviceFormFactor = view.deviceFormFactor
            deviceIconAvailability = this@BatteryLevelViewContainer.deviceIconAvailability

            isGone = this@BatteryLevelViewContainer.isGone
        }
    }

    override fun reset(animate: Boolean) {
        view.reset(animate)
    }

    override fun setSide(laterality: Laterality, locus: Locus) {
        this.laterality = laterality
        this.locus = locus

        view.setSide(laterality, locus)
    }

    override fun setState(state: BatteryLevelState, animate: Boolean) {
        view.setState(state, animate)
    }

    /**
     * A null type is ignored and keeps the child's current form factor.
     */
    fun setType(deviceType: DeviceFormFactor?) {
        deviceType?.let { view.deviceFormFactor = it }
    }

    override fun startIntro() {
        view.startIntro()
    }

    internal class SavedState : View.BaseSavedState {
        /**
         * Both lateinit fields must be set before writeToParcel; onSaveInstanceState always sets
         * them.
         */
        lateinit var deviceFormFactor: DeviceFormFactor
        lateinit var deviceIconAvailability: DeviceIconAvailability
        var viewId = 0
        var isGone = false

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel, classLoader: ClassLoader?) : super(parcel, classLoader) {
            deviceFormFactor = DeviceFormFactor.entries[parcel.readInt()]

            // The double-bang throws if the stored index matches no DeviceIconAvailability entry.
            deviceIconAvailability = DeviceIconAvailability.find(parcel.readInt())!!

            viewId = parcel.readInt()
            isGone = parcel.readBooleanCompat()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)

            // The write order here (form factor ordinal, icon index, view id, gone flag) must
            // match the read order in the parcel constructor.
            parcel.writeInt(deviceFormFactor.ordinal)
            parcel.writeInt(deviceIconAvailability.index)
            parcel.writeInt(viewId)
            parcel.writeBooleanCompat(isGone)
        }

        internal companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {
            override fun createFromParcel(parcel: Parcel) = SavedState(parcel, null)
            override fun createFromParcel(parcel: Parcel, classLoader: ClassLoader) = SavedState(parcel, classLoader)
            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }
    }
}
