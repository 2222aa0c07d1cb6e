/*
 * Lists noise reduction levels that Gson maps by their annotated JSON names, each carrying a
 * separate numeric id that runs 0 through 8 in declaration order.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaNoiseReductionState(val id: Int) {
    @SerializedName("Disabled")
    Disabled(0),
    @SerializedName("Automatic")
    Automatic(1),
    @SerializedName("Off")
    Off(2),
    @SerializedName("VeryMild")
    VeryMild(3),
    @SerializedName("Mild")
    Mild(4),
    @SerializedName("Moderate")
    Moderate(5),
    @SerializedName("Medium")
    Medium(6),
    @SerializedName("Strong")
    Strong(7),
    @SerializedName("VeryStrong")
    VeryStrong(8),
    /**
     * Unknown breaks that run with 255.
     */
    @SerializedName("Unknown")
    Unknown(255)
}
