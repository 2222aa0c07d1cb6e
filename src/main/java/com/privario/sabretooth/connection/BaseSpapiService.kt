package com.privario.sabretooth.connection

import com.privario.nucleussmart.features.diagnostics.services.DiagnosticsKnownDevices
import com.privario.nucleussmart.features.diagnostics.services.DiagnosticsUtils
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.MaybeSourceZipSingle
import io.reactivex.Observable
import com.privario.sabretooth.model.Locus
import io.reactivex.Single

/**
 * A base interface for all SPAPI services.
 */
interface BaseSpapiService {

    /**
     * Connects to and provides a SPAPI service.
     */
    interface Connector<S : BaseSpapiService> {

        /**
         * Returns the service.
         */
        val service: Single<S>

        /**
         * Returns the service if it's available or null if not.
         */
        val serviceReference: S?

        /**
         * Perform connection to SPAPI.
         */
        fun connect()

        /**
         * Perform disconnection from SPAPI.
         */
        fun disconnect()
    }

    /**
     * [SpapiConnectors] consisting of [SpapiConnector]'s.
     */
    val connectors: SpapiConnectors

    /**
     * All paired connectors. These may not be usable.
     */
    val pairedConnectors: List<SpapiConnector> get() = connectors.filter { it.isPaired }

    /**
     * All usable connectors.
     */
    val usableConnectors: List<SpapiConnector> get() = connectors.filter { it.isUsable }

    /**
     * The usable connector at [locus]; throws NoSuchElementException when that side is not usable.
     */
    /**
     * Whether a processor is paired on both sides (so the two can be controlled together or apart).
     */
    val isBilateral: Boolean get() = connectors.pairedLaterality.value is Laterality.Bilateral

    /**
     * The laterality of the usable processors (and hearing aid), and each change of it.
     */
    val laterality: Observable<Laterality> get() = connectors.laterality

    /**
     * The alarms of the processors and hearing aid now raised, and each change of them.
     */
    val statusAlarms: Observable<List<StatusAlarm>> get() = connectors.alarms

    /**
     * The overall sync state of the processors, and each change of it.
     */
    fun observeSyncState(): Observable<SyncState> = connectors.syncState.distinctUntilChanged()

    /**
     * The diagnostics of the processor paired on each side (null for a side with none), with the
     * laterality, for a diagnostics report.
     */
    fun knownDevices(): Single<DiagnosticsKnownDevices> =
        MaybeSourceZipSingle(connectors.mapToPair { DiagnosticsUtils.getDeviceDiagnostics(it) })
            .map { devices -> DiagnosticsKnownDevices(connectors.laterality.value, devices.left, devices.right) }

    /**
     * A value of the processor on [locus]: what [provider] observes on that side's connector.
     */
    fun <T> getValue(locus: Locus, provider: (SpapiConnector) -> Observable<T>): Observable<T> =
        Observable.defer { provider(connectors[locus]) }

    fun getLocatedUsableConnector(locus: Locus): SpapiConnector = usableConnectors.first { it.locus == locus }

    /**
     * Attempt to reconnect any connected SPAPI devices.
     */
    fun reconnectSpapiDevices()

    /**
     * Set the data logging option for Spapi.
     */
    fun dataLogging(enable: Boolean)
}
