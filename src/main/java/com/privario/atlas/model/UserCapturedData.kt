package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRelationshipRole
import java.io.Serializable

/**
 * The recipient as entered on this phone, and the user's role towards them.
 */
data class UserCapturedData(
    @SerializedName("recipient") val recipient: CDMPerson,
    @SerializedName("relationshipRole") val relationshipRole: CDMRelationshipRole?
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
