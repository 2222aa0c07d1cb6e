package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Exchanges a Salesforce session for Atlas tokens.
 */
data class AtlasSfdcAuthTokenRequest_1_0(
    @SerializedName("sessionId") val sessionId: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
