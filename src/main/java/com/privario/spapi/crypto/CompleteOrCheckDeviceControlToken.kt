package com.privario.spapi.crypto

import com.privario.spapi.SpapiSecurityMask
import io.reactivex.Completable

/**
 * Completes immediately when mask already has securityMask; otherwise checks the device control
 * token.
 */
internal fun AtlasSpapiCryptoSession.completeOrCheckDeviceControlToken(
    securityMask: SpapiSecurityMask,
    mask: SpapiSecurityMask
): Completable =
    when {
        // Skip unnecessary fetching of token if we already have
        // required permissions for current request
        mask.has(securityMask) -> Completable.complete()
        else -> checkDeviceControlToken(securityMask)
    }
