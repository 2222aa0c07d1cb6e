package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Base URLs of the services that go with this Atlas instance.
 */
data class AtlasServiceDiscoveryResponse_1_0(
    @SerializedName("notificationsApiUrl") val notificationsApiUrl: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
