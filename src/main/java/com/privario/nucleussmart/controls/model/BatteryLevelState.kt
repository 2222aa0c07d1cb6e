package com.privario.nucleussmart.controls.model

import android.os.Parcelable

/**
 * Sealed class that allows access to the battery properties depending in the specific state.
 */
sealed class BatteryLevelState : Parcelable {
    /**
     * Every subclass must also implement Parcelable, since this sealed base extends it.
     */
    abstract val batteryLevelValue: Float
    abstract val isEnabled: Boolean
    abstract val isLevelUnknown: Boolean
    abstract val isChargingError: Boolean
    abstract val chargingState: ChargingState
}
