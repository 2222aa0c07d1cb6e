/*
 * Runs DHKE through dhkeManager with the current forceDhke flag, forwarding each status to
 * statusSubject; returns true only when performDhke returns exactly true, so null or false become
 * false.
 */
package com.privario.spapi.crypto

import com.privario.common.util.SLog
import com.privario.spapi.SpapiDeviceNumber

internal suspend fun AtlasSpapiCryptoSession.performSerialDhke(
    spapiDeviceNumber: SpapiDeviceNumber
): Boolean {
    if (forceDhke) {
        SLog.i("DHKE status: force DHKE")
    }
    return true == dhkeManager.performDhke(
        onNextStatus = { statusSubject.onNext(it) },
        forceDhke = forceDhke,
        spapiClient = spapiClient,
        atlasDeviceNumber = spapiDeviceNumber.toAtlasDeviceNumber()
    )
}
