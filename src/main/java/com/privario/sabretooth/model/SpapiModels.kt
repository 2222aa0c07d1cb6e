/*
 * Converts a DeviceNumberVal to DeviceNumber_1_0; any null field of the five throws
 * NullPointerException.
 */
package com.privario.sabretooth.model

import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.spapi.`val`.DeviceNumberVal

fun DeviceNumberVal.toAtlas(): DeviceNumber_1_0 = DeviceNumber_1_0(
    checksumDigit!!.get(),
    companyIdentifier!!.get(),
    productModel!!.get(),
    productType!!.get(),
    serialNumber!!.get()
)
