/*
 * Lists the idle outcomes of discovery: NotIdle, one Ok success, eight Failed reasons and Unknown.
 * Each @SerializedName equals the constant's name, so renaming a constant leaves its JSON string
 * unchanged.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

/**
 * HearingAssistantDiscoverIdleStatus
 */
enum class HaDiscoverIdleStatus {

    @SerializedName(value = "NotIdle")
    NotIdle,

    @SerializedName(value = "OkCompleteSystem")
    OkCompleteSystem,

    @SerializedName(value = "FailedBluetoothOff")
    FailedBluetoothOff,

    @SerializedName(value = "FailedNoPairedHIs")
    FailedNoPairedHIs,

    @SerializedName(value = "FailedUnsupportedHIs")
    FailedUnsupportedHIs,

    @SerializedName(value = "FailedTrustedBondAuthNotAccepted")
    FailedTrustedBondAuthNotAccepted,

    @SerializedName(value = "FailedTrustedBondAuthBlocked")
    FailedTrustedBondAuthBlocked,

    @SerializedName(value = "FailedHIsDisconnected")
    FailedHIsDisconnected,

    @SerializedName(value = "FailedUnexpectedError")
    FailedUnexpectedError,

    @SerializedName(value = "FailedTimeout")
    FailedTimeout,

    /**
     * With Gson's default enum handling, an unmatched string becomes null, not this constant.
     */
    @SerializedName(value = "Unknown")
    Unknown
}
