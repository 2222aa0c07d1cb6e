/*
 * Enumerates states that Gson maps to and from JSON by their annotated names.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaMixInState {
    @SerializedName("NoMixIn")
    NoMixIn,
    @SerializedName("LEConnected")
    LEConnected,
    @SerializedName("BluetoothBridge")
    BluetoothBridge,
    @SerializedName("TvStreamer")
    TvStreamer,
    @SerializedName("SpouseMic")
    SpouseMic,
    /**
     * The JSON text here is "LeBroadcast", which differs in case from the constant name
     * LEBroadcast.
     */
    @SerializedName("LeBroadcast")
    LEBroadcast,
    @SerializedName("Unknown")
    Unknown,
}
