/*
 * Holds an organisation's id and name strings as Gson binds them.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An organisation (clinic) with an active installation.
 */
data class OrganisationInfo_1_1(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
) : Serializable {

    companion object {
        /**
         * Java serialization checks this id.
         */
        private const val serialVersionUID = 5L
    }
}
