package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Metadata of one version of the Atlas API.
 */
data class ApiVersionMetadata_1_0(
    @SerializedName("version") val version: String,
    @SerializedName("status") val status: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
