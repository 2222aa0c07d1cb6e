/*
 * Pairs a base64 certificate with the device number it belongs to, and
 * TksDeviceCertificateResponse_1_0 carries the answer.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Sends a sound processor certificate (base64) for checking.
 */
data class TksDeviceCertificateRequest_1_0(
    @SerializedName("certificate") val certificate: String,
    @SerializedName("spSerialNumber") val spSerialNumber: DeviceNumber_1_0
) : Serializable {

    companion object {
        /**
         * This id is checked on deserialization.
         */
        private const val serialVersionUID = 5L
    }
}
