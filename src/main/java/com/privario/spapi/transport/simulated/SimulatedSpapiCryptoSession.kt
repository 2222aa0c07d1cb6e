/*
 * Stands in for a real crypto session on the simulated transport, where every step reports
 * immediate success. The status is set to CRYPTO_DONE at creation, and the shown code never gives
 * the subject another value. The broadcast key always reports as valid, and the connect,
 * disconnect, token and key-invalidation hooks do nothing. The encrypt and decrypt calls return 0
 * and leave the block as it is.
 */
package com.privario.spapi.transport.simulated

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiConfig
import com.privario.spapi.SpapiCryptoSession
import com.privario.spapi.SpapiSecurityMask
import com.privario.spapi.crypto.Block
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class SimulatedSpapiCryptoSession(spapiConfig: SpapiConfig,
                                           spapiClient: () -> SpapiClient,
                                           override val loggingIdentifier: String)
    : SpapiCryptoSession(spapiConfig, spapiClient) {

    override val engineDeviceIndex: Int
        get() = 0

    /**
     * A BehaviorSubject replays its latest value, so each subscriber receives CRYPTO_DONE as soon
     * as it subscribes.
     */
    private val statusSubject = BehaviorSubject.createDefault<Status>(Status.CRYPTO_DONE)
    override val statusObservable: Observable<Status>
        get() = statusSubject

    override val hasValidBroadcastSessionKey: Boolean
        get() = true

    override fun onConnect() {
        // not needed for simulated crypto
    }

    override fun obtainDeviceToken() {
        // not needed for simulated crypto
    }

    /**
     * Verification and session setup or teardown complete at once, so callers that chain them go
     * straight on to their next step.
     */
    override fun verify(): Completable {
        return Completable.complete()
    }

    override fun beginSessionForSecurityMask(securityMask: SpapiSecurityMask): Completable {
        return Completable.complete()
    }

    override fun endSessionsForSecurityMask(securityMask: SpapiSecurityMask): Completable {
        return Completable.complete()
    }

    /**
     * Returns the success code for any slot without changing the block.
     */
    override fun encryptBlock(cryptoSlot: Int, block: Block): Int {
        return 0  // fake success code
    }

    override fun decryptBlock(cryptoSlot: Int, block: Block): Int {
        return 0  // fake success code
    }

    override fun decryptBroadcastBlock(block: Block): Int {
        return 0  // fake success code
    }

    override fun invalidateBroadcastKey() {
        // not needed for simulated crypto
    }

    override fun onDisconnect() {
        // not needed for simulated crypto
    }
}
