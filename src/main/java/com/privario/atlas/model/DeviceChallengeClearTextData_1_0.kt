/*
 * Holds the clear header fields of a challenge as plain integers, with the reserved field kept as
 * a string.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The clear text part of a device challenge.
 */
data class DeviceChallengeClearTextData_1_0(
    @SerializedName("flags") val flags: Int,
    @SerializedName("operationTimeout") val operationTimeout: Int,
    @SerializedName("requestType") val requestType: Int,
    @SerializedName("reserved") val reserved: String
) : Serializable {

    companion object {
        /**
         * Java serialization checks this id when it reads the object back.
         */
        private const val serialVersionUID = 5L
    }
}
