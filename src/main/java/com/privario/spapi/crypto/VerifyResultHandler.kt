/*
 * Turns a PPT verification result into the next Completable step on the session: establishing the
 * initial session, obtaining a device control token, or checking the serial number ahead of a
 * forced DHKE. It sets the session flags before creating that step, so the step sees them.
 */
package com.privario.spapi.crypto

import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiSecurityMask
import com.privario.spapi.crypto.PptStatus.Result.CheckDeviceTokenRequired
import com.privario.spapi.crypto.PptStatus.Result.ForceDhkeRequired
import com.privario.spapi.crypto.PptStatus.Result.ObtainDeviceTokenRequired

import io.reactivex.CompletableSource

/**
 * Handles the [PptStatus.Result] matching it with its associated handler method
 *
 * @property session AtlasSpapiCryptoSession
 * @property spapiDeviceNumber SpapiDeviceNumber
 * @property securityMask SpapiSecurityMask
 * @see AtlasSpapiCryptoSession.establishInitialSession
 * @see AtlasSpapiCryptoSession.obtainDeviceControlToken
 * @see AtlasSpapiCryptoSession.checkSerialNumber
 * @constructor
 */
internal class VerifyResultHandler(
    private val session: AtlasSpapiCryptoSession,
    private val spapiDeviceNumber: SpapiDeviceNumber,
    private val securityMask: SpapiSecurityMask
) : (PptStatus.Result) -> CompletableSource {

    /**
     * The when is used as the return value, so it must cover every PptStatus.Result case.
     */
    override fun invoke(pptResult: PptStatus.Result): CompletableSource = when (pptResult) {
        CheckDeviceTokenRequired -> {
            session.establishInitialSession()
        }
        is ObtainDeviceTokenRequired -> {
            // The flag is set before the token request is created, so that request already sees
            // it.
            session.logFailureToObtainToken = true
            session.obtainDeviceControlToken(spapiDeviceNumber, securityMask)
        }
        ForceDhkeRequired -> {
            // Set before the serial check. handleBeginSessionFailure sets it back to false when
            // beginning a session fails.
            session.forceDhke = true
            session.checkSerialNumber()
        }
    }

}
