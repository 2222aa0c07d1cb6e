package com.privario.sabretooth.data

import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiDeviceTokenValidity
import com.privario.spapi.SpapiSecurityMask
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.UUID

/**
 * Provides storage and retrieval of [SpapiDeviceTokenRecord] records.
 */
interface DeviceTokenDao {

    /**
     * Returns a [Single] which emits every [SpapiDeviceTokenRecord]
     * held by the [DeviceTokenDao].
     */
    fun fetchAllTokens(): Single<List<SpapiDeviceTokenRecord>>

    /**
     * Returns a [Single] which emits a subset of [SpapiDeviceTokenRecord]
     * records which match a specific [SpapiDeviceNumber].
     */
    fun fetchAllTokensByDevice(
        spapiDeviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask? = null,
        validity: SpapiDeviceTokenValidity? = null
    ): Single<List<SpapiDeviceTokenRecord>>

    /**
     * Returns a [Maybe] which emits a [SpapiDeviceTokenRecord] with the unique
     * [id]; otherwise the [Maybe] completes with no [SpapiDeviceTokenRecord]
     * emitted.
     */
    fun fetchTokenById(id: UUID): Maybe<SpapiDeviceTokenRecord>

    /**
     * Returns a [Completable] which will have stored a single [SpapiDeviceTokenRecord]
     * or completed with an Error if the store failed.
     */
    fun storeToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable

    /**
     * Returns a [Completable] which will have stored the collection of [SpapiDeviceTokenRecord]s,
     * or completed with an Error if the store failed.
     */
    fun storeTokens(spapiDeviceTokenRecords: List<SpapiDeviceTokenRecord>): Completable

    /**
     * Returns a [Completable] which will have deleted a [SpapiDeviceTokenRecord]
     * or completed with an Error if the delete failed.
     */
    fun deleteToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable

    /**
     * Returns a [Completable] which will have deleted a subset of [SpapiDeviceTokenRecord]
     * records by a specific [SpapiDeviceNumber] or completed with an Error if the
     * delete failed.
     */
    fun deleteAllTokensForDevice(
        deviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask? = null,
        validity: SpapiDeviceTokenValidity? = null
    ): Completable

    /**
     * Returns a [Completable] which will have deleted every [SpapiDeviceTokenRecord]
     * or completed with an Error if the delete failed.
     */
    fun deleteAllTokens(): Completable

    /**
     * Returns a [Completable] which will have updated a subset of [SpapiDeviceTokenRecord]
     * records by the mutation function [mutator].
     * If the mutation failed, the [Completable] will error.
     */
    fun mutateTokens(
        spapiDeviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask? = null,
        validity: SpapiDeviceTokenValidity? = null,
        mutator: (SpapiDeviceTokenRecord) -> SpapiDeviceTokenRecord
    ): Completable
}
