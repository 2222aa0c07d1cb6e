/*
 * Discovers BLE devices and turns them into SPAPI client records, then creates and caches
 * SpapiClient instances for them. Raw scan results arrive from the scan flow started by
 * startScanning or from processScanResult, pass through one publish subject, and are classified on
 * the scanning scheduler. Each classified record is cached by address and by advertising data key,
 * completed with device information, and pushed to scan and scanAdvertising subscribers. Scanning
 * is reference counted over three emitter sets: the first subscriber starts it, and the last one
 * to dispose stops it and clears the caches. Adapter connection changes add synthetic events
 * stamped GENERATED_SCAN_EVENT_TIMESTAMP, and fetch keeps one Single per device that can also
 * receive service state changes.
 */
package com.privario.spapi.transport.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresPermission
import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.CompatBluetoothFeatures
import com.privario.lego.compattooth.CompatBluetoothManager
import com.privario.lego.compattooth.CompatMissingPermissionException
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.spapi.AshaCompatibilityAnalyticsEvent
import com.privario.spapi.SpapiClientJob
import com.privario.spapi.BondedDevicesAnalyticsEvent
import com.privario.spapi.DefaultInterceptorFactory
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiCryptoSessionFactory
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiInterceptorFactory
import com.privario.spapi.SpapiManager
import com.privario.spapi.SpapiManagerAnalyticsEvent
import com.privario.spapi.SpapiScanEvent
import com.privario.spapi.SpapiServiceState
import com.privario.spapi.SpapiStatistic
import com.privario.spapi.SpapiStatisticCollector
import com.privario.spapi.err.ErrorResolutionStrategy
import com.privario.spapi.transport.ble.scan.BleSpapiScanEvent
import com.privario.spapi.transport.ble.scan.BleSpapiScanResult
import com.privario.spapi.transport.ble.scan.parseAsAshaServiceData
import com.privario.spapi.transport.ble.scan.parseAsMinimalScanPayloadToScanResult
import com.privario.spapi.util.getSpapiClientRecord
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.mergeAllSingles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxMaybe
import no.nordicsemi.android.kotlin.ble.core.RealServerDevice
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * BLE implementation of the SPAPI manager.
 *
 * @param context                              The current [Context].
 * @param bluetoothManager                     The bluetooth device manager the transport will use.
 * @param compatBluetoothManager               The bluetooth manager instance that the transport will use.
 * @param spapiCryptoSessionFactory            The [SpapiCryptoSessionFactory] for this manager session.
 * @param spapiInterceptorFactory              The [SpapiInterceptorFactory] for this manager session.
 * @param scanningScheduler                    The scheduler scan results are processed on.
 * @param notifySpapiServiceChangesToSpapiClients true to forward Bluetooth service state changes to all
 * fetched [SpapiClient]s.
 */
