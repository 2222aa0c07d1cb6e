package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * A schema to describe the expected structure of the request item
 */
data class CheckRequestItemSchema(
    @SerializedName("schema")
    val schema: String,

    @SerializedName("class")
    val propertyClass: String,

    @SerializedName("version")
    val version: String
)
