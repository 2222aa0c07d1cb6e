/*
 * Holds the list of feature name strings enabled for a recipient.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Features enabled for a recipient.
 */
data class AtlasRegistrationFeatureResponse_1_0(
    @SerializedName("features") val features: List<String>
) : Serializable {

    /**
     * The identifier is fixed rather than derived from the class.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
