/*
 * Gson fills these three fields from snake_case JSON keys, and Serializable lets instances go
 * through Java serialization.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FirmwareUpdateManifestUpdateArea_1_0(
        @SerializedName("block_paths") val blockPaths: List<String>,
        @SerializedName("block_verifier_paths") val blockVerifierPaths: List<String>,
        @SerializedName("activation_mac_path") val activationMacPath: String
    ): Serializable {

    companion object {
        /**
         * Deserializing a stream into this class fails with InvalidClassException unless the
         * stream's serialVersionUID matches this value.
         */
        private const val serialVersionUID = 2L
    }
}