class BleSpapiManager @VisibleForTesting constructor(
    private val context: Context,
    internal val bluetoothManager: AbstractBluetoothDeviceManager,
    private val compatBluetoothManager: CompatBluetoothManager,
    override val spapiCryptoSessionFactory: SpapiCryptoSessionFactory,
    override val spapiInterceptorFactory: SpapiInterceptorFactory = DefaultInterceptorFactory(),
    private val scanningScheduler: Scheduler,
    notifySpapiServiceChangesToSpapiClients: Boolean
) : SpapiManager, SpapiStatisticCollector, BluetoothSpapiManager {

    /**
     * withStatistics only calls its producer while this is true, so with the default false no
     * statistic is built, stored or published.
     */
    var enableStatistics = false
    /**
     * Only read and written through getPreferredPhy and setPreferredPhy here; null until set.
     */
    internal var preferredPhy: LePreferredPhy? = null
    /**
     * Job of the collector launched by startScanning; it is replaced on each start, and
     * stopScanning cancels it.
     */
    private var scanJob: Job? = null
    /**
     * Read by emitResult on every event; while null, no record is changed to kind 5.
     */
    override var supportedSpapiClientFilter: ((SpapiClientRecord) -> Boolean)? = null

    /**
     * Sets [supportedSpapiClientFilter] from a filter on the client's category. A client record
     * carries no category, so every record is judged as having none (null).
     */
    @JvmName("setSupportedSpapiClientCategoryFilter")
    fun setSupportedSpapiClientFilter(filter: (SpapiClientJob.SpapiClientCategory?) -> Boolean) {
        supportedSpapiClientFilter = { filter(null) }
    }

    /**
     * Read once at construction, whereas bluetoothFeatures reads compatBluetoothManager.adapter
     * again on every access.
     */
    private val bluetoothAdapter: CompatBluetoothAdapter = compatBluetoothManager.adapter

    /**
     * Platform manager used only to turn a record's address into a remote device for the synthetic
     * scan events built here.
     */
    internal val androidBluetoothManager = context.getSystemService(BluetoothManager::class.java)

    /**
     * Keyed by address plus the raw advertisement bytes, so a device that changes its
     * advertisement gets a new entry and is classified again through the address map. Cleared by
     * stopScanning.
     */
    private val scannedDevicesByAdvertisingDataKey = HashMap<AdvertisingDataKey, SpapiClientRecord>()

    /**
     * Concurrent map because it is written from the scanning scheduler, the connection listener
     * and the io threads of fetchConnectedDevices. scanInternal replays its values to each new
     * scan subscriber; stopScanning clears it.
     */
    internal val classifiedSpapiClientRecordsByAddress: MutableMap<String, SpapiClientRecord> =
        ConcurrentHashMap()

    /**
     * One cached fetcher per device. fetch matches keys with isTheSameDevice rather than equals,
     * purge empties the map, and service state forwarding and fetch by device number walk its
     * values.
     */
    private val fetchedSpapiClientsBySpapiClientRecord =
        HashMap<SpapiClientRecord, Single<SpapiClient>>()

    private val discoveredGnOrAshaAdvertisingDataKeys = HashSet<AdvertisingDataKey>()
    /**
     * Seeded with the adapter's enabled state in init, so serviceStateObservable has a value
     * before the first adapter state change.
     */
    private val bluetoothOnBehaviorSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Subscribers of scan(); they receive each record when it is first classified, before device
     * information is added.
     */
    private val scanEmitters = Collections.synchronizedSet(HashSet<ObservableEmitter<SpapiClientRecord>>())

    /**
     * Subscribers of scanAdvertising and the batching methods; they receive BleSpapiScanEvent
     * values. The connection listener does no work while this set is empty.
     */
    internal val scanAdvertisingEmitters =
        Collections.synchronizedSet(HashSet<ObservableEmitter<SpapiScanEvent>>())
    /**
     * Subscribers of scanForConnecting; they receive nothing and only count towards keeping the
     * scan running.
     */
    private val scanCompletableEmitters = Collections.synchronizedSet(HashSet<CompletableEmitter>())
    /**
     * Single entry point for raw scan results from the scan job and from processScanResult;
     * initScanResultConsumer subscribes to it during construction.
     */
    private val mScanResultPublishSubject = PublishSubject.create<BleScanResult>()
    /**
     * Holds the subscriptions made during construction; release() disposes them.
     */
    private val lifecycleDisposables = CompositeDisposable()
    /**
     * Holds the one-shot subscriptions created for each connection change.
     */
    private val discoveryDisposables = CompositeDisposable()
    /**
     * Pending or finished record lookups per address, shared by concurrent callers. A null value
     * marks an entry purged by a connect event.
     */
    private val spapiClientRecordDiscoverers =
        Collections.synchronizedMap(HashMap<String, Single<SpapiClientRecord>?>())
    /**
     * Records from successful lookups; once an address is here, getSpapiClientRecord returns it
     * directly, even when purgeCache is true.
     */
    private val discoveredSpapiClientRecords =
        Collections.synchronizedMap(HashMap<String, SpapiClientRecord>())
    /**
     * Filled by withStatistics, copied by getStatistics and emptied by clearStatistics.
     */
    private val statistics: MutableList<SpapiStatistic> = ArrayList()
    val bluetoothWorkarounds = BluetoothWorkarounds(context)

    /**
     * A BehaviorSubject, so analytics subscribers get the latest support value at once. It is
     * seeded in init and updated from the profile support flow.
     */
    internal val ashaCompatibilitySubject: BehaviorSubject<AshaCompatibilityAnalyticsEvent> =
        BehaviorSubject.create()

    /**
     * defer reads the bonded devices again for each subscriber; analyticsObservable suppresses
     * repeated equal events.
     */
    private val bondedDevicesAnalyticsEventObservable = Observable.defer {
        bluetoothAdapter.bondedDevices.map {
            BondedDevicesAnalyticsEvent.fromDevices(it)
        }
    }

    /**
     * Emits whether the hearing aid profile is currently supported.
     */
    override val hasHearingAidProfile: Single<Boolean> = Single.fromCallable { hearingAidProfileAvailable }

    /**
     * Read by createSpapiClient when a client is built, so a change only affects clients created
     * afterwards, not those already cached by fetch.
     */
    var spapiClientImplementation = SpapiClientImplementation.ORIGINAL

    /**
     * Coroutines launched here run on the scanning scheduler, so scan flow collection and profile
     * support updates share the scheduler that classifies scan results.
     */
    private val scope = CoroutineScope(scanningScheduler.asCoroutineDispatcher())
    /**
     * Filters raw scan results before classification; its cache is reset whenever a scan starts
     * and when getDiscoveredDevices begins collecting.
     */
    private val deviceTypeMatcher = SpapiDeviceTypeMatcher()

    /**
     * Whether the hearing aid profile is currently supported.
     */
    var hearingAidProfileAvailable: Boolean
        /**
         * Written in init and by the profile support collector; hasHearingAidProfile reads it anew
         * at each subscription.
         */
        internal set

    /**
     * Property initializers and init blocks run in textual order, so statisticsBehaviorSubject and
     * statisticsObservable, declared after this block, are still unset while it runs and must not
     * be used here.
     */
    init {
        SLog.d(
            "BUILD.VERSION.SDK_INT -> %s BUILD.VERSION.CODENAME -> '%s'",
            Build.VERSION.SDK_INT,
            Build.VERSION.CODENAME
        )
        // A synchronous first read, so the flag and the analytics subject hold a value before the
        // flow emits.
        hearingAidProfileAvailable =
            bluetoothManager.isHearingAidProfileSupported() == CompatBluetoothFeatures.FeatureSupport.Supported
        ashaCompatibilitySubject.onNext(AshaCompatibilityAnalyticsEvent.fromBoolean(hearingAidProfileAvailable))
        // The collector updates the flag and publishes an analytics event for every support value
        // the flow reports.
        scope.launch {
            bluetoothManager.isHearingAidProfileSupportedFlow()
                .map { it == CompatBluetoothFeatures.FeatureSupport.Supported }
                .collectLatest { available ->
                    hearingAidProfileAvailable = available
                    ashaCompatibilitySubject.onNext(AshaCompatibilityAnalyticsEvent.fromBoolean(available))
                }
        }
        bluetoothOnBehaviorSubject.onNext(bluetoothAdapter.isEnabled)
        // Only the ON state maps to true; every other adapter state, including the transitional
        // ones, publishes false.
        bluetoothAdapter.adapterStateObservable
            .subscribe { change ->
                bluetoothOnBehaviorSubject.onNext(change.currentState == CompatBluetoothAdapter.AdapterState.ON)
            }
            .also {
                lifecycleDisposables += it
            }
        // States are applied one at a time: each waits until every fetched client has completed
        // setServiceState, in map order. An error from any client ends this subscription, so later
        // states are no longer forwarded.
        if (notifySpapiServiceChangesToSpapiClients) {
            serviceStateObservable
                .concatMapCompletable { serviceState ->
                    Single.concat(fetchedSpapiClientsBySpapiClientRecord.values)
                        .flatMapCompletable { spapiClient -> spapiClient.setServiceState(serviceState) }
                }
                .subscribe()
                .also {
                    lifecycleDisposables += it
                }
        }
        // Both consumers subscribe once here and stay active until release().
        initConnectionListener()
        initScanResultConsumer()
    }

    /**
     * Keeps the latest statistic for new subscribers.
     */
    private val statisticsBehaviorSubject: BehaviorSubject<SpapiStatistic> = BehaviorSubject.create()

    /**
     * Subscribers receive statistics on an io thread rather than on the thread that called
     * withStatistics.
     */
    private val statisticsObservable: Observable<SpapiStatistic> =
        statisticsBehaviorSubject.observeOn(Schedulers.io())

    /**
     * Creates an instance of this class that processes scan results on its own single thread.
     *
     * @param context                              The current [Context].
     * @param abstractBluetoothManager             The bluetooth device manager the transport will use.
     * @param compatBluetoothManager               The bluetooth manager instance that the transport will use.
     * @param spapiCryptoSessionFactory            The [SpapiCryptoSessionFactory] for this manager session.
     * @param spapiInterceptorFactory              The [SpapiInterceptorFactory] for this manager session.
     * @param notifySpapiServiceChangesToSpapiClients true to forward Bluetooth service state changes to all
     * fetched [SpapiClient]s.
     */
    constructor(
        context: Context,
        abstractBluetoothManager: AbstractBluetoothDeviceManager,
        compatBluetoothManager: CompatBluetoothManager,
        spapiCryptoSessionFactory: SpapiCryptoSessionFactory,
        spapiInterceptorFactory: SpapiInterceptorFactory = DefaultInterceptorFactory(),
        notifySpapiServiceChangesToSpapiClients: Boolean = false
    ) : this(
        context,
        abstractBluetoothManager,
        compatBluetoothManager,
        spapiCryptoSessionFactory,
        spapiInterceptorFactory,
        Schedulers.from(Executors.newSingleThreadExecutor { runnable ->
            Thread(null, runnable, "BLE SPAPI manager")
        }),
        notifySpapiServiceChangesToSpapiClients
    )

    /**
     * Every client shares this manager, the adapter and a dispatcher on the scanning scheduler.
     * With ORIGINAL_CACHED the client also gets an interceptor, keyed by the record identifier,
     * that wraps the client's own root provider.
     */
    private fun createSpapiClient(spapiClientRecord: SpapiClientRecord): SpapiClient {
        return BleSpapiClient(
            context,
            bluetoothManager,
            this,
            spapiClientRecord,
            bluetoothAdapter,
            scanningScheduler.asCoroutineDispatcher()
        ).apply {
            if (spapiClientImplementation == SpapiClientImplementation.ORIGINAL_CACHED) {
                setProvidedSpapiProvider(
                    spapiInterceptorFactory.createInterceptor(
                        spapiClientRecord.identifier,
                        createRootSpapiProvider()
                    )
                )
            }
        }
    }

    /**
     * Waits up to 10 s for an advertising event whose record equals the given one and builds the
     * client from that event's record. If the window ends with no match, or the scan fails for a
     * missing permission, first() falls back to a client built from the given record. cache()
     * means only the first subscription runs the scan, and later subscribers get the same client.
     * For example, a match at 3 s yields a client at 3 s, and no match yields the fallback at 10
     * s.
     */
    private fun createVspResolver(spapiClientRecord: SpapiClientRecord): Single<SpapiClient> {
        return scanAdvertising()
            .subscribeOn(Schedulers.newThread())
            .filter { it.spapiClientRecord == spapiClientRecord }
            .take(10L, TimeUnit.SECONDS)
            .map { createSpapiClient(it.spapiClientRecord) }
            .onErrorResumeNext { e: Throwable ->
                if (e is CompatMissingPermissionException) Observable.empty<SpapiClient>()
                else Observable.error<SpapiClient>(e)
            }
            .first(createSpapiClient(spapiClientRecord))
            .cache()
    }

    /**
     * Builds one advertising event and sends it to every scanAdvertising subscriber. For example,
     * a kind 2 record that the filter rejects goes out as a copy with kind 5, while a rejected
     * kind 3 record, or any record when no filter is set, goes out unchanged.
     */
    internal fun emitResult(
        scanTime: Long,
        isConnectible: Boolean,
        spapiClientRecord: SpapiClientRecord,
        scanResult: BleScanResult
    ) {
        // Read once into a local so the null check and the call use the same filter even if the
        // property is reassigned concurrently.
        val filter = supportedSpapiClientFilter
        // Records of kinds 1, 2 and 6 that the filter rejects are reported as kind 5
        val record = if (filter != null && !filter(spapiClientRecord) &&
            (spapiClientRecord.kind == 1 || spapiClientRecord.kind == 2 || spapiClientRecord.kind == 6)
        ) {
            spapiClientRecord.copy(kind = 5)
        } else {
            spapiClientRecord
        }
        val event = BleSpapiScanEvent(scanTime, isConnectible, record, scanResult)

        // Synchronized sets must not be iterated directly without holding their lock, so emitters
        // are reached through toSetSynchronized.
        scanAdvertisingEmitters.toSetSynchronized()
            .forEach { it.onNext(event) }
    }

    /**
     * mergeAllSingles subscribes to all fetchers at once, so the list follows completion order,
     * not input order, and any failing fetcher fails the whole list.
     */
    private fun fetchAndLinkFetchers(fetchers: Collection<Single<SpapiClient>>): Single<List<SpapiClient>> {
        return fetchers
            .toObservable()
            .mergeAllSingles()
            .toList()
            .doOnSuccess { }
    }

    /**
     * Collapses repeats; for example a seeded true followed by two non-ON states emits true and
     * then a single false.
     */
    private val bluetoothOnObservable: Observable<Boolean>
        get() = bluetoothOnBehaviorSubject.distinctUntilChanged()

    /**
     * Turns the kind 2 records from fetchConnectedDevices into connectible events stamped
     * GENERATED_SCAN_EVENT_TIMESTAMP. A record whose service type is not BLE makes extractAddress
     * throw, which ends this stream with an error.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private fun getScanEventsForAshaDevicesInOs(): Observable<SpapiScanEvent> {
        return fetchConnectedDevices()
            .filter { it.kind == 2 }
            .map {
                val realServerDevice =
                    RealServerDevice(androidBluetoothManager.adapter.getRemoteDevice(extractAddress(it)))
                BleSpapiScanEvent(
                    GENERATED_SCAN_EVENT_TIMESTAMP,
                    true,
                    it,
                    BleScanResult(realServerDevice)
                )
            }
    }

    /**
     * Resolves a record in this order: a record already discovered for the address, then a cached
     * lookup (skipped when purgeCache is true), then a new lookup on an io thread bounded by
     * ASHA_DISCOVERY_TIMEOUT. If the lookup errors or finds nothing, the result is a kind 4 BLE
     * record with the device name or "?". After an error the cached lookup is removed so the next
     * call retries. After an empty result it stays cached, so later calls get the same fallback
     * without a new lookup.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private fun getSpapiClientRecord(
        thisDevice: AbstractBluetoothDevice,
        purgeCache: Boolean = false
    ): Single<SpapiClientRecord> {
        synchronized(discoveredSpapiClientRecords) {
            val thisDeviceAddress = thisDevice.address.value
            return discoveredSpapiClientRecords[thisDeviceAddress]?.let { Single.just(it) }
                ?: synchronized(spapiClientRecordDiscoverers) {
                    // A purge overwrites the entry with null instead of removing it; either way a
                    // new lookup is built below.
                    val cachedValue = if (purgeCache) {
                        // Just replace the value in the cache
                        spapiClientRecordDiscoverers[thisDeviceAddress] = null
                        null
                    } else {
                        spapiClientRecordDiscoverers[thisDeviceAddress]
                    }
                    cachedValue ?: rxMaybe {
                        bluetoothManager.getSpapiClientRecord(
                            context,
                            thisDeviceAddress,
                            ASHA_DISCOVERY_TIMEOUT.toDuration(DurationUnit.MILLISECONDS)
                        )
                    }
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess { spapiClientRecord ->
                            synchronized(discoveredSpapiClientRecords) {
                                // Only successful lookups land here, and this map is checked
                                // before any cached lookup.
                                discoveredSpapiClientRecords[thisDeviceAddress] = spapiClientRecord
                            }
                        }
                        .doOnError {
                            synchronized(spapiClientRecordDiscoverers) {
                                // Removing the failed lookup lets the next call start a new one
                                // instead of replaying the fallback.
                                spapiClientRecordDiscoverers.remove(thisDeviceAddress)
                            }
                        }
                        .onErrorComplete()
                        .toSingle(
                            SpapiClientRecord(
                                "BLE",
                                thisDeviceAddress,
                                thisDevice.name ?: "?",
                                false,
                                kind = 4
                            )
                        )
                        .cache()
                        .also {
                            // Stored while still holding the spapiClientRecordDiscoverers lock, so
                            // concurrent callers for the same address share this cached Single.
                            spapiClientRecordDiscoverers[thisDeviceAddress] = it
                        }
                }
        }
    }

    /**
     * Scanning starts when this reaches 1 and stops when it returns to 0, whichever of the three
     * subscriber kinds is involved.
     */
    private val totalScanners: Int
        get() = scanEmitters.size + scanAdvertisingEmitters.size + scanCompletableEmitters.size

    /**
     * Each adapter connection notification is mapped by ConnectionStateBondSource to a pair whose
     * first element decides whether the change is handled. Only CONNECTED and DISCONNECTED produce
     * events, and only while someone listens for advertising events.
     */
    @SuppressLint("MissingPermission")
    private fun initConnectionListener() {
        bluetoothAdapter.connectionStateNotificationObservable
            .flatMapSingle { ConnectionStateBondSource(it) }
            .subscribe { connectionInfoPair ->
                val isConnectionAllowed = connectionInfoPair.first
                val connectionChange = connectionInfoPair.second
                // Checked before anything else, so with no advertising subscribers even allowed
                // changes are dropped.
                if (scanAdvertisingEmitters.size == 0) {
                    return@subscribe
                }

                val device = connectionChange.device
                if (!isConnectionAllowed) {
                    return@subscribe
                }

                // On connect the cached lookup is purged, so a new record lookup runs unless a
                // record was already discovered for the address. The result is sent as a
                // connectible synthetic event.
                if (connectionChange.state == CompatBluetoothAdapter.ConnectionState.CONNECTED) {
                    getSpapiClientRecord(device, true)
                        .map { spapiClientRecord ->
                            BleSpapiScanEvent(
                                GENERATED_SCAN_EVENT_TIMESTAMP,
                                true,
                                spapiClientRecord,
                                BleScanResult(
                                    RealServerDevice(
                                        androidBluetoothManager.adapter.getRemoteDevice(extractAddress(spapiClientRecord))
                                    )
                                )
                            )
                        }
                        .subscribe { scanEvent ->
                            scanAdvertisingEmitters.toSetSynchronized()
                                .forEach { emitter -> emitter.onNext(scanEvent) }
                        }
                        .also {
                            discoveryDisposables += it
                        }
                } else if (connectionChange.state == CompatBluetoothAdapter.ConnectionState.DISCONNECTED) {
                    // On disconnect the classified record is reused, or a kind 4 fallback is built
                    // from the device, and it is sent as a non-connectible event.
                    val spapiClientRecord = classifiedSpapiClientRecordsByAddress[device.address.value]
                        ?: SpapiClientRecord(
                            "BLE",
                            device.address.value,
                            device.name ?: "?",
                            false,
                            kind = 4
                        )
                    // Stored under its identifier, so later advertisements from this address take
                    // the known-address branch of the scan consumer.
                    classifiedSpapiClientRecordsByAddress[spapiClientRecord.identifier] = spapiClientRecord
                    Single.just(spapiClientRecord)
                        .map { record ->
                            BleSpapiScanEvent(
                                GENERATED_SCAN_EVENT_TIMESTAMP,
                                false,
                                record,
                                BleScanResult(
                                    RealServerDevice(
                                        androidBluetoothManager.adapter.getRemoteDevice(extractAddress(record))
                                    )
                                )
                            )
                        }
                        .subscribe { scanEvent ->
                            scanAdvertisingEmitters.toSetSynchronized()
                                .forEach { emitter -> emitter.onNext(scanEvent) }
                        }
                        .also {
                            discoveryDisposables += it
                        }
                }
            }.also {
                lifecycleDisposables += it
            }
    }

    /**
     * Setup the BLE scan result consumer.
     */
    @SuppressLint("MissingPermission")
    private fun initScanResultConsumer() {
        // Local to the consumer subscription: it holds at most one in-flight device information
        // read per identifier. A successful read is kept, because doOnComplete on a Maybe fires
        // only when it ends empty.
        val deviceInformationFetchersByIdentifier =
            ConcurrentHashMap<String, Maybe<DeviceInformation>>()

        // Classification runs on the scanning scheduler. flatMapCompletable lets device
        // information reads for different devices overlap, so events can be emitted in a different
        // order than their advertisements arrived.
        mScanResultPublishSubject
            .observeOn(scanningScheduler)
            .filter { deviceTypeMatcher.match(it) }
            .flatMapCompletable { scanResult ->
                val scanRecord = scanResult
                    .data
                    ?.scanRecord
                    ?: return@flatMapCompletable Completable.complete()
                // Results without raw advertisement bytes are skipped, because the advertising
                // data key needs them.
                val scanRecordBytes = scanRecord
                    .bytes
                    ?.value
                    ?: return@flatMapCompletable Completable.complete()

                val advertisingDataKey =
                    AdvertisingDataKey(scanResult.device.address, scanRecordBytes)

                // The event time is taken when the advertisement is processed, not when a device
                // information read completes.
                val now = System.currentTimeMillis()
                // Stays true unless a known address advertises without the general discoverable
                // flag.
                var isConnectible = true

                // First case, an advertisement seen before. A bilateral record whose ownId and
                // otherId are both -1 gets both ids from parsable ASHA service data, and the
                // updated record replaces the entry in both maps. Otherwise the stored record is
                // reused.
                val currentSpapiClientRecord = scannedDevicesByAdvertisingDataKey[advertisingDataKey]
                    ?.let { currentSpapiClientRecord ->
                        if (currentSpapiClientRecord.isBilateral &&
                            currentSpapiClientRecord.ownId == -1L &&
                            currentSpapiClientRecord.otherId == -1L) {
                            val ashaServiceDataAsByteArray = scanRecord
                                .serviceData[ashaServiceParcelUuid]
                                ?.value
                            val ashaServiceData =
                                ashaServiceDataAsByteArray?.parseAsAshaServiceData()
                            if (ashaServiceData != null) {
                                currentSpapiClientRecord.copy(
                                    ownId = ashaServiceData.ownId,
                                    otherId = ashaServiceData.otherId
                                ).also {
                                    scannedDevicesByAdvertisingDataKey[advertisingDataKey] = it
                                    classifiedSpapiClientRecordsByAddress[advertisingDataKey.address] =
                                        it
                                }
                            } else currentSpapiClientRecord
                        } else {
                            currentSpapiClientRecord
                        }
                    }
                    ?: classifiedSpapiClientRecordsByAddress[advertisingDataKey.address]?.let {
                        // Second case, a known address with a new advertisement.
                        val bleSpapiScanResult = BleSpapiScanResult(scanResult, it)
                        // An ASHA advertisement marks a copy as bilateral and stores it under this
                        // key only, so the ids can be filled in by the first case when the same
                        // advertisement repeats.
                        if (scanResult.hasAshaServiceData) {
                            SLog.d(
                                "Found ASHA advertisement from an existing compatible device. Matched scan result: %s.",
                                bleSpapiScanResult
                            )
                            it.copy(isBilateral = true).also {
                                scannedDevicesByAdvertisingDataKey[advertisingDataKey] = it
                            }
                        } else if ((scanRecord.advertiseFlag and 2) == 0) {
                            // Not advertising as general discoverable
                            SLog.d(
                                "Found private advertising packet from an existing compatible device. Scan record: %s.",
                                scanRecord
                            )
                            // For example, flags 0x06 give (6 and 2) = 2 and stay connectible,
                            // while flags 0x04 give 0 and land here. The record is not stored
                            // under this key, so each such packet goes through this branch again.
                            isConnectible = false
                            it
                        } else {
                            it
                        }
                    }
                    ?: run {
                        // Third case, a new device: the record is parsed from the minimal scan
                        // payload, or a default BleSpapiScanResult is used, and it is stored in
                        // both maps.
                        val scannedBleSpapiScanResult = scanResult
                            .parseAsMinimalScanPayloadToScanResult()
                            ?: BleSpapiScanResult(scanResult)
                        SLog.d(
                            "Found compatible device: %s %s",
                            scannedBleSpapiScanResult.device.bondState,
                            scannedBleSpapiScanResult
                        )

                        scannedBleSpapiScanResult.record
                            .also {
                                classifiedSpapiClientRecordsByAddress[advertisingDataKey.address] =
                                    it
                                scannedDevicesByAdvertisingDataKey[advertisingDataKey] = it
                            }
                            .also {
                                // Only this branch notifies scan() subscribers, so each address
                                // reaches them once per scan session, before any device
                                // information is added.
                                scanEmitters.toSetSynchronized()
                                    .forEach { emitter -> emitter.onNext(it) }
                            }
                    }

                // Kinds 1, 2 and 6 need device information with a serial number before they are reported
                val deviceInformationFetcher: Maybe<DeviceInformation> =
                    if (currentSpapiClientRecord.kind != 1 &&
                        currentSpapiClientRecord.kind != 2 &&
                        currentSpapiClientRecord.kind != 6
                    ) {
                        // Other kinds are emitted only if the record already has device
                        // information: a null result completes the Maybe empty, so no event is
                        // sent.
                        Maybe.fromCallable { currentSpapiClientRecord.deviceInformation }
                    } else {
                        val deviceInformation = currentSpapiClientRecord.deviceInformation
                        if (deviceInformation?.serialNumber != null) {
                            // A known serial number avoids a read.
                            Maybe.just(deviceInformation)
                        } else if (currentSpapiClientRecord.kind == 2) {
                            // Create a synthetic device information containing the address
                            Maybe.just(DeviceInformation(serialNumber = currentSpapiClientRecord.identifier))
                        } else {
                            // Shares one read per identifier across packets. A failed or empty
                            // read is removed so the next packet retries, and a successful one is
                            // reused for later packets.
                            val identifier = currentSpapiClientRecord.identifier
                            deviceInformationFetchersByIdentifier[identifier] ?: run {
                                val fetcher = rxMaybe {
                                    DeviceInformationReader(this@BleSpapiManager, scanResult).read()
                                }.doOnComplete {
                                    deviceInformationFetchersByIdentifier.remove(currentSpapiClientRecord.identifier)
                                }.doOnError {
                                    deviceInformationFetchersByIdentifier.remove(currentSpapiClientRecord.identifier)
                                }.cache()
                                // If another thread stored a fetcher first, that one is used and
                                // the new fetcher is discarded without being subscribed.
                                deviceInformationFetchersByIdentifier.putIfAbsent(identifier, fetcher) ?: fetcher
                            }
                        }
                    }

                // Each successful read emits the record with its device information. Errors are
                // swallowed so one failed device does not end the consumer.
                deviceInformationFetcher
                    .doOnSuccess { deviceInformation ->
                        emitResult(
                            now,
                            isConnectible,
                            currentSpapiClientRecord.copy(deviceInformation = deviceInformation),
                            scanResult
                        )
                    }
                    .ignoreElement()
                    .onErrorComplete()
            }
            .subscribe()
            .also {
                lifecycleDisposables += it
            }
    }

    /**
     * Replays the already classified records to [emitter] and registers it for newly classified ones.
     */
    private fun scanInternal(emitter: ObservableEmitter<SpapiClientRecord>) {
        // Replays only the current scan session, since stopScanning clears this map.
        classifiedSpapiClientRecordsByAddress.values.forEach { emitter.onNext(it) }
        // Adding the emitter and counting happen under one lock; true means this is the only
        // scanner of any kind.
        synchronized(scanEmitters) {
            scanEmitters.add(emitter)
            totalScanners == 1
        }.also { startModeRequired ->
            emitter.setDisposable(Disposables.fromAction {
                val stopRequired = synchronized(scanEmitters) {
                    scanEmitters.remove(emitter)
                    totalScanners == 0
                }
                if (stopRequired) {
                    stopScanning()
                }
            })
            // Started after the disposable is set, so a subscriber that disposes at once still
            // stops the scan.
            if (startModeRequired) startScanning()
        }
    }

    /**
     * With startScan false the subscriber only listens: it never starts scanning and its disposal
     * never stops it, so it receives events only while another scanner or processScanResult
     * supplies results.
     */
    private fun scanAdvertisingInternal(
        startScan: Boolean,
        emitter: ObservableEmitter<SpapiScanEvent>
    ) {
        synchronized(scanAdvertisingEmitters) {
            scanAdvertisingEmitters.add(emitter)

            startScan && totalScanners == 1
        }.also { startModeRequired ->
            emitter.setDisposable(Disposables.fromAction {
                val noScannersLeft = synchronized(scanAdvertisingEmitters) {
                    scanAdvertisingEmitters.remove(emitter)
                    totalScanners == 0
                }

                if (startScan && noScannersLeft) {
                    stopScanning()
                }
            })

            if (startModeRequired) startScanning()
        }
    }

    /**
     * Same counting as scanInternal; the emitter is never completed here, so the Completable runs
     * until disposed.
     */
    private fun scanForConnectingInternal(emitter: CompletableEmitter) {
        synchronized(scanCompletableEmitters) {
            scanCompletableEmitters.add(emitter)
            totalScanners == 1
        }.also { startModeRequired ->
            emitter.setDisposable(Disposables.fromAction {
                val stopRequired = synchronized(scanCompletableEmitters) {
                    scanCompletableEmitters.remove(emitter)
                    totalScanners == 0
                }
                if (stopRequired) {
                    stopScanning()
                }
            })
            if (startModeRequired) startScanning()
        }
    }

    /**
     * Synchronized on the manager instance, the same monitor as stopScanning, fetch and fetchAll.
     * The matcher cache is reset so devices are matched again, and each scan result is pushed into
     * the shared subject.
     */
    @Synchronized
    private fun startScanning() {
        deviceTypeMatcher.resetCache()
        bluetoothManager.scan()
            .onEach { mScanResultPublishSubject.onNext(it) }
            .launchIn(scope)
            .also {
                scanJob = it
            }
    }

    /**
     * Besides cancelling the job, this drops every classified record, so the next session
     * classifies every device from scratch and scan() replays nothing.
     */
    @Synchronized
    private fun stopScanning() {
        scanJob?.cancel()
        scannedDevicesByAdvertisingDataKey.clear()
        classifiedSpapiClientRecordsByAddress.clear()
        discoveredGnOrAshaAdvertisingDataKeys.clear()
    }

    /**
     * Uses 1 s batches and keeps each device for 10 minutes after it was last seen.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun batchAdvertising(): Observable<List<SpapiScanEvent>> {
        return batchAdvertising(
            BATCHING_DEFAULT_BATCH_LENGTH_MILLIS,
            BATCHING_DEFAULT_KEEP_FOR_MILLIS,
        )
    }

    override fun clearStatistics() {
        statistics.clear()
    }

    override fun disableAshaStreaming(): Boolean {
        return bluetoothManager.disableAshaStreaming()
    }

    override fun enableAshaStreaming(bluetoothDevice: AbstractBluetoothDevice): Boolean {
        return bluetoothManager.enableAshaStreaming(bluetoothDevice)
    }

    /**
     * Returns the cached fetcher of any stored record for the same device, even when the new
     * record differs in other fields. Otherwise kind 2 records get a scan-based resolver, and all
     * others a client built immediately during this call. The first record passed stays the map
     * key.
     */
    @Synchronized
    override fun fetch(spapiClientRecord: SpapiClientRecord): Single<SpapiClient> {
        val fetcherKey = fetchedSpapiClientsBySpapiClientRecord.keys
            .firstOrNull { it.isTheSameDevice(spapiClientRecord) }

        if (fetcherKey != null) {
            return fetchedSpapiClientsBySpapiClientRecord[fetcherKey]!!
        }

        val fetcher = if (spapiClientRecord.kind == 2) {
            createVspResolver(spapiClientRecord)
        } else {
            Single.just(createSpapiClient(spapiClientRecord))
        }
        fetchedSpapiClientsBySpapiClientRecord[spapiClientRecord] = fetcher
        return fetcher
    }

    /**
     * Holds the manager lock across all fetch calls, so concurrent calls cannot create two
     * fetchers for one device.
     */
    @Synchronized
    override fun fetchAll(spapiClientRecords: List<SpapiClientRecord>): Single<List<SpapiClient>> {
        return spapiClientRecords
            .map { fetch(it) }
            .let {
                fetchAndLinkFetchers(it)
            }
    }

    /**
     * switchMap drops pending lookups for an older device list when a new one arrives. Each record
     * found is stored by identifier so the scan consumer treats its address as known.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun fetchConnectedDevices(): Observable<SpapiClientRecord> {
        return bluetoothManager
            .hearingAidProfileConnectedDevices
            .asObservable()
            .switchMap { it.toObservable() }
            .flatMapSingle { bluetoothDevice ->
                getSpapiClientRecord(bluetoothDevice)
                    .doOnSuccess { spapiClientRecord ->
                        classifiedSpapiClientRecordsByAddress[spapiClientRecord.identifier] = spapiClientRecord
                    }
            }
    }

    /**
     * Each access builds a new merged stream delivered on an io thread.
     */
    override val analyticsObservable: Observable<SpapiManagerAnalyticsEvent>
        get() = Observable.merge<SpapiManagerAnalyticsEvent>(
            ashaCompatibilitySubject.distinctUntilChanged(),
            bondedDevicesAnalyticsEventObservable.distinctUntilChanged()
        ).observeOn(Schedulers.io())

    override val bluetoothFeatures: CompatBluetoothFeatures
        get() = compatBluetoothManager.adapter

    /**
     * Does not start scanning; the matcher cache is reset each time collection starts.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun getDiscoveredDevices(
        batchLengthMillis: Long,
        keepForMillis: Long
    ): Flow<List<SpapiScanEvent>> {
        return batchAdvertising(false, batchLengthMillis, keepForMillis)
            .asFlow()
            .onStart { deviceTypeMatcher.resetCache() }
    }

    override fun getPreferredPhy(): LePreferredPhy? {
        return preferredPhy
    }

    /**
     * Each access builds a new chain that maps each distinct on or off value through
     * ServiceStateMapper.
     */
    override val serviceStateObservable: Observable<SpapiServiceState>
        get() = bluetoothOnObservable
            .map { ServiceStateMapper(it) }

    /**
     * Returns a copy, so callers never see later additions.
     */
    override fun getStatistics(): List<SpapiStatistic> {
        return statistics.toList()
    }

    override fun getStatisticsObservable(): Observable<SpapiStatistic> {
        return statisticsObservable
    }


    /**
     * Feeds the same consumer as the scan job, so results are classified even when no scan is
     * running.
     */
    override fun processScanResult(scanResult: BleScanResult) {
        mScanResultPublishSubject.onNext(scanResult)
    }

    /**
     * Clients already handed out keep working, but fetch builds new ones afterwards, and state
     * forwarding and device number lookups no longer see the old ones.
     */
    override fun purge() {
        fetchedSpapiClientsBySpapiClientRecord.clear()
    }

    /**
     * Disposes the adapter state, service state forwarding, connection and scan consumer
     * subscriptions made during construction.
     */
    override fun release() {
        lifecycleDisposables.clear()
    }

    /**
     * Each subscriber first gets the records classified so far, then new ones, and the first
     * subscriber starts scanning.
     */
    override fun scan(): Observable<SpapiClientRecord> {
        return Observable.create { emitter: ObservableEmitter<SpapiClientRecord> ->
            scanInternal(emitter)
        }
    }

    override fun scanAdvertising(): Observable<SpapiScanEvent> {
        return scanAdvertising(true)
    }

    /**
     * Keeps BLE scanning running while subscribed.
     */
    fun scanForConnecting(): Completable {
        return Completable.create { emitter ->
            scanForConnectingInternal(emitter)
        }
    }

    override fun setPreferredPhy(preferredPhy: LePreferredPhy?) {
        this.preferredPhy = preferredPhy
    }

    /**
     * Only records whose service type is "BLE" are supported.
     */
    override fun supports(spapiClientRecord: SpapiClientRecord): Boolean {
        return checkRecordSupports(spapiClientRecord)
    }

    /**
     * The producer is called only when statistics are enabled; each statistic is stored and
     * published.
     */
    override fun withStatistics(statisticProducer: () -> SpapiStatistic) {
        if (enableStatistics) {
            statisticProducer().also {
                statistics.add(it)
                statisticsBehaviorSubject.onNext(it)
            }
        }
    }

    private fun scanAdvertising(startScan: Boolean): Observable<SpapiScanEvent> {
        return Observable.create { emitter: ObservableEmitter<SpapiScanEvent> ->
            scanAdvertisingInternal(startScan, emitter)
        }
    }

    /**
     * Unlike getDiscoveredDevices, this starts scanning when it is the first scanner.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun batchAdvertising(
        batchLengthMillis: Long,
        keepForMillis: Long
    ): Observable<List<SpapiScanEvent>> {
        return batchAdvertising(true, batchLengthMillis, keepForMillis)
    }

    /**
     * Collects scan events, including the ASHA devices connected in the OS, into batches of
     * [batchLengthMillis]. Scan results are aggregated so that devices omitted from the current batch
     * but detected in previous ones stay available for [keepForMillis] from last detection.
     *
     * @param startScan True starts BLE scanning, false only collects events from scans started elsewhere.
     * @param batchLengthMillis The duration of each batch, before results are made available
     * @param keepForMillis The period to keep each detected item in the aggregation. Use [Long.MAX_VALUE]
     * for infinity.
     * @return An Rx observable, capturing a batch of discovered devices with each [Observer.onNext] event.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private fun batchAdvertising(
        startScan: Boolean,
        batchLengthMillis: Long,
        keepForMillis: Long
    ): Observable<List<SpapiScanEvent>> {

        // The connected devices are merged with live events. buffer emits a list every
        // batchLengthMillis, even an empty one, for example every second with the default length,
        // and the collator combines it with earlier batches according to keepForMillis.
        return getScanEventsForAshaDevicesInOs()
            .mergeWith(scanAdvertising(startScan))
            .buffer(batchLengthMillis, TimeUnit.MILLISECONDS)
            .map(SpapiScanEventCollator(keepForMillis))
            .observeOn(scanningScheduler)
    }

    /**
     * Subscribes to the cached fetchers one after another in map order and returns the first
     * client with a matching device number, or completes empty if none matches. Subscribing can
     * trigger a pending scan-based resolver.
     */
    override fun fetch(spapiDeviceNumber: SpapiDeviceNumber): Maybe<SpapiClient> {
        return Single.concat(fetchedSpapiClientsBySpapiClientRecord.values)
            .filter { it.deviceNumber == spapiDeviceNumber }
            .firstElement()
    }

    companion object {
        /**
         * Timestamp of scan events that were constructed manually (e.g. from devices connected in the OS)
         * instead of being derived from received advertisements.
         */
        const val GENERATED_SCAN_EVENT_TIMESTAMP = -1L

        /**
         * 600000 ms.
         */
        private val BATCHING_DEFAULT_KEEP_FOR_MILLIS = TimeUnit.MINUTES.toMillis(10)

        @VisibleForTesting
        internal val BATCHING_DEFAULT_BATCH_LENGTH_MILLIS = TimeUnit.SECONDS.toMillis(1)

        /**
         * 12000 ms, passed as the time limit of each record lookup in getSpapiClientRecord.
         */
        private val ASHA_DISCOVERY_TIMEOUT = TimeUnit.SECONDS.toMillis(12)

        /**
         * Comparing with the literal first gives false, not an exception, when the service type is
         * null.
         */
        private fun checkRecordSupports(spapiClientRecord: SpapiClientRecord?) =
            spapiClientRecord != null && "BLE" == spapiClientRecord.serviceType

        /**
         * Extract the BLE address from a SPAPI client record.
         *
         * @param spapiClientRecord The SPAPI client record from which to extract the address.
         * @return The BLE address from the SPAPI client record.
         * @throws SpapiException If the SPAPI client record is provided by another transport service type.
         */
        internal fun extractAddress(spapiClientRecord: SpapiClientRecord): String {
            if (!checkRecordSupports(spapiClientRecord)) {
                throw SpapiException(
                    "Incompatible service for this client",
                    ErrorResolutionStrategy.NON_RETRIABLE
                )
            }
            // For BLE records the identifier itself is the address.
            return spapiClientRecord.identifier
        }

        /**
         * The first eight characters of a MAC address, used for analytics.
         */
        @VisibleForTesting
        val String.analyticsMacAddress: String
            get() = substring(0..7)
    }

    /**
     * Chosen by spapiClientImplementation; only ORIGINAL_CACHED changes how createSpapiClient sets
     * up a client.
     */
    enum class SpapiClientImplementation {
        ORIGINAL,
        ORIGINAL_CACHED
    }
}
