/*
 * Supplies processor locations per locus by combining a last-known fix with live device updates
 * that flow only while the client is connected. A pair of atomic references, picked by locus,
 * holds the latest live fix seen for each locus. getLastKnownLocation weighs that cached fix
 * against the DAO's stored one, and observeLocation emits that result before the live updates.
 */
package com.privario.nucleussmart.features.findmyprocessor.services

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort
import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.SpapiClientConnectionState
import io.reactivex.Maybe
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.comparisons.compareBy

class DefaultProcessorLocationsUseCase @Inject constructor(
    private val deviceLocationPort: DeviceLocationPort,
    private val processorDao: ProcessorDao
) {

    private val lastKnownLocation = BiPair(AtomicReference<DomainLocation>(), AtomicReference<DomainLocation>())

    private fun observeDeviceLocationUpdates(locus: Locus, connectionState: Observable<SpapiClientConnectionState>): Observable<DomainLocation> {
        // distinctUntilChanged stops repeated CONNECTED states from restarting the device
        // subscription, and switchMap drops it when the connection is lost.
        return connectionState
            .map { it == SpapiClientConnectionState.CONNECTED }
            .distinctUntilChanged()
            .switchMap { isConnected ->
                if (isConnected) {
                    deviceLocationPort.observeLocationUpdates()
                } else {
                    Observable.empty()
                }
            }
            .doOnNext {
                // Caching each live fix here makes it visible to later getLastKnownLocation calls
                // for the same locus.
                lastKnownLocation.get(locus).set(it)
            }
    }

    fun getLastKnownLocation(locus: Locus): Maybe<DomainLocation> {
        // Either source may be empty, and fromCallable completes empty while the reference still
        // holds null. reduce keeps the later timestamp, so a cached fix at 200 and a stored one at
        // 150 yield 200, and a single value passes through unchanged.
        return Maybe.merge(
                Maybe.fromCallable<DomainLocation> {
                    lastKnownLocation.get(locus).get()
                },
                processorDao.getLastKnownLocation(locus)
            )
            .reduce { l1, l2 -> maxOf(l1, l2, compareBy { it.timestamp }) }
    }

    fun observeLocation(
        locus: Locus,
        connectionState: Observable<SpapiClientConnectionState>
    ): Observable<DomainLocation> {
        // concat subscribes to the live stream only after the last-known lookup completes, so that
        // value always comes before the updates.
        return Observable.concat(getLastKnownLocation(locus).toObservable(), observeDeviceLocationUpdates(locus, connectionState))
    }
}
