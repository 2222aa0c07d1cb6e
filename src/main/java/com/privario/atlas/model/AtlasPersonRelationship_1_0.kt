package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import com.privario.cdm.CDMPersonPersonRelationship
import java.io.Serializable

/**
 * A person related to the user, and the relationship between them.
 */
data class AtlasPersonRelationship_1_0(
    @SerializedName("person") val person: AtlasPersonWithAliases_1_0,
    @SerializedName("relationship") val relationship: CDMPersonPersonRelationship
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
