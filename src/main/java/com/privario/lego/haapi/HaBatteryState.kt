/*
 * Charging or not charging, written by Gson under the constant names.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaBatteryState {
    @SerializedName("NotCharging")
    NotCharging,
    @SerializedName("Charging")
    Charging
}
