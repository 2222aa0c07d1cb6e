package com.privario.spapi

import com.google.gson.annotations.SerializedName

/**
 * The key of a value in a [JsonPersistentSpapiCache]: the segment it belongs to and its key there.
 */
data class PersistentCacheKey(
    @SerializedName("name")
    val name: String,
    @SerializedName("key")
    val key: SpapiCacheKey
)
