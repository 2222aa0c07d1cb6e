package com.privario.sabretooth.model

fun createFullBatteryState() = PhoneBatteryState(
    chargingType = PhoneChargingType.NOT_CHARGING,
    level = PhoneBatteryLevel(100, 100),
    status = PhoneBatteryStatus.FULL,
    powerSaveMode = false
)

val PhoneBatteryLevel.percentage: Float
    get() = if (scale <= 0) -1f else (level * 100).toFloat() / scale

val PhoneBatteryStatus.isCharging: Boolean
    get() = this == PhoneBatteryStatus.CHARGING || this == PhoneBatteryStatus.FULL
