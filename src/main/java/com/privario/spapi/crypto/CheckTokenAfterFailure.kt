package com.privario.spapi.crypto

import com.privario.spapi.SpapiCryptoSession
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiSecurityMask
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.asCompletable

internal fun AtlasSpapiCryptoSession.checkTokenAfterFailure(
    atlasDeviceNumber: SpapiDeviceNumber,
    securityMask: SpapiSecurityMask,
    throwable: Throwable
): Completable =
    // Request a challenge and mark requiring verification if anonymous PPT is allowed, else ask for a new OAuth token
    if (allowAnonymousPpt) {
        // Each call makes a new scope, and async starts the challenge request at once, not on
        // subscription.
        CoroutineScope(dispatcher).async {
            pptOperation.requestChallenge(atlasDeviceNumber.toAtlasDeviceNumber())
        }.asCompletable(dispatcher)
            .andThen(
                // On failure, report a crypto error and disconnect
                Completable.fromAction {
                    pptManager.setRequiresVerify(securityMask)
                }.onErrorComplete {
                    statusSubject.onNext(SpapiCryptoSession.Status.CRYPTO_ERROR)
                    spapiClient.disconnect()
                    // Returning true swallows the error, so the chain still completes normally.
                    true
                }

            )
    } else {
        // New OAuth token required
        statusSubject.onNext(SpapiCryptoSession.Status.CRYPTO_ERROR_NEW_ATLAS_OAUTH_TOKEN_REQUIRED)
        // Completes without error; the failure is reported only through the status.
        Completable.complete()
    }
