package com.privario.sabretooth.service

import com.privario.sabretooth.model.isSynced
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.Mode2Val

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.privario.spapi.SpapiClient.StreamingState
import io.reactivex.functions.BiFunction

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
    val streamingSupport: Single<BiPair.Nullable<Boolean>>
}

/**
 * @return the [Observable] which emits a [BiPair] of [StreamingState]s of both loci. Left and Right loci could be null
 * if they are not connected or not set streaming or not in the synced state.
 */
val SpapiConnectorHelper.ashaStreamingStateWhenAnySpConnected: Observable<BiPair.Nullable<StreamingState>>
    get() {
        // Emits nothing until both sources have emitted once, then re-emits whenever either one
        // changes.
        return Observable.combineLatest(
            ashaStreamingState,
            connectorSyncStateObservable.map { pair ->
                pair.maxByOrNull { it.level } ?: SyncState.SYNCED
            },
            BiFunction<BiPair.Nullable<StreamingState>, SyncState, BiPair.Nullable<StreamingState>> { biPair, anySyncState ->
                biPair.mapToPair {
                    // A single sync state gates both loci, so both streaming states pass through
                    // or both become null. An empty sync pair counts as synced.
                    if (anySyncState.isSynced()) it else null
                }
            }
        )
    }

/**
 * @return the [Observable] which emits the [SyncState] with the lowest level of both loci, or [SyncState.SYNCED]
 * if there is none.
 */
val SpapiConnectorHelper.connectorsSyncStateObservable: Observable<SyncState>
    get() = connectorSyncStateObservable.map { pair ->
        pair.minByOrNull { it.level } ?: SyncState.SYNCED
    }

/**
 * @return true if Streaming is enabled in at least one connected [SoundProcessor], otherwise false.
 */
val BiPair.Nullable<StreamingState>.isStreamingEnabled: Boolean
    get() = any { it == StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED }
