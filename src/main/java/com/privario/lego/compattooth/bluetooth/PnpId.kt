/*
 * Four optional device identifiers, each null by default, with Gson field names and Java
 * serialization support.
 */
package com.privario.lego.compattooth.bluetooth

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PnpId(
    @SerializedName("vendorIdSource") val vendorIdSource: Int? = null,
    @SerializedName("vendorId") val vendorId: Int? = null,
    @SerializedName("productId") val productId: Int? = null,
    @SerializedName("productVersion") val productVersion: Int? = null
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable while this value stays
         * unchanged.
         */
        private const val serialVersionUID: Long = 0x0005
    }
}
