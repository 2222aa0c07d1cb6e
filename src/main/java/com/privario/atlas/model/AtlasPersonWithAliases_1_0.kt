package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import com.privario.cdm.CDMPerson
import java.io.Serializable

/**
 * A person and the other records known to be the same person.
 */
data class AtlasPersonWithAliases_1_0(
    @SerializedName("actual") val actual: CDMPerson,
    @SerializedName("aliases") val aliases: List<CDMPerson>
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
