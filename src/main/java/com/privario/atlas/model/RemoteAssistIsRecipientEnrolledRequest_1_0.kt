package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Asks whether a recipient is enrolled for remote assist.
 */
data class RemoteAssistIsRecipientEnrolledRequest_1_0(
    @SerializedName("recipientId") val recipientId: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
