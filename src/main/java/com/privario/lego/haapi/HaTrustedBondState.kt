/*
 * Enumerates the stages of the trusted bond with a hearing aid, each serialized by Gson under its
 * own constant name.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaTrustedBondState {
    /**
     * None is the starting value that HaSystemState.Unknown uses.
     */
    @SerializedName("None")
    None,

    @SerializedName("Connecting")
    Connecting,

    @SerializedName("NotTrustedConnected")
    NotTrustedConnected,

    @SerializedName("StartingTrustedBond")
    StartingTrustedBond,

    @SerializedName("WaitingForBoot")
    WaitingForBoot,

    @SerializedName("BootingDisconnected")
    BootingDisconnected,

    @SerializedName("BootingNotTrustedConnected")
    BootingNotTrustedConnected,

    @SerializedName("TrustedConnected")
    TrustedConnected,

    @SerializedName("Unknown")
    Unknown
}
