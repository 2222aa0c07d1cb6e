/*
 * Serializable record that pairs a user domain request with its identifier and recipient UUIDs,
 * plus an optional permanent error; the Gson keys match the property names.
 */
package com.privario.cds.account

import com.privario.atlas.model.UserDomainRequest_1_0
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.UUID

data class DomainUploadData(
    @SerializedName("identifier") val identifier: UUID,
    @SerializedName("spRecipientId") val spRecipientId: UUID,
    @SerializedName("userDomainRequest") val userDomainRequest: UserDomainRequest_1_0,
    @SerializedName("error") val error: DomainUploadDataPermanentError? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = 2L
    }
}
