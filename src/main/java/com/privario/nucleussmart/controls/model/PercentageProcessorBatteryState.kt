/*
 * Adapts a battery status, a charge value and a charging state into the BatteryLevelState view,
 * and makes it Parcelable. The derived properties are computed once at construction from the three
 * private inputs. The parcel constructor and writeToParcel must keep the same field order and
 * types, so that a written state reads back equal.
 */
package com.privario.nucleussmart.controls.model

import android.os.Parcel
import android.os.Parcelable
import com.privario.sabretooth.util.readBooleanCompat
import com.privario.sabretooth.util.writeBooleanCompat
import com.privario.spapi.`val`.BatteryChargeVal
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.BatteryStatusVal.Enum.UNKNOWN
import com.privario.spapi.`val`.ChargingStatusChargingStateVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED
import com.privario.spapi.`val`.ChargingStatusChargingStateVal.Enum.CHARGING
import com.privario.spapi.`val`.ChargingStatusChargingStateVal.Enum.CHARGING_COMPLETE
import com.privario.spapi.`val`.ChargingStatusChargingStateVal.Enum.NON_RECOVERABLE_CHARGING_ERROR
import com.privario.spapi.`val`.ChargingStatusChargingStateVal.Enum.RECOVERABLE_CHARGING_ERROR
import com.privario.spapi.`val`.ChargingStatusChargingStateVal.Enum.UNSUPPORTED_VALUE

/**
 * The battery state for percentage based battery type
 */
data class PercentageProcessorBatteryState(
    private val batteryState: BatteryStatusVal.Enum,
    private val batteryCharge: BatteryChargeVal,
    private val batteryChargingState: ChargingStatusChargingStateVal.Enum,
    override val isEnabled: Boolean
) : BatteryLevelState() {

    /**
     * The when has a branch for each charging-state enum value, so it needs no else. Recoverable
     * errors show as PAUSED and non-recoverable ones as CANNOT_CHARGE.
     */
    override val chargingState: ChargingState = when (batteryChargingState) {
        // With no charger attached, the state is UNKNOWN only when the battery status is also
        // UNKNOWN.
        CHARGER_NOT_CONNECTED -> if (batteryState == UNKNOWN) ChargingState.UNKNOWN else ChargingState.NORMAL
        RECOVERABLE_CHARGING_ERROR -> ChargingState.PAUSED
        CHARGING -> ChargingState.CHARGING
        CHARGING_COMPLETE -> ChargingState.CHARGING_COMPLETE
        NON_RECOVERABLE_CHARGING_ERROR -> ChargingState.CANNOT_CHARGE
        UNSUPPORTED_VALUE -> ChargingState.UNKNOWN
    }

    /**
     * The charge value is not checked here; only the battery status decides this flag.
     */
    override val isLevelUnknown = (batteryState == UNKNOWN)

    /**
     * Scales the charge to a fraction, so a charge of 75 gives 0.75.
     */
    override val batteryLevelValue: Float = batteryCharge.get().toFloat() / 100

    // Enums are restored from the ids written in writeToParcel
    constructor(parcel: Parcel) : this(
        BatteryStatusVal.fromId(parcel.readInt()).get(),
        BatteryChargeVal(parcel.readLong()),
        ChargingStatusChargingStateVal.fromId(parcel.readInt()).get(),
        parcel.readBooleanCompat()
    )

    /**
     * Only the non-recoverable error counts here; a recoverable one is reported through
     * chargingState as PAUSED instead.
     */
    override val isChargingError: Boolean
        get() = batteryChargingState == NON_RECOVERABLE_CHARGING_ERROR

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes status id, charge, charging-state id and enabled flag, in the same order the parcel
     * constructor reads them. Changing one side without the other misreads every field that
     * follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(batteryState.id.toInt())
        parcel.writeLong(batteryCharge.get().toLong())
        parcel.writeInt(batteryChargingState.id)
        parcel.writeBooleanCompat(isEnabled)
    }

    /**
     * createFromParcel delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PercentageProcessorBatteryState> {
        override fun createFromParcel(parcel: Parcel) = PercentageProcessorBatteryState(parcel)
        override fun newArray(size: Int): Array<PercentageProcessorBatteryState?> = arrayOfNulls(size)
    }
}
