/*
 * Names wind noise reduction levels, each with a numeric id; Gson serializes the name, not the id.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaWindNoiseReductionState(val id: Int) {
    @SerializedName("Disabled")
    Disabled(0),

    @SerializedName("Off")
    Off(1),

    @SerializedName("Mild")
    Mild(2),

    @SerializedName("Medium")
    Medium(3),

    @SerializedName("Strong")
    Strong(4),

    @SerializedName("Unknown")
    Unknown(255)
}
