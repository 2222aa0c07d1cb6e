package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Tells whether a recipient is enrolled for remote assist.
 */
data class RemoteAssistIsRecipientEnrolledResponse_1_0(
    @SerializedName("enrolled") val enrolled: Boolean
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
