/*
 * Holds the error body as three nullable fields, so a body that lacks any of them still maps. JSON
 * "code" is read into atlasCode.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The error body of a failed Atlas request.
 */
data class AtlasError(
    @SerializedName("code") val atlasCode: Int? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_description") val errorDescription: String? = null
) : Serializable {

    /**
     * The identifier is fixed rather than derived from the class.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
