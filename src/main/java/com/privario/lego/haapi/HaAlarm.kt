/*
 * Alarm kinds, which Gson writes under names identical to the constant names.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaAlarm {
    @SerializedName("FlatBattery")
    FlatBattery,

    @SerializedName("LowBattery")
    LowBattery,

    @SerializedName("HaRestartRequired")
    HaRestartRequired
}
