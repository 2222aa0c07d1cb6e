/*
 * Battery level as discrete steps Level0 to Level9, plus Unused and Unknown. Gson writes each
 * under its constant name.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaBatteryLevel {
    @SerializedName("Unused")
    Unused,
    /**
     * Level0 has ordinal 1 because Unused comes first, so take the step from the name rather than
     * from the ordinal.
     */
    @SerializedName("Level0")
    Level0,
    @SerializedName("Level1")
    Level1,
    @SerializedName("Level2")
    Level2,
    @SerializedName("Level3")
    Level3,
    @SerializedName("Level4")
    Level4,
    @SerializedName("Level5")
    Level5,
    @SerializedName("Level6")
    Level6,
    @SerializedName("Level7")
    Level7,
    @SerializedName("Level8")
    Level8,
    @SerializedName("Level9")
    Level9,
    @SerializedName("Unknown")
    Unknown
}
