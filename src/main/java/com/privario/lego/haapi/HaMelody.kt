/*
 * Lists the melody values that Gson reads from and writes to JSON, each constant tagged with a
 * @SerializedName equal to its own name. The enum holds no fields or logic; the tags only fix the
 * JSON text.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaMelody {
    /**
     * Because the annotation sets each JSON name, renaming a constant keeps its JSON text unless
     * the annotation changes too, and a new constant needs its own annotation.
     */
    @SerializedName("Idle")
    Idle,
    @SerializedName("Kill")
    Kill,
    @SerializedName("Busy")
    Busy,
    @SerializedName("VolumeChange")
    VolumeChange,
    @SerializedName("VolumeLimitReached")
    VolumeLimitReached,
    @SerializedName("Program1Selected")
    Program1Selected,
    @SerializedName("Program2Selected")
    Program2Selected,
    @SerializedName("Program3Selected")
    Program3Selected,
    @SerializedName("Program4Selected")
    Program4Selected,
    @SerializedName("DAIProgramSelected")
    DAIProgramSelected,
    @SerializedName("AutoPhoneProgramSelected")
    AutoPhoneProgramSelected,
    @SerializedName("StreamingEnabled")
    StreamingEnabled,
    @SerializedName("BTBStreamingEnabled")
    BTBStreamingEnabled,
    @SerializedName("BTPhoneRinging")
    BTPhoneRinging,
    @SerializedName("DelayedActivation5Sec")
    DelayedActivation5Sec,
    @SerializedName("DelayedActivation10Sec")
    DelayedActivation10Sec,
    @SerializedName("DelayedActivation20Sec")
    DelayedActivation20Sec,
    @SerializedName("DelayedActivation30Sec")
    DelayedActivation30Sec,
    @SerializedName("DeviceDiagnostics")
    DeviceDiagnostics,
    @SerializedName("FlightMode")
    FlightMode,
    @SerializedName("LowBatteryWarning")
    LowBatteryWarning,
    @SerializedName("PowerDown")
    PowerDown,
    @SerializedName("WirelessPairingSucceeded")
    WirelessPairingSucceeded,
    @SerializedName("WirelessExit")
    WirelessExit,

}
