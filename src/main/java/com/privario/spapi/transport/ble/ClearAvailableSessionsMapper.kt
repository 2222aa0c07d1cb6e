/*
 * Maps the current combined security mask to a Completable. When the configured mask is active, it
 * ends those sessions and then waits until the crypto session reports a combined mask that no
 * longer contains it.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiSecurityMask
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class ClearAvailableSessionsMapper(
    private val securityMask: SpapiSecurityMask,
    private val client: BleSpapiClient
) :
    Function<SpapiSecurityMask, CompletableSource> {
    override fun apply(currentSecurityMask: SpapiSecurityMask): CompletableSource {
        return if (currentSecurityMask.has(securityMask)) {
            client.spapiCryptoSession.endSessionsForSecurityMask(
                securityMask
            ).andThen(
                client.spapiCryptoSession.currentCombinedSecurityMaskObservable
                    .filter { ClearSessionMaskFilter(securityMask).test(it) }.firstElement()
                    .ignoreElement()
            )
        } else {
            // Nothing needs clearing when the mask is already absent.
            Completable.complete()
        }
    }
}
