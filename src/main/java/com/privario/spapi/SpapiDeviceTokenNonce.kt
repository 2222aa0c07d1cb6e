package com.privario.spapi

import com.google.gson.annotations.SerializedName
import com.privario.atlas.util.Converters

/**
 * The nonce of a device token: when the token server issued it and the random value that makes
 * each token unique. Field names follow the JSON keys given in each SerializedName.
 */
data class SpapiDeviceTokenNonce(
    @SerializedName("issue_timestamp")
    val issueTimestamp: String,
    @SerializedName("randomiser")
    val randomiser: Long
) {
    /** The issue time in milliseconds since the epoch, parsed from the Atlas timestamp. */
    fun getIssueTimestampAsLong(): Long = Converters.parseTimestamp(issueTimestamp)
}
