/*
 * Reports a document's state string, keyed by group and id. The lastModified value may be null and
 * is kept as a raw string.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Replication state of one document of a group.
 */
data class TitanReplicationState(
    @SerializedName("group") val group: String,
    @SerializedName("id") val id: String,
    @SerializedName("lastModified") val lastModified: String? = null,
    @SerializedName("state") val state: String
) : Serializable {

    companion object {
        /**
         * Serialization id.
         */
        private const val serialVersionUID = 5L
    }
}
