/*
 * Wraps a hearing aid's battery enums as a BatteryLevelState. At construction it derives the
 * charging state, an unknown-level flag and a 0–1 level fraction. It writes itself to a Parcel as
 * three enum ordinals plus the enabled flag, and reads them back in that same order.
 */
package com.privario.nucleussmart.controls.model

import android.os.Parcel
import android.os.Parcelable
import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.utils.getBatteryPercentage
import com.privario.sabretooth.util.readBooleanCompat
import com.privario.sabretooth.util.writeBooleanCompat

data class HearingAidBatteryState(

    val batteryState: HaBatteryState,

    val batteryLevel: HaBatteryLevel,

    val batteryType: HaBatteryType,

    override val isEnabled: Boolean

) : BatteryLevelState() {

    /**
     * Reads fields in the order writeToParcel writes them, and each int indexes that enum's
     * values() array.
     */
    constructor(parcel: Parcel) : this(
        HaBatteryState.values()[parcel.readInt()],
        HaBatteryLevel.values()[parcel.readInt()],
        HaBatteryType.values()[parcel.readInt()],
        parcel.readBooleanCompat()
    )

    /**
     * No else branch, so every HaBatteryState constant needs its own case.
     */
    override val chargingState: ChargingState = when (batteryState) {
        HaBatteryState.NotCharging -> ChargingState.NORMAL
        HaBatteryState.Charging -> ChargingState.CHARGING
    }

    override val isChargingError: Boolean
        get() = false

    override val isLevelUnknown: Boolean = batteryLevel == HaBatteryLevel.Unknown

    /**
     * Turns the percentage into a fraction, so 80 becomes 0.8. A null percentage gives 0.0.
     */
    override val batteryLevelValue: Float =
        batteryType.getBatteryPercentage(batteryLevel)?.div(100.0f) ?: 0.0f

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(batteryState.ordinal)
        parcel.writeInt(batteryLevel.ordinal)
        parcel.writeInt(batteryType.ordinal)
        parcel.writeBooleanCompat(isEnabled)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HearingAidBatteryState> {
        override fun createFromParcel(parcel: Parcel): HearingAidBatteryState {
            return HearingAidBatteryState(parcel)
        }

        override fun newArray(size: Int): Array<HearingAidBatteryState?> {
            return arrayOfNulls(size)
        }
    }
}
