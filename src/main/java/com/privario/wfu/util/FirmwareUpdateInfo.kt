/*
 * Groups a locus with its device's current firmware version and the new version on offer.
 */
package com.privario.wfu.util

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.FirmwareVersionVal

data class FirmwareUpdateInfo(
    val locus: Locus,
    val currentFirmwareVersion: FirmwareVersionVal,
    val newFirmwareVersion: DeviceFirmwareVersion_1_0
)
