package com.privario.spapi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Fetches, stores and looks up the device tokens that grant this phone access to a processor. A
 * token whose validity is [SpapiDeviceTokenValidity.INVALID] has been refused by the processor or
 * replaced by a key exchange and must not be used to begin a session.
 */
interface SpapiDeviceTokenManager {

    /** The origins this manager can fetch tokens for. */
    val origins: List<SpapiDeviceTokenOrigin>

    /** Emits the stored tokens whenever they change. */
    val tokensUpdatedObservable: Observable<List<SpapiDeviceTokenRecord>>

    /** Every stored token. */
    fun allTokens(): Single<List<SpapiDeviceTokenRecord>>

    /** The stored tokens of a device whose mask matches [securityMask]. */
    fun tokensMatchingMask(deviceNumber: SpapiDeviceNumber, securityMask: SpapiSecurityMask): Single<List<SpapiDeviceTokenRecord>>

    /** The stored tokens of a device whose mask includes every bit of [securityMask]. */
    fun tokensWithMask(deviceNumber: SpapiDeviceNumber, securityMask: SpapiSecurityMask): Single<List<SpapiDeviceTokenRecord>>

    /** Requests a new token for a device, valid for [ttl] seconds. */
    fun fetchToken(
        deviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask,
        ttl: Long,
        origin: SpapiDeviceTokenOrigin
    ): Single<SpapiDeviceTokenRecord>

    /** Requests a replacement for a token, with the same mask, lifetime and origin. */
    fun reFetchToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Single<SpapiDeviceTokenRecord>

    /** Whether a token should be replaced before it is used. */
    fun shouldRefreshToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Single<Boolean>

    /** Stores a token, replacing a stored token with the same id. */
    fun storeToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable

    /** Deletes one token. */
    fun deleteToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable

    /** Deletes every token. */
    fun deleteAllTokens(): Completable

    /** Deletes every token of a device. */
    fun deleteAllTokensForDevice(deviceNumber: SpapiDeviceNumber): Completable

    /** Marks every token of a device [SpapiDeviceTokenValidity.INVALID]. */
    fun invalidateTokens(deviceNumber: SpapiDeviceNumber): Completable
}
