/*
 * Converts a battery type and a discrete battery level into a percentage, or null when the level
 * is Unknown. Rechargeable types use a five-step scale where pairs of levels share 0, 20, 50, 80
 * or 100. Every other type, including Unknown, goes through the non-rechargeable mapping, which
 * fixes a few levels itself and passes the rest to the rechargeable scale.
 */
package com.privario.lego.haapi.utils

import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryType

/**
 * The result is null only when the level is Unknown. For example, Size312 with Level3 falls
 * through to the rechargeable scale and yields 20.
 */
fun HaBatteryType.getBatteryPercentage(batteryLevel: HaBatteryLevel): Int? =
    when (this) {
        HaBatteryType.Rechargeable -> batteryLevel.toRechargeableBatteryPercentage()
        HaBatteryType.Size312,
        HaBatteryType.Size13,
        HaBatteryType.Size10A,
        HaBatteryType.Size675,
        HaBatteryType.Unknown -> batteryLevel.toNonRechargeableBatteryPercentage()
    }

fun HaBatteryLevel.toNonRechargeableBatteryPercentage() =
    when (this) {
        HaBatteryLevel.Unused,
        HaBatteryLevel.Level0 -> 0

        // These levels reuse the rechargeable scale, so Unknown yields null here too, and the
        // inferred return type is Int?.
        HaBatteryLevel.Level1,
        HaBatteryLevel.Level2,
        HaBatteryLevel.Level3,
        HaBatteryLevel.Level4,
        HaBatteryLevel.Level6,
        HaBatteryLevel.Level7,
        HaBatteryLevel.Level8,
        HaBatteryLevel.Unknown -> this.toRechargeableBatteryPercentage()

        HaBatteryLevel.Level5 -> 50
        HaBatteryLevel.Level9 -> 100
    }

/**
 * Unknown maps to null, which keeps it apart from the 0 given to Unused, Level0 and Level1.
 */
fun HaBatteryLevel.toRechargeableBatteryPercentage() =
    when (this) {
        HaBatteryLevel.Unused,
        HaBatteryLevel.Level0,
        HaBatteryLevel.Level1 -> 0

        HaBatteryLevel.Level2,
        HaBatteryLevel.Level3 -> 20

        HaBatteryLevel.Level4,
        HaBatteryLevel.Level5 -> 50

        HaBatteryLevel.Level6,
        HaBatteryLevel.Level7 -> 80

        HaBatteryLevel.Level8,
        HaBatteryLevel.Level9 -> 100

        HaBatteryLevel.Unknown -> null
    }
