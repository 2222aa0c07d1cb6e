/*
 * Stands in for a sound-processor connection with in-memory state: streaming and sync states live
 * in BehaviorSubjects, so each subscriber first gets the latest value and then every later one.
 * The mutable properties and updateStreamingState push new values into those subjects, while
 * modes, streaming support and processor restarts return fixed or injected results.
 */
package com.privario.sabretooth.service

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.streamingSupport
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.spapi.SpapiClient.StreamingState
import com.privario.spapi.`val`.Mode2Val
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * @param [streamingState] [Nullable] [BiPair] of [StreamingState]s of both loci
 */
class VirtualSpapiConnectionHelper(
    serviceConnector: BaseSpapiService.Connector<BaseSpapiService>? = null,
    streamingState: BiPair.Nullable<StreamingState> = BiPair.Nullable()
) : SpapiConnectorHelper {

    /**
     * Falls back to a Single of an empty pair when no connector is given.
     */
    override val streamingSupport: Single<BiPair.Nullable<Boolean>> =
        serviceConnector?.streamingSupport() ?: Single.fromCallable { BiPair.Nullable<Boolean>() }

    private val ashaStreamingStateSubject: BehaviorSubject<BiPair.Nullable<StreamingState>> =
        BehaviorSubject.createDefault(streamingState)

    override val ashaStreamingState: Observable<BiPair.Nullable<StreamingState>> = ashaStreamingStateSubject

    /**
     * Both loci start as SYNCED.
     */
    private val connectorSyncStateSubject: BehaviorSubject<BiPair<SyncState>> =
        BehaviorSubject.createDefault(BiPair(SyncState.SYNCED, SyncState.SYNCED))

    override val connectorSyncStateObservable: Observable<BiPair<SyncState>> = connectorSyncStateSubject

    /**
     * Defaults to NORMAL mode for the left locus only; reassigning it changes what
     * processorLocusModes returns, because that getter reads this field on each access.
     */
    var modesSingle: Single<BiPair.Nullable<Mode2Val>> =
        Single.fromCallable { BiPair.Nullable.create(Locus.LEFT, Mode2Val.Enum.NORMAL.value()) }

    override val processorLocusModes: Single<BiPair.Nullable<Mode2Val>>
        get() = modesSingle

    var streamingState: BiPair.Nullable<StreamingState>
        get() = ashaStreamingStateSubject.value!!
        set(value) {
            ashaStreamingStateSubject.onNext(value)
        }

    var syncState: BiPair<SyncState>
        get() = connectorSyncStateSubject.value!!
        set(value) {
            connectorSyncStateSubject.onNext(value)
        }

    /**
     * Completes at once without restarting anything.
     */
    override fun restartConnectedSoundProcessors(loci: List<Locus>): Completable = Completable.complete()

    /**
     * Has the same effect as assigning streamingState.
     */
    fun updateStreamingState(state: BiPair.Nullable<StreamingState>) {
        ashaStreamingStateSubject.onNext(state)
    }
}
