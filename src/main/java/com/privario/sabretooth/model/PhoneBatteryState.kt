package com.privario.sabretooth.model

/**
 * Represents the battery state of the phone.
 */
data class PhoneBatteryState(
    val chargerType: PhoneChargingType,
    val batteryLevel: PhoneBatteryLevel,
    val batteryStatus: PhoneBatteryStatus,
    val isBatteryLow: Boolean,
)
