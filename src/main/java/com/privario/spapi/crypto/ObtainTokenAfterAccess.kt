/*
 * Continues after an access token is obtained by requesting a device control token for the same
 * device number and security mask.
 */
package com.privario.spapi.crypto

import com.privario.atlas.model.AccessToken
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiSecurityMask
import io.reactivex.CompletableSource

internal fun AtlasSpapiCryptoSession.obtainTokenAfterAccess(
    atlasDeviceNumber: SpapiDeviceNumber,
    securityMask: SpapiSecurityMask,
    accessToken: AccessToken
): CompletableSource {
    return obtainDeviceControlToken(atlasDeviceNumber, securityMask)
}
