/*
 * Maps the current combined security mask to a Completable that completes at once when the
 * configured mask is already active. Otherwise it begins a session for that mask and completes
 * once the crypto session reports a combined mask containing it.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiSecurityMask
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class EnsureAvailableSessionMapper(
    private val securityMask: SpapiSecurityMask,
    private val client: BleSpapiClient
) :
    Function<SpapiSecurityMask, CompletableSource> {
    override fun apply(currentSecurityMask: SpapiSecurityMask): CompletableSource {
        return if (currentSecurityMask.has(securityMask)) {
            Completable.complete()
        } else {
            // Beginning the session is subscribed on the io scheduler, so its work runs off the
            // subscribing thread.
            client.spapiCryptoSession.beginSessionForSecurityMask(
                securityMask
            ).subscribeOn(Schedulers.io())
                .andThen(
                    client.spapiCryptoSession.currentCombinedSecurityMaskObservable
                        .filter { EnsureSessionMaskFilter(securityMask).test(it) }.firstElement()
                        .ignoreElement()
                )
        }
    }
}
