/*
 * Streams which left and right processors are present, their signal strength and sync flag, plus
 * whether the phone is moving fast. detectNearbySoundProcessors combines five Rx sources: an
 * accelerometer-based movement flag, and one RSSI stream and one sync-state stream per side, all
 * from the connector service. RSSI passes through a Kalman filter per client, then through a
 * per-side averaging filter that is shared state: readRssi resets it on each sync and
 * observeSignalStrength feeds it. Each source replaces errors with a default value.
 */
package com.privario.nucleussmart.features.findmyprocessor.services.soundprocessor

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceSensorPort
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.LocatableSoundProcessorPort
import com.privario.nucleussmart.shared.domain.filter.AverageRssiFilter
import com.privario.nucleussmart.shared.domain.filter.KalmanFilter
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.domain.port.RssiReader
import com.privario.nucleussmart.shared.domain.soundprocessor.models.DomainBiPair
import com.privario.nucleussmart.shared.domain.soundprocessor.models.NearbySoundProcessor
import com.privario.nucleussmart.shared.domain.soundprocessor.models.NearbySoundProcessors
import com.privario.nucleussmart.shared.services.filter.FilteredRssiReader
import com.privario.nucleussmart.shared.services.soundprocessor.MotionUtils
import com.privario.nucleussmart.shared.services.soundprocessor.toDomainModel
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.toOption
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * Adapts the connector service and device sensor streams into the port's coroutine Flow.
 */
