/*
 * An in-memory SpapiManager that serves a hand-fed set of SimulatedSpapiClient objects instead of
 * scanning over Bluetooth. Clients enter through addAdvertisedClient, which may rewrite their kind
 * using the filter, and are stored by record identifier in advertisedClients. The fetch methods,
 * scan and the ScanSimulator all work from that same map. scanAdvertising registers each
 * subscriber as an emitter on the ScanSimulator and unregisters it on dispose. The batching
 * methods cut that stream into fixed time windows and pass each window through a
 * SpapiScanEventCollator.
 */
package com.privario.spapi.transport.simulated

import com.privario.lego.compattooth.CompatBluetoothFeatures
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.spapi.PassThroughInterceptorFactory
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiCryptoSessionFactory
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiInterceptorFactory
import com.privario.spapi.SpapiManager
import com.privario.spapi.SpapiManagerAnalyticsEvent
import com.privario.spapi.SpapiScanEvent
import com.privario.spapi.SpapiServiceState
import com.privario.spapi.util.ThreadSpecificNotifier
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.asFlow
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

class SimulatedSpapiManager(
    override val spapiInterceptorFactory: SpapiInterceptorFactory = PassThroughInterceptorFactory()
) : SpapiManager {

    /**
     * Keyed by identifier, so a second client with the same identifier replaces the first;
     * insertion order is kept, which fixes the order used by scan() and by the device-number
     * fetch.
     */
    private val advertisedClients: MutableMap<String, SpapiClient> = LinkedHashMap()

    override val analyticsObservable: Observable<SpapiManagerAnalyticsEvent> = PublishSubject.create()

    /**
     * Backed by a BehaviorSubject, so subscribers that arrive after construction still receive the
     * AVAILABLE state pushed in init.
     */
    private val serviceStateSubject = ThreadSpecificNotifier<SpapiServiceState>(null, "simulated-manager", BehaviorSubject.create())
    override val serviceStateObservable: Observable<SpapiServiceState>
        get() = serviceStateSubject.observable

    /**
     * The getter builds a new factory on every access, so callers never share an instance.
     */
    override val spapiCryptoSessionFactory: SpapiCryptoSessionFactory
        get() = SimulatedSpapiCryptoSessionFactory()

    /**
     * Read only inside addAdvertisedClient, so setting it later leaves the records of clients
     * already added unchanged.
     */
    override var supportedSpapiClientFilter: ((SpapiClientRecord) -> Boolean)? = null

    override val bluetoothFeatures = object : CompatBluetoothFeatures {
        override val isAshaSupported = CompatBluetoothFeatures.FeatureSupport.NotSupported
        override val isHearingAidProfileSupported = CompatBluetoothFeatures.FeatureSupport.NotSupported
        override val isL2CapStreamsSupported = CompatBluetoothFeatures.FeatureSupport.NotSupported
        override val isLeAudioBroadcastRemoteSupported = CompatBluetoothFeatures.FeatureSupport.NotSupported
        override val isLeAudioBroadcastSourceSupported = CompatBluetoothFeatures.FeatureSupport.NotSupported
        override val isLeAudioSupported = CompatBluetoothFeatures.FeatureSupport.NotSupported
    }

    /**
     * Scan results are ignored here; advertising comes only from the ScanSimulator.
     */
    override fun processScanResult(scanResult: BleScanResult) { }

    /**
     * Declared after advertisedClients so that map is already initialised when passed in; it is
     * the same instance, so later add and remove calls are visible to the simulator.
     */
    private val scanSimulator = ScanSimulator(advertisedClients = advertisedClients)

    init {
        serviceStateSubject.notify(SpapiServiceState.AVAILABLE)
    }

    /**
     * The filter is checked once, against the record current at add time, and a rejected client is
     * still added, only with kind 5; copy(kind) keeps the identifier, so the map key is the same
     * either way.
     */
    fun addAdvertisedClient(spapiClient: SimulatedSpapiClient) {
        supportedSpapiClientFilter?.let { filter ->
            if (!filter(spapiClient.recordStateFlow.value)) {
                // clients rejected by the filter are advertised as kind 5 (unsupported processor)
                spapiClient.recordStateFlow.update {
                    it.copy(kind = 5)
                }
            }
        }
        spapiClient.spapiManager = this
        advertisedClients[spapiClient.recordStateFlow.value.identifier] = spapiClient
    }

    /**
     * Removes whatever client is currently stored under this client's identifier and clears its
     * back-reference to the manager.
     */
    fun removeAdvertisedClient(spapiClient: SimulatedSpapiClient) {
        advertisedClients.remove(spapiClient.recordStateFlow.value.identifier)
        spapiClient.spapiManager = null
    }

    override fun release() { }

    override fun purge() { }

    /**
     * True only for records whose serviceType is exactly "simulated".
     */
    override fun supports(spapiClientRecord: SpapiClientRecord) = SERVICE_TYPE == spapiClientRecord.serviceType

    override val hasHearingAidProfile: Single<Boolean>
        get() = Single.just(true)

    /**
     * The lookup runs at subscription time, not when fetch is called; an unknown identifier makes
     * !! throw, and fromCallable delivers that as onError.
     */
    override fun fetch(spapiClientRecord: SpapiClientRecord): Single<SpapiClient> {
        return Single.fromCallable {
            advertisedClients[spapiClientRecord.identifier]!!
        }
    }

    /**
     * A null from firstOrNull makes the Maybe complete empty; if several clients match, the one
     * added first wins.
     */
    override fun fetch(spapiDeviceNumber: SpapiDeviceNumber): Maybe<SpapiClient> {
        return Maybe.fromCallable {
            advertisedClients.values.firstOrNull {
                it.deviceNumber == spapiDeviceNumber
            }
        }
    }

    /**
     * The results follow the input order, and a single unknown identifier fails the whole Single.
     */
    override fun fetchAll(spapiClientRecords: List<SpapiClientRecord>): Single<List<SpapiClient>> {
        return Single.fromCallable {
            spapiClientRecords.map { record ->
                advertisedClients[record.identifier]!!
            }
        }
    }

    /**
     * No client ever counts as connected, so the Observable completes at once.
     */
    override fun fetchConnectedDevices(): Observable<SpapiClientRecord> {
        return Observable.empty()
    }

    /**
     * The defaults give 1,000 ms windows and keep events for 60,000 ms; each call creates one
     * collator, which every subscriber of the returned Observable shares.
     */
    override fun batchAdvertising(): Observable<List<SpapiScanEvent>> {
        val collator = SpapiScanEventCollator(BATCHING_DEFAULT_KEEP_FOR_MILLIS)

        return scanAdvertising()
            .buffer(BATCHING_DEFAULT_BATCH_LENGTH_MILLIS, TimeUnit.MILLISECONDS)
            .map(collator)
    }

    override fun batchAdvertising(
        batchLengthMillis: Long,
        keepForMillis: Long
    ): Observable<List<SpapiScanEvent>> {
        val collator = SpapiScanEventCollator(keepForMillis)

        return scanAdvertising()
            .buffer(batchLengthMillis, TimeUnit.MILLISECONDS)
            .map(collator)
    }

    /**
     * Nothing subscribes until the Flow is collected, and each collection subscribes to the same
     * Rx chain again.
     */
    override fun getDiscoveredDevices(batchLengthMillis: Long, keepForMillis: Long): Flow<List<SpapiScanEvent>> {
        return batchAdvertising(batchLengthMillis, keepForMillis).asFlow()
    }

    /**
     * Emits a snapshot of the current records once per subscriber and sends no onComplete, so the
     * subscription stays open until disposed.
     */
    override fun scan(): Observable<SpapiClientRecord> {
        return Observable.create { emitter ->
            advertisedClients.values.forEach {
                emitter.onNext(it.recordStateFlow.value)
            }
        }
    }

    /**
     * The dispose action removes the emitter, so the simulator stops emitting to subscribers that
     * have gone away.
     */
    override fun scanAdvertising(): Observable<SpapiScanEvent> {
        return Observable.create {
            scanSimulator.addEmitter(it)

            it.setDisposable(Disposables.fromAction {
                scanSimulator.removeEmitter(it)
            })
        }
    }

    /**
     * Both ASHA calls return false, which matches isAshaSupported being NotSupported.
     */
    override fun enableAshaStreaming(bluetoothDevice: AbstractBluetoothDevice) = false
    override fun disableAshaStreaming() = false

    companion object {
        const val SERVICE_TYPE = "simulated"

        private val BATCHING_DEFAULT_KEEP_FOR_MILLIS =
            TimeUnit.MINUTES.toMillis(1)
        private val BATCHING_DEFAULT_BATCH_LENGTH_MILLIS =
            TimeUnit.SECONDS.toMillis(1)

        /**
         * The records are var, but each client val is built from the value its record had at class
         * initialisation; reassigning a record later does not change that client.
         */
        var BILATERAL_LEFT_RECORD = SpapiClientRecord(
            serviceType = SERVICE_TYPE,
            identifier = "1234-4321",
            name = "Bi Left",
            isNameTruncated = false,
            locus = -1,
            isBilateral = true,
            ownId = 1234,
            otherId = 4321,
            model = 14,
            kind = 1,
        )
        val BILATERAL_LEFT = SimulatedSpapiClient(BILATERAL_LEFT_RECORD)

        /**
         * Mirrors the left record: ownId and otherId are swapped, and locus 1 marks
         * right where -1 marks left.
         */
        var BILATERAL_RIGHT_RECORD = SpapiClientRecord(
            serviceType = SERVICE_TYPE,
            identifier = "4321-1234",
            name = "Bi Right",
            isNameTruncated = false,
            locus = 1,
            isBilateral = true,
            ownId = 4321,
            otherId = 1234,
            model = 14,
            kind = 1,
        )
        val BILATERAL_RIGHT = SimulatedSpapiClient(BILATERAL_RIGHT_RECORD)

        /**
         * Unilateral records leave one side empty: otherId is 0 here, and ownId is 0 in the right
         * record.
         */
        var UNILATERAL_LEFT_RECORD = SpapiClientRecord(
            serviceType = SERVICE_TYPE,
            identifier = "5342-0000",
            name = "Uni Left",
            isNameTruncated = false,
            locus = -1,
            isBilateral = false,
            ownId = 5432,
            otherId = 0,
            model = 14,
            kind = 1,
        )
        val UNILATERAL_LEFT = SimulatedSpapiClient(UNILATERAL_LEFT_RECORD)

        var UNILATERAL_RIGHT_RECORD = SpapiClientRecord(
            serviceType = SERVICE_TYPE,
            identifier = "0000-2345",
            name = "Uni Right",
            isNameTruncated = false,
            locus = 1,
            isBilateral = false,
            ownId = 0,
            otherId = 2345,
            model = 14,
            kind = 1,
        )
        val UNILATERAL_RIGHT = SimulatedSpapiClient(UNILATERAL_RIGHT_RECORD)

        var BILATERAL_LEFT_NP_RECORD = SpapiClientRecord(
            serviceType = SERVICE_TYPE,
            identifier = "9999-8888",
            name = "Bi Left [NP]",
            isNameTruncated = false,
            locus = -1,
            isBilateral = true,
            ownId = 9999,
            otherId = 8888,
            model = 14,
            kind = 1,
        )
        val BILATERAL_LEFT_NP = SimulatedSpapiClient(BILATERAL_LEFT_NP_RECORD)

        /**
         * Uses the same identifier, "1234-4321", as BILATERAL_LEFT, so adding both leaves only the
         * one added later in advertisedClients.
         */
        var SP1150_LEFT_RECORD = SpapiClientRecord(
            serviceType = SERVICE_TYPE,
            identifier = "1234-4321",
            name = "SP1150 BI LEFT",
            isNameTruncated = false,
            locus = -1,
            isBilateral = true,
            ownId = 6845,
            otherId = 5486,
            model = 15,
            kind = 1,
        )
        val SP1150_LEFT = SimulatedSpapiClient(SP1150_LEFT_RECORD)
    }
}
