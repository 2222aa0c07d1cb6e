/*
 * Gives a full-battery default state, a percentage (level 50 of scale 200 gives 25, and a scale of
 * 0 or less gives -1) and a charging check that also counts FULL.
 */
package com.privario.sabretooth.model

fun createFullBatteryState() = PhoneBatteryState(
    chargerType = PhoneChargingType.NOT_CHARGING,
    batteryLevel = PhoneBatteryLevel(100, 100),
    batteryStatus = PhoneBatteryStatus.FULL,
    isBatteryLow = false
)

val PhoneBatteryLevel.percentage: Float
    get() = if (scale <= 0) -1f else (level * 100).toFloat() / scale

val PhoneBatteryStatus.isCharging: Boolean
    get() = this == PhoneBatteryStatus.CHARGING || this == PhoneBatteryStatus.FULL
