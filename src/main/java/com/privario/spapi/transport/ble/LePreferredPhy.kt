/*
 * Pairs each LE preferred PHY setting with an integer code and a readable label, usable from API
 * level O.
 */
package com.privario.spapi.transport.ble

import android.os.Build

import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
enum class LePreferredPhy(val preferredPhy: Int, val description: String) {
    SET_BY_DRIVER(-1, "Set by Driver"),
    SET_BY_OS(0, "Set by OS"),
    LE_1M(1, "1M PHY"),
    LE_2M(2, "2M PHY"),
    LE_CODED_MASK(4, "LE CODED MASK")

}
