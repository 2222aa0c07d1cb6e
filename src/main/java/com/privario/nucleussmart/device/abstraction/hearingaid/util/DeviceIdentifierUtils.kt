package com.privario.nucleussmart.device.abstraction.hearingaid.util

import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.device.abstraction.model.DeviceIdentifier
import com.privario.nucleussmart.device.abstraction.model.DeviceType

/**
 * Returns a new [DeviceIdentifier].
 *
 * @param scannedSystem from which the unique identifier is calculated.
 */
public operator fun DeviceIdentifier.Companion.invoke(scannedSystem: HaScannedSystem.Unilateral): DeviceIdentifier =
    DeviceIdentifier("${DeviceType.HearingAid}: ${scannedSystem.serialNumber}")

/**
 * Returns a new [DeviceIdentifier].
 *
 * @param hearingAid from which the unique identifier is calculated.
 */
public operator fun DeviceIdentifier.Companion.invoke(hearingAid: HaHearingAid): DeviceIdentifier =
    DeviceIdentifier("${DeviceType.HearingAid}: ${hearingAid.serialNumber}")
