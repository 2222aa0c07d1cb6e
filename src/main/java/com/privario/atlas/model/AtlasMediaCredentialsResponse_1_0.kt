/*
 * Holds four required strings: key id, secret key, session token and expiry. Gson fills them from
 * the annotated JSON names.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Temporary credentials for media storage.
 */
data class AtlasMediaCredentialsResponse_1_0(
    @SerializedName("accessKeyId") val accessKeyId: String,
    @SerializedName("expiry") val expiry: String,
    @SerializedName("secretAccessKey") val secretAccessKey: String,
    @SerializedName("sessionToken") val sessionToken: String
) : Serializable {

    /**
     * A fixed identifier lets serialized instances be read back while it stays 5.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
