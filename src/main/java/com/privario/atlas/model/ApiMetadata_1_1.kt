package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Metadata of the Atlas API: its name and the versions it serves.
 */
data class ApiMetadata_1_1(
    @SerializedName("name") val name: String,
    @SerializedName("versions") val versions: List<ApiVersionMetadata_1_0>
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
