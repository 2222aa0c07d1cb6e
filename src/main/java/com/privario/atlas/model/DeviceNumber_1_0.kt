/*
 * Splits a sound processor's device number into company, type, model, serial and checksum parts,
 * and the TKS requests send it as spSerialNumber.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The device number of a sound processor.
 */
data class DeviceNumber_1_0(
    @SerializedName("checksumDigit") val checksumDigit: Short,
    @SerializedName("companyIdentifier") val companyIdentifier: Short,
    @SerializedName("productModel") val productModel: Int,
    @SerializedName("productType") val productType: Short,
    @SerializedName("serialNumber") val serialNumber: Long
) : Serializable {

    companion object {
        /**
         * Java serialization checks this id when it reads the object back.
         */
        private const val serialVersionUID = 5L
    }
}
