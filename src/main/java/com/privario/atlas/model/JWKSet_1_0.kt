/*
 * Wraps the list of keys under the JSON member named keys.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A JSON Web Key set.
 */
data class JWKSet_1_0(
    @SerializedName("keys") val keys: List<JWK_1_0>
) : Serializable {

    companion object {
        /**
         * This id is checked on deserialization.
         */
        private const val serialVersionUID = 5L
    }
}
