/*
 * Holds one document of a group, found by its id, together with free-form FreeData content and a
 * revision, and either of those may be null.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A replicated document of a group.
 */
data class TitanReplicationDoc(
    @SerializedName("data") val data: FreeData? = null,
    @SerializedName("group") val group: String,
    @SerializedName("id") val id: String,
    @SerializedName("revision") val revision: String? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
