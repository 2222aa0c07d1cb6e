/*
 * Identifies a replication group by its group string and adds a name that may be null.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A replication group.
 */
data class ReplicatorGroupInfo_1_0(
    @SerializedName("group") val group: String,
    @SerializedName("name") val name: String? = null
) : Serializable {

    companion object {
        /**
         * Serialization id.
         */
        private const val serialVersionUID = 5L
    }
}
