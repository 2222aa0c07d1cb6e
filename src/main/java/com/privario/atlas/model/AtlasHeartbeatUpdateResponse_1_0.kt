/*
 * Holds the single timestamp string returned for a heartbeat.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Acknowledges a heartbeat.
 */
data class AtlasHeartbeatUpdateResponse_1_0(
    @SerializedName("timestamp") val timestamp: String
) : Serializable {

    /**
     * The identifier is fixed rather than derived from the class.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
