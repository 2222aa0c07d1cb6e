package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Uploads a firmware image (base64) with its metadata.
 */
data class DeviceFirmwareRequest_1_0(
    @SerializedName("content") val content: String,
    @SerializedName("metadata") val metadata: DeviceFirmwareMetadata_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