class LocatableSoundProcessorService @Inject constructor(
        private val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val frameworkDependency: FrameworkDependency,
        private val sensorObserver: DeviceSensorPort
) : LocatableSoundProcessorPort {

    // Averages the RSSI readings of each side
    private val averageFilter = BiPair(AverageRssiFilter(), AverageRssiFilter())

    override fun detectNearbySoundProcessors(): Flow<NearbySoundProcessors> {
        // combineLatest emits only after every source has emitted once, then on each new value
        // from any source. startWith lets movement and signal strength count at once, but sync
        // state has no start value, so nothing is emitted until both sides report a sync state or
        // complete empty.
        return Observable.combineLatest(
                observeAccelerometerSensor()
                        .toObservable()
                        .startWith(false),
                observeSignalStrength(Locus.LEFT)
                        .startWith(DEFAULT_SIGNAL_STRENGTH),
                observeSignalStrength(Locus.RIGHT)
                        .startWith(DEFAULT_SIGNAL_STRENGTH),
                observeIsSynced(Locus.LEFT)
                        .defaultIfEmpty(Option.Empty),
                observeIsSynced(Locus.RIGHT)
                        .defaultIfEmpty(Option.Empty),
                { isMoving, leftSignalStrength, rightSignalStrength, leftSyncStatus, rightSyncStatus ->
                    NearbySoundProcessors(
                            nearbyProcessors = DomainBiPair.Nullable(
                                    createNearbyProcessor(Locus.LEFT, leftSignalStrength, leftSyncStatus),
                                    createNearbyProcessor(Locus.RIGHT, rightSignalStrength, rightSyncStatus)
                            ),
                            isFast = isMoving
                    )
                }
        ).asFlow()
    }

    /**
     * Just(true) or Just(false) gives a processor carrying that flag, while Empty gives null, so
     * that side appears absent.
     */
    private fun createNearbyProcessor(
            locus: Locus,
            signalStrength: Float,
            syncState: Option<Boolean>
    ): NearbySoundProcessor? =
            when (syncState) {
                is Option.Just -> Option.Just(NearbySoundProcessor(locus.toDomainModel(), signalStrength, syncState.value))
                Option.Empty -> Option.Empty
            }.toNullable()

    /**
     * Batches samples over one second and reduces each batch to a fast-movement flag; LATEST drops
     * older samples if downstream lags, and distinctUntilChanged turns false, false, true into
     * false, true.
     */
    private fun observeAccelerometerSensor(): Flowable<Boolean> =
            sensorObserver.observeAccelerometerSensor(Schedulers.computation())
                    .toFlowable(BackpressureStrategy.LATEST)
                    .buffer(ACCELEROMETER_BUFFER_SECS, TimeUnit.SECONDS)
                    .map { accels ->
                        MotionUtils.detectFastMovement(accels)
                    }
                    .distinctUntilChanged()
                    .onErrorReturn { error ->
                        SLog.e("Error observing the device accelerometer, assuming not moving fast.", error)
                        // onErrorReturn completes the stream after this value, so movement stays
                        // false from then on.
                        false
                    }

    /**
     * Yields Just(isSynced) for a usable connector and Empty otherwise; unlike readRssi, the
     * synced-with-no-map-loaded state does not count here.
     */
    private fun observeIsSynced(locus: Locus): Observable<Option<Boolean>> =
            serviceConnector
                    .service
                    .subscribeOn(Schedulers.io())
                    .flatMapObservable { service ->
                        service.connectors[locus].run {
                            syncState.map {
                                it.isSynced.takeIf { isUsable }.toOption()
                            }
                        }
                    }
                    .onErrorReturn { error ->
                        SLog.e("Error observing the %s processor sync state, assuming not synced.", error, locus)
                        Option.Empty
                    }

    private fun observeSignalStrength(locus: Locus): Observable<Float> {
        // This is the same per-side filter that readRssi resets, so each sync period starts a
        // fresh average.
        val averageFilter = averageFilter.get(locus)
        return serviceConnector
                .service
                .subscribeOn(Schedulers.io())
                .map {
                    // An unusable connector is filtered out, leaving this side with no readings
                    // and at its start value.
                    it.connectors[locus]
                }
                .filter { connector ->
                    connector.isUsable
                }
                .flatMapObservable { connector ->
                    connector.client.flatMapObservable {
                        // A new KalmanFilter is built for each client the connector yields, and
                        // its output is averaged again.
                        connector.readRssi(FilteredRssiReader(it, KalmanFilter(), frameworkDependency))
                        .map { averageFilter.filter(it) }
                    }
                }
                .onErrorReturn { error ->
                    SLog.e("Error observing the %s processor signal strength, returning %f signal strength.", error, locus, DEFAULT_SIGNAL_STRENGTH)
                    // The stream completes after this fallback, so this side's signal strength
                    // stays at 1 from then on.
                    DEFAULT_SIGNAL_STRENGTH
                }
    }

    private fun SpapiConnector.readRssi(reader: RssiReader): Observable<Float> {
        val averageFilter = averageFilter.get(locus)
        return syncState
                .subscribeOn(Schedulers.computation())
                .map {
                    // distinctUntilChanged keeps repeated states from restarting the poll, and
                    // switchMap disposes a running loop as soon as sync is lost.
                    it.isSynced || it.isSyncedWithNoMapLoaded
                }
                .distinctUntilChanged()
                .switchMap { isSynced ->
                    if (isSynced) {
                        // Start a new average for this sync period
                        averageFilter.reset()
                        // Every subscription waits 500 ms, retry resubscribes endlessly on error
                        // and repeat resubscribes after each reading, so a side reads at most
                        // about twice a second.
                        reader.readRssi()
                                .delaySubscription(READ_SUBSCRIPTION_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                                .retry()
                                .repeat()
                                .toObservable()
                    } else {
                        // While not synced, no readings flow, so the last signal strength stays in
                        // the combined result.
                        Observable.empty()
                    }
                }
    }

    private companion object {

        /**
         * Delay before each RSSI read subscription.
         */
        const val READ_SUBSCRIPTION_DELAY_MILLIS = 500L

        /**
         * The number of seconds over which to buffer accelerometer data.
         */
        const val ACCELEROMETER_BUFFER_SECS = 1L

        /**
         * Signal strength used before the first reading and when reading fails.
         */
        const val DEFAULT_SIGNAL_STRENGTH = 1F
    }
}
