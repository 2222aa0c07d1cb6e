package com.privario.spapi.crypto

import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiSecurityMask

/**
 * Verifies the PPT of the device and returns its [PptStatus.Result].
 *
 * @receiver AtlasSpapiCryptoSession
 * @param spapiDeviceNumber SpapiDeviceNumber
 * @param securityMask SpapiSecurityMask
 * @return PptStatus.Result
 */
internal suspend fun AtlasSpapiCryptoSession.verifyPpt(
    spapiDeviceNumber: SpapiDeviceNumber,
    securityMask: SpapiSecurityMask
) = pptManager.verify(spapiClient, spapiDeviceNumber, securityMask)
