/*
 * Ties a firmware id and a product model string to a DeviceFirmwareVersion_1_0, and
 * DeviceFirmwareRequest_1_0 sends it along with the image.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A firmware release for one product model.
 */
data class DeviceFirmwareMetadata_1_0(
    @SerializedName("id") val id: String,
    @SerializedName("productModel") val productModel: String,
    @SerializedName("version") val version: DeviceFirmwareVersion_1_0
) : Serializable {

    companion object {
        /**
         * Serialization id.
         */
        private const val serialVersionUID = 5L
    }
}
