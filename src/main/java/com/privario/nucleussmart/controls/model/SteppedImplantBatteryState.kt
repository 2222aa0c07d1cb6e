/*
 * Holds an implant's stepped battery level, charging status and coil-disconnect flag, and derives
 * from them the battery view its supertype exposes: an enabled flag, a coarse charging state, an
 * unknown-level flag, a charging-error flag and a percentage. The percentage comes from mapping
 * the level to an implant battery step and taking that step's maximum percentage. A full level
 * maps to a different step depending on whether charging is complete. The state is parcelled as
 * two enum ordinals followed by one boolean, and the parcel constructor must read them in that
 * same order.
 */
package com.privario.nucleussmart.controls.model

import android.os.Parcel
import android.os.Parcelable

import com.privario.sabretooth.model.ImplantBatteryStep
import com.privario.sabretooth.util.readBooleanCompat
import com.privario.sabretooth.util.writeBooleanCompat
import com.privario.spapi.`val`.ImplantBatteryLevel2Val
import com.privario.spapi.`val`.ImplantChargingStatusChargingStateVal

/**
 * Represents battery state for the implant
 *
 * @property batteryLevel the stepped battery level of the implant
 * @property batteryChargingState the charging state of the implant
 * @property isChargingError whether the implant has a non-recoverable charging error
 */
internal data class SteppedImplantBatteryState(
    val batteryLevel: ImplantBatteryLevel2Val.Enum,
    val batteryChargingState: ImplantChargingStatusChargingStateVal.Enum,
    val isCoilDisconnected: Boolean,
) : BatteryLevelState() {

    /**
     * Reads the fields in the order writeToParcel writes them; an ordinal outside an enum's
     * entries throws an index exception instead of falling back to a default.
     */
    constructor(parcel: Parcel) : this(
        ImplantBatteryLevel2Val.Enum.entries[parcel.readInt()],
        ImplantChargingStatusChargingStateVal.Enum.entries[parcel.readInt()],
        parcel.readBooleanCompat()
    )

    /**
     * Disabled exactly when the coil is disconnected, whatever the level or charging state.
     */
    override val isEnabled: Boolean = !isCoilDisconnected

    override val chargingState: ChargingState = when (batteryChargingState) {
        // With no charger connected, the state is unknown only if the level is unknown too: a
        // MEDIUM level gives NORMAL, while UNKNOWN gives UNKNOWN.
        ImplantChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED -> when (batteryLevel) {
            ImplantBatteryLevel2Val.Enum.UNKNOWN -> ChargingState.UNKNOWN
            else -> ChargingState.NORMAL
        }
        // A recoverable error maps to PAUSED; only the non-recoverable error sets isChargingError.
        ImplantChargingStatusChargingStateVal.Enum.RECOVERABLE_CHARGING_ERROR -> ChargingState.PAUSED
        ImplantChargingStatusChargingStateVal.Enum.SLOW_CHARGING,
        ImplantChargingStatusChargingStateVal.Enum.FAST_CHARGING -> ChargingState.CHARGING
        ImplantChargingStatusChargingStateVal.Enum.CHARGING_COMPLETE -> ChargingState.CHARGING_COMPLETE
        ImplantChargingStatusChargingStateVal.Enum.NON_RECOVERABLE_CHARGING_ERROR -> ChargingState.CANNOT_CHARGE
        ImplantChargingStatusChargingStateVal.Enum.UNSUPPORTED_VALUE -> ChargingState.UNKNOWN
    }

    /**
     * UNSUPPORTED_VALUE is not counted as unknown here, though batteryLevelValue maps it to the
     * unknown step.
     */
    override val isLevelUnknown: Boolean = batteryLevel == ImplantBatteryLevel2Val.Enum.UNKNOWN

    override val isChargingError: Boolean
        get() = batteryChargingState == ImplantChargingStatusChargingStateVal.Enum.NON_RECOVERABLE_CHARGING_ERROR

    /**
     * Read only to choose between the two full steps in batteryLevelValue.
     */
    private val isChargingComplete =
        batteryChargingState == ImplantChargingStatusChargingStateVal.Enum.CHARGING_COMPLETE

    /**
     * Computed on first access and then cached. FULL with charging complete maps to FULL_COMPLETE
     * and any other FULL maps to FULL, so the same level can report two percentages.
     */
    override val batteryLevelValue: Float by lazy {
        (
            when (batteryLevel) {
                ImplantBatteryLevel2Val.Enum.UNKNOWN,
                ImplantBatteryLevel2Val.Enum.UNSUPPORTED_VALUE -> ImplantBatteryStep.UNKNOWN
                ImplantBatteryLevel2Val.Enum.EMPTY -> ImplantBatteryStep.EMPTY
                ImplantBatteryLevel2Val.Enum.FLAT -> ImplantBatteryStep.FLAT
                ImplantBatteryLevel2Val.Enum.LOW -> ImplantBatteryStep.LOW
                ImplantBatteryLevel2Val.Enum.MEDIUM -> ImplantBatteryStep.MEDIUM
                ImplantBatteryLevel2Val.Enum.GOOD -> ImplantBatteryStep.GOOD
                ImplantBatteryLevel2Val.Enum.FULL -> when {
                    isChargingComplete -> ImplantBatteryStep.FULL_COMPLETE
                    else -> ImplantBatteryStep.FULL
                }
            }
            ).maxPercentage
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Ordinals are written, so reordering either enum's entries changes how earlier parcels
        // decode.
        parcel.writeInt(batteryLevel.ordinal)
        parcel.writeInt(batteryChargingState.ordinal)
        parcel.writeBooleanCompat(isCoilDisconnected)
    }

    override fun describeContents(): Int = 0

    /**
     * Lets the Android framework rebuild instances by delegating to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SteppedImplantBatteryState> {
        override fun createFromParcel(parcel: Parcel): SteppedImplantBatteryState = SteppedImplantBatteryState(parcel)

        override fun newArray(size: Int): Array<SteppedImplantBatteryState?> = arrayOfNulls(size)
    }
}
