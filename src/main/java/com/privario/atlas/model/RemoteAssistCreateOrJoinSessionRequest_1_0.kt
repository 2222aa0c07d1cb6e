package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Creates or joins the remote assist session of a recipient.
 */
data class RemoteAssistCreateOrJoinSessionRequest_1_0(
    @SerializedName("recipientId") val recipientId: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
