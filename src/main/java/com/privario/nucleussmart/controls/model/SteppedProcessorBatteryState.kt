/*
 * Holds a processor's battery status and an enabled flag, converting the status to a battery step
 * whose maximum percentage serves as the level value. Charging state is always NORMAL and no
 * charging error is ever reported. It is parcelled as the status id followed by the enabled
 * boolean, and read back in that order.
 */
package com.privario.nucleussmart.controls.model

import android.os.Parcel
import android.os.Parcelable

import com.privario.sabretooth.model.BatteryStep
import com.privario.sabretooth.model.toStep
import com.privario.sabretooth.util.readBooleanCompat
import com.privario.sabretooth.util.writeBooleanCompat
import com.privario.spapi.`val`.BatteryStatusVal

/**
 * Represents battery state for the processor.
 *
 * @property step stepped battery level for the processor
 */
internal data class SteppedProcessorBatteryState(
    private val batteryState: BatteryStatusVal.Enum,
    override val isEnabled: Boolean,
) : BatteryLevelState() {

    /**
     * Rebuilds the status from its written id through fromId and get(), mirroring writeToParcel's
     * order.
     */
    constructor(parcel: Parcel) : this(
        BatteryStatusVal.fromId(parcel.readInt()).get(),
        parcel.readBooleanCompat()
    )

    /**
     * Set at construction; batteryLevelValue reads it during initialization, so it must stay
     * declared above that property.
     */
    val step: BatteryStep = batteryState.toStep()

    override val chargingState = ChargingState.NORMAL

    override val isLevelUnknown: Boolean = batteryState == BatteryStatusVal.Enum.UNKNOWN

    override val isChargingError: Boolean
        get() = false

    override val batteryLevelValue: Float = step.maxPercentage

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the status id, not its ordinal, to match the fromId lookup in the parcel
        // constructor.
        parcel.writeInt(batteryState.id.toInt())
        parcel.writeBooleanCompat(isEnabled)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SteppedProcessorBatteryState> {
        override fun createFromParcel(parcel: Parcel): SteppedProcessorBatteryState = SteppedProcessorBatteryState(parcel)

        override fun newArray(size: Int): Array<SteppedProcessorBatteryState?> = arrayOfNulls(size)
    }
}
