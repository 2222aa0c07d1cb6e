package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Asks Atlas to read the metadata of a firmware image (base64).
 */
data class DeviceFirmwareParseRequest_1_0(
    @SerializedName("content") val content: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
