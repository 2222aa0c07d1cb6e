/*
 * Implements the device-token manager with no storage or network behind it. Every query returns an
 * empty list, and every store, delete, invalidate and migrate call completes at once. Both fetch
 * calls fail with an IllegalStateException. No call keeps state, so the methods can be called in
 * any order, and nothing written through them is ever read back.
 */
package com.privario.sabretooth.manager

import com.privario.spapi.AuthenticatedWithLoginOrigin
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiDeviceTokenManager
import com.privario.spapi.SpapiDeviceTokenOrigin
import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiSecurityMask
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class DemoDeviceTokenManager : SpapiDeviceTokenManager {

    /**
     * Empty, so no login origin is offered.
     */
    override val origins: List<AuthenticatedWithLoginOrigin> = emptyList()

    /**
     * Observable.empty completes at once without emitting, so subscribers never receive a token
     * list.
     */
    override val tokensUpdatedObservable: Observable<List<SpapiDeviceTokenRecord>> = Observable.empty()

    override fun allTokens(): Single<List<SpapiDeviceTokenRecord>> = Single.just(emptyList())

    /**
     * Ignores the device number and mask and returns an empty list for any input.
     */
    override fun tokensMatchingMask(deviceNumber: SpapiDeviceNumber,
                                    securityMask: SpapiSecurityMask): Single<List<SpapiDeviceTokenRecord>> {
        return Single.just(emptyList())
    }

    override fun tokensWithMask(deviceNumber: SpapiDeviceNumber,
                                securityMask: SpapiSecurityMask): Single<List<SpapiDeviceTokenRecord>> {
        return Single.just(emptyList())
    }

    /**
     * A caller asking for a new token gets an error instead of a record, and the ttl and origin
     * arguments are not read.
     */
    override fun fetchToken(deviceNumber: SpapiDeviceNumber,
                            securityMask: SpapiSecurityMask,
                            ttl: Long,
                            origin: SpapiDeviceTokenOrigin): Single<SpapiDeviceTokenRecord> {

        return Single.error(IllegalStateException("Cannot fetch tokens in demo mode"))
    }

    override fun reFetchToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Single<SpapiDeviceTokenRecord> {
        return Single.error(IllegalStateException("Cannot re-fetch tokens in demo mode"))
    }

    /**
     * Answers false for every record, so this check never asks for a refresh.
     */
    override fun shouldRefreshToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Single<Boolean> {
        return Single.just(false)
    }

    /**
     * Discards the record, so allTokens still returns an empty list afterwards.
     */
    override fun storeToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable {
        return Completable.complete()
    }

    override fun deleteToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable {
        return Completable.complete()
    }

    override fun deleteAllTokens(): Completable {
        return Completable.complete()
    }

    override fun deleteAllTokensForDevice(deviceNumber: SpapiDeviceNumber): Completable {
        return Completable.complete()
    }

    override fun invalidateTokens(deviceNumber: SpapiDeviceNumber): Completable {
        return Completable.complete()
    }

    /**
     * Declared on this class rather than overridden, and it completes immediately because there
     * are no tokens to migrate.
     */
    fun migrate2103Tokens(): Completable {
        return Completable.complete()
    }

    fun migrateExistingTokens(): Completable {
        return Completable.complete()
    }
}
