/*
 * Holds two battery level forms. A non-rechargeable cell is reported as one of three named steps,
 * and a rechargeable cell as an integer.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

sealed class HaBatteryLevelAlt {
    data class HaNonRechargeable(val level: Level) {
        enum class Level {
            @SerializedName("AlmostEmpty")
            AlmostEmpty,

            @SerializedName("SoonToBeEmpty")
            SoonToBeEmpty,

            @SerializedName("Normal")
            Normal
        }
    }

    data class HaRechargeableBatteryLevel(val level: Int)
}
