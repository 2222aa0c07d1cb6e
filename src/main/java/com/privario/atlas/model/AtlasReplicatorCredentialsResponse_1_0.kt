/*
 * Holds a username and password pair read from JSON by Gson.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Credentials for the replicator.
 */
data class AtlasReplicatorCredentialsResponse_1_0(
    @SerializedName("password") val password: String,
    @SerializedName("username") val username: String
) : Serializable {

    /**
     * A fixed identifier lets serialized instances be read back while it stays 5.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
