/*
 * Battery kind: rechargeable, one of several cell sizes, or Unknown, written by Gson under the
 * constant names.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaBatteryType {
    @SerializedName("Rechargeable")
    Rechargeable,
    @SerializedName("Size312")
    Size312,
    @SerializedName("Size13")
    Size13,
    @SerializedName("Size10A")
    Size10A,
    @SerializedName("Size675")
    Size675,
    @SerializedName("Unknown")
    Unknown
}
