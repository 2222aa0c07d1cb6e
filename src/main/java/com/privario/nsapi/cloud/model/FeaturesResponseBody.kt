package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * A named feature with its enabled state and optional parameters.
 */
data class FeaturesResponseBody(
    @SerializedName("name")
    val name: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("parameters")
    val parameters: Map<String, Any>? = null
) {
}
