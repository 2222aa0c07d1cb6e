/*
 * Accessory kinds, each carrying a numeric id. Gson writes the enum by its annotated name, not by
 * id.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaAccessoryType(val id: Int) {
    @SerializedName("NoAccessory")
    NoAccessory(0x00),

    @SerializedName("SASType1")
    SASType1(0x01),

    @SerializedName("SpouseMicType1")
    SpouseMicType1(0x02),

    @SerializedName("SASType2")
    SASType2(0x03),

    @SerializedName("SpouseMicType2")
    SpouseMicType2(0x04),

    @SerializedName("SpouseMicProType2")
    SpouseMicProType2(0x05),

    @SerializedName("SpouseMicMicroType2")
    SpouseMicMicroType2(0x06),

    /**
     * Unknown takes 0xFF, outside the 0x00 to 0x06 run used by the other constants.
     */
    @SerializedName("Unknown")
    Unknown(0xFF),
}
