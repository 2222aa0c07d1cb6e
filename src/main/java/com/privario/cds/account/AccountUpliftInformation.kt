/*
 * Pairs an optional recipient with an optional CDM relationship role, with JSON field names fixed
 * through Gson annotations.
 */
package com.privario.cds.account

import com.privario.cdm.CDMRelationshipRole
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountUpliftInformation(
    @SerializedName("recipient")
    val recipient: Person?,
    @SerializedName("relationshipRole")
    val relationshipRole: CDMRelationshipRole?
) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID is used when Java serialization checks class compatibility.
         */
        private const val serialVersionUID = 2L
    }
}
