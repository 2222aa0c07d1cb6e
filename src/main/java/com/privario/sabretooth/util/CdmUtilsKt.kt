/*
 * Extensions that turn CDM strings into localized text and CDM serial numbers into SPAPI device
 * numbers.
 */
package com.privario.sabretooth.util

import android.content.Context
import com.privario.cdm.CDMSerialNumber
import com.privario.cdm.CDMString
import com.privario.spapi.SpapiDeviceNumber

/**
 * One shared instance serves every localized call.
 */
private val localizationUtils = LocalizationUtils()

fun CDMString.localized(context: Context) = localizationUtils.localize(this, context).toString()

fun CDMSerialNumber.toSpapiDeviceNumber(): SpapiDeviceNumber? {
    // Only 12- and 13-character serials parse: 1 product character, 2 component, 3 year, then 5 or
    // 6 serial characters and a final checksum character; for example 102021123457 gives 1, 2, 21,
    // 12345, 7.
    if (rawString.length == 12 || rawString.length == 13) {
        return try {
            val productCode = rawString.substring(0, 1).toUByte()
            val componentCode = rawString.substring(1, 3).toUByte()
            val yearOfManufacture = rawString.substring(3, 6).toUShort()
            val serialNumber =
                if (rawString.length == 12) rawString.substring(6, 11)
                    .toUInt() else rawString.substring(6, 12)
                    .toUInt()
            val checksum = if (rawString.length == 12) rawString.substring(11, 12)
                .toUByte() else rawString.substring(12, 13).toUByte()
            SpapiDeviceNumber(
                productCode,
                componentCode,
                yearOfManufacture,
                serialNumber,
                checksum
            )
        } catch (e: Exception) {
            // Any unparsable or out-of-range field makes the whole result null.
            null
        }
    }
    return null
}
