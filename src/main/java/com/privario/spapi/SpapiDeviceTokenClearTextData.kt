package com.privario.spapi

import com.google.gson.annotations.SerializedName

/**
 * expiryTimestamp is kept as the raw string and is never parsed into a date here.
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
)
