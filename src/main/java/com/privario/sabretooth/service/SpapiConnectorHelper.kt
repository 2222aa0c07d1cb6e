package com.privario.sabretooth.service

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.Mode2Val

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface only, with no behaviour defined here. Each member exposes connector state as BiPair
 * values through Rx types.
 */
interface SpapiConnectorHelper {
    val connectorSyncStateObservable: Observable<BiPair<SyncState>>
    /**
     * A Single, so callers get one reading rather than a stream of updates.
     */
    val processorLocusModes: Single<BiPair.Nullable<Mode2Val>>
    val ashaStreamingState: Observable<BiPair.Nullable<SpapiClient.StreamingState>>

    fun restartConnectedSoundProcessors(loci: List<Locus>): Completable
    fun getStreamingSupport(): Single<BiPair.Nullable<Boolean>>
}
