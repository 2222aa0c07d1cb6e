/*
 * Carries a device number as five unsigned fields, each named by a snake_case JSON key through
 * @SerializedName.
 */
package com.privario.spapi

import com.google.gson.annotations.SerializedName

data class SpapiDeviceNumber(
    @SerializedName("company_identifier")
    val companyIdentifier: UByte,
    @SerializedName("product_type")
    val productType: UByte,
    @SerializedName("product_model")
    val productModel: UShort,
    @SerializedName("serial_number")
    val serialNumber: UInt,
    @SerializedName("checksum_digit")
    val checksumDigit: UByte
) {
    /**
     * Joins the fields in declaration order with single spaces, each unsigned value printed in
     * decimal.
     */
    override fun toString(): String =
        "$companyIdentifier $productType $productModel $serialNumber $checksumDigit"
}
