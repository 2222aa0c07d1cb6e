package com.privario.spapi.`val`.corrected

import com.privario.spapi.`val`.DeviceNumberBuildStandardIdentifierVal
import com.privario.spapi.`val`.DeviceNumberChecksumDigitVal
import com.privario.spapi.`val`.DeviceNumberCompanyIdentifierVal
import com.privario.spapi.`val`.DeviceNumberProductModelVal
import com.privario.spapi.`val`.DeviceNumberProductTypeVal
import com.privario.spapi.`val`.DeviceNumberSerialNumberVal
import com.privario.spapi.`val`.DeviceNumberVal
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * A device number read from the processor whose serial is a [CorrectedDeviceNumberSerialNumberVal]:
 * [toByteArray] writes the corrected serial, [rawToByteArray] the bytes as the processor sent them.
 */
class CorrectedDeviceNumberVal : DeviceNumberVal() {

    /** Writes the device number with the serial as the processor reported it. */
    fun rawToByteArray(out: ByteArrayOutputStream): ByteArrayOutputStream {
        val serial = serialNumber
        if (serial !is CorrectedDeviceNumberSerialNumberVal) {
            return toByteArray(out)
        }
        val raw = DeviceNumberVal()
        raw.setCompanyIdentifier(companyIdentifier)
        raw.setProductType(productType)
        raw.setProductModel(productModel)
        raw.setSerialNumber(DeviceNumberSerialNumberVal(serial.raw))
        raw.setChecksumDigit(checksumDigit)
        raw.setBuildStandardIdentifier(buildStandardIdentifier)
        return raw.toByteArray(out)
    }

    companion object {
        /** Reads a device number like [DeviceNumberVal.fromByteArray], correcting its serial. */
        @JvmStatic
        fun fromByteArray(stream: ByteArrayInputStream): CorrectedDeviceNumberVal {
            val result = CorrectedDeviceNumberVal()
            result.setCompanyIdentifier(DeviceNumberCompanyIdentifierVal.fromByteArray(stream))
            result.setProductType(DeviceNumberProductTypeVal.fromByteArray(stream))
            result.setProductModel(DeviceNumberProductModelVal.fromByteArray(stream))
            val rawSerial = DeviceNumberSerialNumberVal.fromByteArray(stream).get()
            val checksumDigit = DeviceNumberChecksumDigitVal.fromByteArray(stream)
            result.setSerialNumber(CorrectedDeviceNumberSerialNumberVal(rawSerial, checksumDigit.get().toInt()))
            result.setChecksumDigit(checksumDigit)
            result.setBuildStandardIdentifier(DeviceNumberBuildStandardIdentifierVal.fromByteArray(stream))
            return result
        }
    }
}
