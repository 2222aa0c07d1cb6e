package com.privario.spapi

import com.google.gson.annotations.SerializedName
import com.privario.atlas.util.Converters

/**
 * expiryTimestamp is kept as the raw string; getExpiryTimestampAsLong parses it on demand.
 */
data class SpapiDeviceTokenClearTextData(
    @SerializedName("access_key_generation_count")
    val accessKeyGenerationCount: UShort,
    @SerializedName("access_mask")
    val accessMask: ULong,
    @SerializedName("expiry_timestamp")
    val expiryTimestamp: String,
    @SerializedName("flags")
    val flags: UShort,
    @SerializedName("reserved")
    val reserved: UShort,
) {
    /** The expiry time in milliseconds since the epoch, parsed from the Atlas timestamp. */
    fun getExpiryTimestampAsLong(): Long = Converters.parseTimestamp(expiryTimestamp)
}
