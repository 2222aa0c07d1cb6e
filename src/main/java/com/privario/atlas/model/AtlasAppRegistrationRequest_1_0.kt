/*
 * Holds the three required strings that register an app installation, sent as JSON fields by Gson.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Registers an installation of the app.
 */
data class AtlasAppRegistrationRequest_1_0(
    @SerializedName("appId") val appId: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("version") val version: String
) : Serializable {

    /**
     * A fixed identifier lets serialized instances be read back while it stays 5.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
