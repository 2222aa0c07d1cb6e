/*
 * Reports a rechargeable battery only when all three battery status flags are true.
 */
@file:JvmName("ProcessorCapabilitiesKt")

package com.privario.nucleussmart.device.abstraction.spapi.model

fun ProcessorCapabilities.isRechargeableBatteryAvailable(): Boolean =
    hasBatteryStatus && hasBatteryChargeStatus && hasBatteryChargingStatus
