/*
 * Pairs an overall connection state with a pairing state as one Gson-mapped value. Each State
 * constant is written under its own name. failureState marks the states that end in failure, so
 * callers can test one flag instead of listing constants.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

data class HaApiState(
    @SerializedName("state") val state: State,
    @SerializedName("pairingState") val pairingState: HaPairingState,
) {
    /**
     * failureState defaults to false, and only the Failed-prefixed constants pass true. For
     * example, FailedTimeout.failureState is true while TrustedConnected's is false. A new failure
     * constant must pass true, or flag checks will treat it as a normal state.
     */
    enum class State(val failureState: Boolean = false) {
        @SerializedName("Idle") Idle,
        @SerializedName("Scanning") Scanning,
        @SerializedName("Connecting") Connecting,
        @SerializedName("Syncing") Syncing,
        @SerializedName("NotTrustedConnected") NotTrustedConnected,
        @SerializedName("StartingTrustedBond") StartingTrustedBond,
        @SerializedName("WaitingForBoot") WaitingForBoot,
        @SerializedName("BootingNotTrustedDisconnected") BootingNotTrustedDisconnected,
        @SerializedName("BootingNotTrustedConnected") BootingNotTrustedConnected,
        @SerializedName("TrustedConnected") TrustedConnected,
        @SerializedName("FailedBluetoothOff") FailedBluetoothOff(true),
        @SerializedName("FailedNoPairedHIs") FailedNoPairedHIs(true),
        @SerializedName("FailedUnsupportedHIs") FailedUnsupportedHIs(true),
        @SerializedName("FailedTrustedBondAuthNotAccepted") FailedTrustedBondAuthNotAccepted(true),
        @SerializedName("FailedTrustedBondAuthBlocked") FailedTrustedBondAuthBlocked(true),
        @SerializedName("FailedHIsDisconnected") FailedHIsDisconnected(true),
        @SerializedName("FailedUnexpectedError") FailedUnexpectedError(true),
        @SerializedName("FailedTimeout") FailedTimeout(true),
    }
}
