package com.privario.sabretooth.connection

import com.privario.common.util.SLog
import com.privario.nucleussmart.core.util.toFormattedString
import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager
import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.sabretooth.analytics.SpapiConnectorAnalyticsLogger
import com.privario.sabretooth.connection.state.SpapiDeviceConfigurationState
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.FirmwareUpdate
import com.privario.sabretooth.model.ImplantInformationRepository
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SpapiControl
import com.privario.sabretooth.model.SpapiCore
import com.privario.sabretooth.model.SpapiSmartImplant
import com.privario.sabretooth.model.SpapiStatus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.model.toSide
import com.privario.sabretooth.rx.onNextIfChanged
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.model
import com.privario.sabretooth.util.toNullable
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiManager
import com.privario.spapi.iface.DataIface
import com.privario.spapi.iface.DiagnosticsIface
import com.privario.spapi.iface.ModesIface
import com.privario.spapi.`val`.AcknowledgeableAlarmsVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.BassVal
import com.privario.spapi.`val`.BatteryHealthStatusVal
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ChargingErrorsVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal
import com.privario.spapi.`val`.ChargingStatusVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorTapControlVal
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.`val`.SpatialNrActiveVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusAlarm2Val
import com.privario.spapi.`val`.StatusClassifierVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import com.privario.spapi.`val`.TrebleVal
import com.privario.spapi.`val`.VolumeVal
import com.privario.spapi.`val`.combined.CombinedProgramVal
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.spapi.`val`.BatteryChargeVal
import com.privario.spapi.`val`.BooleanVal
import com.privario.spapi.`val`.ClinicallyAllowedFeaturesVal
import com.privario.spapi.`val`.CoilType2Val
import com.privario.spapi.`val`.ImplantAlarmsFlagVal
import com.privario.spapi.`val`.ImplantBatteryLevel2Val
import com.privario.spapi.`val`.ImplantChargingStatusChargingStateVal
import com.privario.spapi.`val`.ImplantChargingStatusVal
import com.privario.spapi.`val`.SmartImplantImplantBatteryStateVal
import com.privario.spapi.`val`.StatusCoil3Val
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsVal
import com.privario.spapi.model.SoundProcessor
import java.util.concurrent.TimeUnit
import io.reactivex.Maybe
import com.privario.nucleussmart.features.diagnostics.services.DeviceDiagnosticsFetcher
import com.privario.nucleussmart.features.diagnostics.services.DiagnosticsDevice
import com.privario.sabretooth.model.BaseImplantModel
import com.privario.sabretooth.model.ImplantModelWrapper
import com.privario.sabretooth.util.baseImplantModelObservable
import com.privario.spapi.`val`.SmartImplantImplantFastChargeToggleVal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.asCoroutineDispatcher

/**
 * The app's connection to the sound processor on one side ([locus]).
 *
 * It holds the side's pairing record and the client fetched for it, connects and disconnects that
 * client, and keeps the processor's state: the sync state (from the persisted copy up to fully
 * synced with the processor), the device configuration and capabilities, and the last known value
 * of each attribute the app shows or changes. Values are restored from the stored copy at start,
 * read from the processor once it is connected, kept current through its notifications, and
 * written back to the store. Writes go through [control] (and the other interfaces) on the
 * connected client.
 */
class SpapiConnector(
    override val locus: Locus,
    private val spapiManager: SpapiManager,
    private val pairingDao: PairingDao,
    private val processorDao: ProcessorDao,
    private val analyticsLogger: SpapiConnectorAnalyticsLogger,
    private val atlasConfigurationManager: AtlasConfigurationManager,
    val implantInformationRepository: ImplantInformationRepository,
    private val deviceManager: AbstractDeviceManager
) : DeviceInfoProvider {

    // region pairing and client

    private val recordSubject = BehaviorSubject.createDefault<Option<SpapiClientRecord>>(Option.Empty)
    private val connectionSubject = BehaviorSubject.createDefault<Option<BaseSpapiConnection>>(Option.Empty)

    /**
     * What the connector is used for; pairing keeps an unverified processor connected.
     */
    @Volatile
    var mode: SpapiMode = SpapiMode.Normal

    /**
     * Keeps the processor connected before it is verified (set while pairing).
     */
    @Volatile
    var remainConnectedEvenWhenUnverified: Boolean = false

    /**
     * Set when the processor on this side was found unusable (e.g. failed verification); such a
     * side is left out of the overall sync state until cleared.
     */
    @Volatile
    var isBad: Boolean = false
        set(value) {
            field = value
            badSubject.onNext(value)
        }

    /**
     * The pairing record of this side, or null when it is not paired.
     */
    val record: SpapiClientRecord?
        get() = recordSubject.value?.toNullable()

    /**
     * Whether a processor is paired on this side, and each change of it.
     */
    val pairingState: Observable<Boolean> = recordSubject.map { it is Option.Just }.distinctUntilChanged()

    val isPaired: Boolean
        get() = record != null

    /**
     * The connection to the paired processor, each time one is made for a new pairing.
     */
    val clientWhenPaired: Observable<SpapiClient> =
        connectionSubject.filter { it is Option.Just }.map<SpapiClient> { it.toNullable()!! }

    /**
     * The current connection; fails when no processor is paired on this side.
     */
    val client: Single<SpapiClient>
        get() = Single.defer {
            if (isPaired) clientWhenPaired.firstOrError() else Single.error(IllegalStateException("No $locus processor is paired"))
        }

    /**
     * The connection state of the paired processor.
     */
    val connectionStateWhenPaired: Observable<SpapiClientConnectionState> =
        clientWhenPaired.switchMap(ConnectionStateWhenPaired)

    private val connection: SpapiClient
        get() = connectionSubject.value?.toNullable()
            ?: throw IllegalStateException("No sound processor is paired on the $locus side")

    val control: SpapiControl
        get() = SpapiControl(connection)

    val status: SpapiStatus
        get() = SpapiStatus(connection)

    val core: SpapiCore
        get() = SpapiCore(connection)

    val smartImplant: SpapiSmartImplant
        get() = SpapiSmartImplant(connection)

    val firmwareUpdate: FirmwareUpdate
        get() = FirmwareUpdate(connection)

    val data: DataIface
        get() = DataIface(connection)

    val modes: ModesIface
        get() = ModesIface(connection)

    val diagnostics: DiagnosticsIface
        get() = DiagnosticsIface(connection)

    // endregion

    // region state

    internal val syncStateSubject = BehaviorSubject.createDefault(SyncState.OUT_OF_SYNC)

    /**
     * The sync state of this side, and each change of it.
     */
    val syncState: Observable<SyncState> = syncStateSubject.distinctUntilChanged()

    val syncStateValue: SyncState
        get() = syncStateSubject.value!!

    val isSynced: Boolean
        get() = syncStateValue.isSynced

    val isSyncedWithNoMapLoaded: Boolean
        get() = syncStateValue.isSyncedWithNoMapLoaded

    /**
     * Whether a sync with the connected processor is under way.
     */
    val isSynching: Boolean
        get() = syncStateValue.isSyncing

    /**
     * The sync state of this side while a processor is paired on it (OUT_OF_SYNC while none is).
     */
    val stateWhenPaired: Observable<SyncState>
        get() = pairingState.switchMap { paired -> if (paired) syncState else Observable.just(SyncState.OUT_OF_SYNC) }

    val isSyncedWithUnknownError: Boolean
        get() = syncStateValue == SyncState.SYNCED_UNKNOWN_ERROR

    /**
     * A side is usable when it is paired and its state is known, at least from the stored copy.
     */
    val usabilityState: Observable<Boolean> =
        Observable.combineLatest(pairingState, syncState, BiFunction { paired: Boolean, state: SyncState ->
            paired && state.isSyncedWithPersisted
        }).distinctUntilChanged()

    val isUsable: Boolean
        get() = isPaired && syncStateValue.isSyncedWithPersisted

    // endregion

    // region values

    override val deviceConfiguration = BehaviorSubject.create<DeviceConfigurationContainer>()
    override val deviceNumber = BehaviorSubject.create<DeviceNumberVal>()
    override val firmwareBuild = BehaviorSubject.create<CoreFirmwareBuildVal>()
    override val firmwareVersion = BehaviorSubject.create<FirmwareVersionVal>()
    val processorCapabilities = BehaviorSubject.createDefault(ProcessorCapabilities())

    val classifier = BehaviorSubject.create<StatusClassifierVal.Enum>()
    // Alarms and charging start as none: a processor without these statuses never reports any.
    val alarm = BehaviorSubject.createDefault(StatusAlarm2Val(0))
    val acknowledgeableAlarms = BehaviorSubject.createDefault(AcknowledgeableAlarmsVal(0))
    val battery = BehaviorSubject.createDefault(BatteryStatusVal.Enum.UNKNOWN)
    val batteryHealth = BehaviorSubject.create<BatteryHealthStatusVal>()
    // A processor without a charging status reads as one with no charger connected.
    val batteryChargingStatus = BehaviorSubject.createDefault(ChargingStatusVal().apply {
        chargingState = ChargingStatusChargingStateVal(ChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED)
        chargingErrors = ChargingErrorsVal(ChargingErrorsVal.Enum.NO_ERROR)
    })
    val audioInputs = BehaviorSubject.create<List<AudioInputVal>>()
    val audioInputState = BehaviorSubject.create<StatusCurrentAudioInputActiveVal.Enum>()
    val currentAudioInputType = BehaviorSubject.create<AudioInputTypeVal.Enum>()
    val activeProgram = BehaviorSubject.create<ControlActiveProgramVal.Enum>()
    val volume = BehaviorSubject.create<VolumeVal>()
    val sensitivity = BehaviorSubject.create<SensitivityVal>()
    val secondStreamGain = BehaviorSubject.create<SensitivityVal>()
    val bass = BehaviorSubject.create<BassVal>()
    val treble = BehaviorSubject.create<TrebleVal>()
    val masterVolume = BehaviorSubject.create<MasterVolumeVal>()
    val spatialNrEnabled = BehaviorSubject.create<SpatialNrEnabledVal.Enum>()
    val spatialNrActive = BehaviorSubject.create<SpatialNrActiveVal.Enum>()

    /**
     * The processor's button lock, beeps and lights settings: last known values, read and
     * written on the processor.
     */
    val processorButtons = SpapiConnectorValue(
        BehaviorSubject.create<ProcessorButtonsVal.Enum>(),
        { control.processorButtons.read() },
        { value: ProcessorButtonsVal -> control.processorButtons.write(value) },
        ProcessorButtonsValGetter
    )
    val processorBeeps = SpapiConnectorValue(
        BehaviorSubject.create<ProcessorBeepsVal.Enum>(),
        { control.processorBeeps.read() },
        { value: ProcessorBeepsVal -> control.processorBeeps.write(value) },
        ProcessorBeepsValGetter
    )
    val processorLights = SpapiConnectorValue(
        BehaviorSubject.create<ProcessorLightsVal.Enum>(),
        { control.processorLights.read() },
        { value: ProcessorLightsVal -> control.processorLights.write(value) },
        ProcessorLightsValGetter
    )
    // A processor without double tap control reads as one set to program control (its settings page shows it unavailable).
    val processorTapControl = SpapiConnectorValue(
        BehaviorSubject.createDefault(ProcessorTapControlVal.Enum.PROGRAM_CONTROL),
        { control.processorTapControl.read() },
        { value: ProcessorTapControlVal -> control.processorTapControl.write(value) },
        TapControlValueGetter
    )

    val batteryCharge = BehaviorSubject.create<BatteryChargeVal>()
    val allowMvbtWhenStreaming = BehaviorSubject.create<Boolean>()
    val coil = BehaviorSubject.create<StatusCoil3Val>()
    // No implant (or one without alarms) reads as an implant with no alarm flags set.
    val implantAlarms = BehaviorSubject.createDefault(ImplantAlarmsFlagVal(0L))
    // Without a smart implant the implant's battery stays unknown and its charger not connected.
    val implantBattery = BehaviorSubject.createDefault(ImplantBatteryLevel2Val.Enum.UNKNOWN)
    val implantBatteryConnectionState = BehaviorSubject.create<SmartImplantImplantBatteryStateVal.Enum>()
    val implantBatteryChargingStatus = BehaviorSubject.createDefault(ImplantChargingStatusVal().apply {
        setChargingState(ImplantChargingStatusChargingStateVal(ImplantChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED))
    })
    private val implantFastChargeToggle = BehaviorSubject.create<SmartImplantImplantFastChargeToggleVal.Enum>()

    /**
     * The implant's fast-charge toggle: its last known value, read and written on the processor.
     */
    val implantFastChargerToggle = SpapiConnectorValue(
        implantFastChargeToggle,
        { smartImplant.implantFastChargerToggle.read() },
        { value: SmartImplantImplantFastChargeToggleVal -> smartImplant.implantFastChargerToggle.write(value) },
        FastChargeToggleValue
    )

    /**
     * The type of coil on the processor (UNKNOWN when the processor does not say).
     */
    val coilType: Observable<CoilType2Val.Enum> =
        coil.map { it.coilType?.get() ?: CoilType2Val.Enum.UNKNOWN }.distinctUntilChanged()

    /**
     * Emits once at first and then each time the processor's data polling period has elapsed
     * while it is synced: the moment to read its data logs.
     */
    val dataTimerElapsed = BehaviorSubject.createDefault(Unit)

    /**
     * Whether this side is marked bad, and each change of it.
     */
    private val badSubject = BehaviorSubject.createDefault(false)
    val badState: Observable<Boolean> = badSubject.distinctUntilChanged()

    /**
     * Whether the processor is connected now.
     */
    @Volatile
    var isConnected: Boolean = false
        private set

    /**
     * The processor's model, from its device number, when known.
     */
    val processorModel: SoundProcessor.Model?
        get() = deviceNumber.value?.productModel?.get()?.let { SoundProcessor.Model.find(it) }

    val processorSettings: CombinedProcessorSettingsVal
        get() = deviceConfiguration.value?.processorSettings
            ?: throw IllegalStateException("The device configuration of the $locus processor is not known yet")

    /**
     * The features the clinician allows the recipient to change.
     */
    val clinicallyAllowedFeatures: ClinicallyAllowedFeaturesVal
        get() = processorSettings.clinicallyAllowedFeatures
            ?: throw IllegalStateException("The $locus processor has no clinically allowed features")

    private val programs: List<Program>
        get() = deviceConfiguration.value?.programsData.orEmpty()

    /**
     * The program now active, with its clinical levels, when known.
     */
    val currentProgram: Program?
        get() = activeProgram.value?.let { active -> programs.firstOrNull { it.activeProgram == active } }

    val currentProgramBassTrebleAllowed: Boolean
        get() = currentProgram?.clinicalLevels?.allowedAdjustments?.isBassTreble == true

    val currentProgramMasterVolumeAllowed: Boolean
        get() = currentProgram?.clinicalLevels?.allowedAdjustments?.isMasterVolume == true

    val anyProgramBassTrebleAllowed: Boolean
        get() = programs.any { it.clinicalLevels.allowedAdjustments.isBassTreble }

    val allProgramBassTrebleAllowed: Boolean
        get() = programs.isNotEmpty() && programs.all { it.clinicalLevels.allowedAdjustments.isBassTreble }

    val anyProgramMasterVolumeAllowed: Boolean
        get() = programs.any { it.clinicalLevels.allowedAdjustments.isMasterVolume }

    val allProgramsMasterVolumeAllowed: Boolean
        get() = programs.isNotEmpty() && programs.all { it.clinicalLevels.allowedAdjustments.isMasterVolume }

    /**
     * The clinician's levels of the active program (0 while unknown).
     */
    val clinicalDefaultMasterVolume: Int
        get() = currentProgram?.clinicalLevels?.masterVolume ?: 0

    val clinicalDefaultBass: Int
        get() = currentProgram?.clinicalLevels?.bass ?: 0

    val clinicalDefaultTreble: Int
        get() = currentProgram?.clinicalLevels?.treble ?: 0

    val clinicalDefaultSensitivity: Int
        get() = currentProgram?.clinicalLevels?.sensitivity ?: 0

    /**
     * Whether the processor takes its sound from the phone's hearing-aid stream.
     */
    val isAshaStreamingObservable: Observable<Boolean>
        get() = isStreamingActive()

    /**
     * The capabilities last read from the processor (none before the first sync).
     */
    val capabilities: ProcessorCapabilities
        get() = processorCapabilities.value!!

    /**
     * The hearing system the processor belongs to, from its device configuration.
     */
    val hearingSystemType: Observable<SpapiClient.HearingSystemType> =
        deviceConfiguration.map(HearingSystemTypeMapper).distinctUntilChanged()

    fun isBimodal(): Single<Boolean> =
        hearingSystemType.firstOrError().map { it == SpapiClient.HearingSystemType.BIMODAL }

    /**
     * Whether the processor, synced, is taking its sound from the phone's hearing-aid stream.
     */
    fun isStreamingActive(): Observable<Boolean> =
        Observable.combineLatest(
            currentAudioInputType,
            syncState,
            BiFunction { input: AudioInputTypeVal.Enum, state: SyncState -> IsAshaStreaming(input, state) }
        ).startWith(false).distinctUntilChanged()

    /**
     * Whether the processor is streaming from the phone now (see [isStreamingActive]).
     */
    val isStreamingState: Observable<Boolean>
        get() = isStreamingActive()

    /**
     * The connection and sync state of this side together, and each change of either.
     */
    val connectorStates: Observable<ConnectorState> =
        Observable.combineLatest(
            connectionStateWhenPaired.startWith(SpapiClientConnectionState.DISCONNECTED),
            syncState,
            BiFunction { connection: SpapiClientConnectionState, sync: SyncState -> ConnectorState(connection, sync) }
        ).distinctUntilChanged()

    /**
     * The sync state of this side as far as waiting for it goes: a side with no processor paired
     * has nothing to sync, and counts as holding all it can get (out of sync with the remote).
     */
    val syncStateReadyObservable: Observable<SyncState> =
        Observable.combineLatest(pairingState, syncState, BiFunction { paired: Boolean, state: SyncState ->
            if (paired) state else SyncState.OUT_OF_SYNC_WITH_REMOTE
        }).distinctUntilChanged()

    /**
     * Whether this side is usable, and each change of it (one of the sides a caller combines).
     */
    val anyUsableObservable: Observable<Boolean>
        get() = usabilityState

    /**
     * Whether a processor is paired on this side, and each change of it.
     */
    val anyPairedObservable: Observable<Boolean>
        get() = pairingState

    /**
     * The implant model found on this side, with the last confirmed model seen since the
     * subscription (kept while the implant is unconfirmed again, e.g. the coil is off).
     */
    val baseImplantModel: Observable<ImplantModelWrapper>
        get() = baseImplantModelObservable
            .scan<ImplantModelWrapper>(ImplantModelWrapper.None) { previous, model ->
                val lastConfirmed = if (model is BaseImplantModel.UnconfirmedImplant) {
                    (previous as? ImplantModelWrapper.ModelWithLastConfirmed)?.lastConfirmed
                } else {
                    model
                }
                ImplantModelWrapper.ModelWithLastConfirmed(model, lastConfirmed)
            }
            .skip(1)

    /**
     * The diagnostics of this side's processor under [address]; empty when it is not paired or
     * its device configuration is not known.
     */
    fun deviceDiagnosticsFor(address: String): Maybe<DiagnosticsDevice> =
        Maybe.defer { Maybe.wrap(DeviceDiagnosticsFetcher(this)(address)) }

    /**
     * Reads the processor's buttons, beeps and lights settings again (e.g. after a reset to the
     * clinician's settings), for those the processor has.
     */
    fun readButtonsBeepsLights(): Completable = Completable.defer {
        Completable.concat(
            listOfNotNull(
                processorButtons.getResult().ignoreElement().takeIf { capabilities.hasProcessorButtonsControl },
                processorBeeps.getResult().ignoreElement().takeIf { capabilities.hasProcessorBeepsControl },
                processorLights.getResult().ignoreElement().takeIf { capabilities.hasProcessorLightsControl }
            )
        )
    }

    /**
     * The connection state and sync state of one side at one time.
     */
    data class ConnectorState(
        val connectionState: SpapiClientConnectionState,
        val syncState: SyncState
    ) {
        val isConnected: Boolean
            get() = connectionState == SpapiClientConnectionState.CONNECTED

        val isSyncing: Boolean
            get() = syncState.isSyncing

        val shouldWaitSyncing: Boolean
            get() = syncState.shouldWaitSyncing
    }

    /**
     * The program now active, as configured in the device configuration, if both are known.
     */
    fun getProgram(): CombinedProgramVal? {
        val active = activeProgram.value ?: return null
        val configuration = deviceConfiguration.value ?: return null
        // The device configuration lists the program of each slot by id, in active-program order.
        val programId = configuration.configuration.programs?.get()?.getOrNull(active.ordinal) ?: return null
        return configuration.programs.firstOrNull { it.program.uniqueIdentifier == programId }?.program
    }

    // endregion

    private val persistedState = SpapiDeviceConfigurationState(processorDao, this)
    private val sessionDisposables = CompositeDisposable()
    private var connectionWatch: Disposable = Disposables.disposed()

    /**
     * Loads this side's pairing record and the stored copy of its state, and starts writing later
     * changes back to the store. A side that is not paired has nothing stored, so it is at once
     * SYNCED_WITH_PERSISTED; either way the side then ends OUT_OF_SYNC_WITH_REMOTE. A sync with
     * the processor that got further meanwhile (it connected while the store was read) is kept.
     */
    fun restoreState(): Completable =
        pairingDao.getRecord(locus)
            .doOnComplete { raiseSyncState(SyncState.SYNCED_WITH_PERSISTED) }
            .flatMapCompletable { record ->
                raiseSyncState(SyncState.SYNCING_WITH_PERSISTED)
                attach(record)
                    .andThen(persistedState.restore())
                    .doOnComplete {
                        persistedState.subscribeToChanges()
                        raiseSyncState(SyncState.SYNCED_WITH_PERSISTED)
                    }
            }
            .doOnComplete { raiseSyncState(SyncState.OUT_OF_SYNC_WITH_REMOTE) }
            .subscribeOn(Schedulers.io())

    private fun raiseSyncState(state: SyncState) {
        if (syncStateValue < state) syncStateSubject.onNext(state)
    }

    /**
     * Stores [record] as this side's pairing and fetches its client, ready to connect. A new
     * pairing has nothing stored to restore, so the side then ends OUT_OF_SYNC_WITH_REMOTE, as
     * restoreState() leaves it (the service connector waits for that before handing out the service).
     * A new pairing is not verified until it passes its physical presence test.
     */
    fun prepare(record: SpapiClientRecord): Completable =
        pairingDao.setRecord(record).andThen(setVerified(false)).andThen(attach(record))
            .doOnComplete { syncStateSubject.onNext(SyncState.OUT_OF_SYNC_WITH_REMOTE) }

    /**
     * Stores whether this side's processor has been verified (the onboarding resolver reads it).
     */
    fun setVerified(verified: Boolean): Completable = processorDao.setHasBeenVerified(locus.toSide(), verified)

    private fun attach(record: SpapiClientRecord): Completable =
        spapiManager.fetch(record)
            .doOnError { SLog.e("Failed to fetch client", it) }
            .doOnSuccess { client ->
                recordSubject.onNext(Option.create(record))
                connectionSubject.onNext(Option.create(BaseSpapiConnection(locus, client)))
                watchConnection()
            }
            .ignoreElement()

    /**
     * Connects the paired processor and syncs with it each time it connects.
     */
    fun connect(): Completable =
        client.flatMapCompletable { client ->
            client.remainConnected = remainConnectedEvenWhenUnverified || mode.remainConnectedEvenWhenUnverified
            watchConnection()
            ConnectClient(client).let { Completable.wrap(it) }
        }

    fun disconnect(): Completable =
        client.flatMapCompletable { client ->
            client.remainConnected = false
            Completable.wrap(DisconnectClient(client))
        }

    fun verify(): Completable = client.flatMapCompletable { it.verify() }

    fun checkIfVerificationRequired(): Single<Boolean> =
        client.flatMap { Single.wrap(CheckIfVerificationRequired(it)) }

    fun enableStreaming(): Completable = client.flatMapCompletable { Completable.wrap(EnableStreamingClient(it)) }

    fun setVolume(level: Int): Completable = write(control.volume.write(VolumeVal(level.toLong()))) {
        volume.onNextIfChanged(VolumeVal(level.toLong()))
    }

    fun setActiveProgram(program: ControlActiveProgramVal.Enum): Completable =
        write(control.activeProgram.write(ControlActiveProgramVal(program))) { activeProgram.onNextIfChanged(program) }

    fun setSpatialNrEnabled(enabled: SpatialNrEnabledVal.Enum): Completable =
        write(control.spatialNrEnabled.write(SpatialNrEnabledVal(enabled))) { spatialNrEnabled.onNextIfChanged(enabled) }

    /**
     * Switches the processor to [audioInput] (its microphones when null).
     */
    fun setCurrentAudioInput(audioInput: AudioInputVal?): Completable {
        val type = audioInput?.audioInputType ?: AudioInputTypeVal(AudioInputTypeVal.Enum.MICS_ONLY)
        return write(control.currentAudioInputType.write(type)) { currentAudioInputType.onNextIfChanged(type.get()) }
    }

    /**
     * Writes to the connected processor; the new value is taken as the processor's once written
     * (its notification confirms it again).
     */
    private fun write(write: Completable, onWritten: () -> Unit): Completable =
        Completable.defer { write }.doOnComplete(onWritten)

    /**
     * Unpairs this side: disconnects it, removes its pairing record and stored state and forgets
     * its values, leaving it SYNCED_WITH_PERSISTED with the now empty store. Emits whether a
     * processor was paired.
     */
    fun reset(): Single<Boolean> {
        val wasPaired = isPaired
        val disconnect = if (wasPaired) disconnect().onErrorComplete() else Completable.complete()
        return disconnect
            .andThen(pairingDao.removeRecord(locus))
            .andThen(processorDao.clearAll(locus))
            .doOnComplete {
                clear()
                syncStateSubject.onNext(SyncState.SYNCED_WITH_PERSISTED)
            }
            .toSingleDefault(wasPaired)
    }

    /**
     * Forgets this side's pairing and connection in memory (the store is left as it is). The sync
     * state stays until the side is prepared or reset: the service connector waits while a side is
     * below SYNCED_WITH_PERSISTED, and a new pick resets the old pairing through it before preparing.
     */
    fun clear() {
        connectionWatch.dispose()
        sessionDisposables.clear()
        recordSubject.onNext(Option.Empty)
        connectionSubject.onNext(Option.Empty)
        isBad = false
    }

    /**
     * The device of the device layer for this side's processor; waits until it is there.
     */
    suspend fun getSoundProcessorDevice(): AbstractDevice =
        SoundProcessorDeviceFlow(deviceManager.allDevices, this).first()

    internal suspend fun getDeviceConfigurationAdapter(): SpapiDeviceConfigurationAdapter =
        getSoundProcessorDevice().getAdapter(SpapiDeviceConfigurationAdapter::class)
            ?: throw IllegalStateException("The $locus sound processor has no device configuration adapter")

    // region sync

    @Synchronized
    private fun watchConnection() {
        if (!connectionWatch.isDisposed) return
        connectionWatch = connectionStateWhenPaired
            .distinctUntilChanged()
            .doOnNext { isConnected = it == SpapiClientConnectionState.CONNECTED }
            .switchMapCompletable { state ->
                when (state) {
                    SpapiClientConnectionState.CONNECTED -> sync()
                    else -> Completable.fromAction {
                        sessionDisposables.clear()
                        if (syncStateValue > SyncState.OUT_OF_SYNC_WITH_REMOTE || syncStateValue == SyncState.SYNCED_WITH_PERSISTED) {
                            syncStateSubject.onNext(SyncState.OUT_OF_SYNC_WITH_REMOTE)
                        }
                    }
                }
            }
            .subscribe({}, { SLog.e("Lost the connection state of the %s processor", it, locus) })
    }

    /**
     * Syncs with the connected processor: the device configuration first (through the device
     * layer), then every attribute the processor has, after which the values follow the
     * processor's notifications.
     */
    private fun sync(): Completable =
        Completable.fromAction { syncStateSubject.onNext(SyncState.SYNCING) }
            .andThen(syncDeviceConfiguration())
            .andThen(Completable.fromAction { syncStateSubject.onNext(SyncState.SYNCING_ATTRIBUTES) })
            .andThen(Completable.defer { syncAttributes(capabilities) })
            .doOnComplete {
                val missingMap = deviceConfiguration.value?.isDataMissing == true
                syncStateSubject.onNext(if (missingMap) SyncState.SYNCED_WITH_NO_MAP_LOADED else SyncState.SYNCED)
                logSynced()
            }
            .doOnError { SLog.e("Failed to sync attributes", it) }
            .onErrorComplete {
                syncStateSubject.onNext(SyncState.SYNCED_UNKNOWN_ERROR)
                true
            }

    private fun syncDeviceConfiguration(): Completable =
        rxCompletable(Schedulers.io().asCoroutineDispatcher()) {
            val adapter = getDeviceConfigurationAdapter()
            val ensureSynced = EnsureDeviceConfigurationIsSynced(this@SpapiConnector)
            adapter.syncState.first { syncState -> !ensureSynced(syncState) }
        }

    private fun syncAttributes(capabilities: ProcessorCapabilities): Completable {
        val client = connection
        val control = SpapiControl(client)
        val status = SpapiStatus(client)
        val implant = SpapiSmartImplant(client)
        sessionDisposables.clear()
        return Completable.concat(
            listOfNotNull(
                sync(capabilities.hasClassifierStatus, { status.classifier.read() }, { status.classifier.notifications() }, { it.get() }, classifier),
                sync(capabilities.hasAcknowledgeableAlarmsStatus, { status.acknowledgeableAlarms.read() }, { status.acknowledgeableAlarms.notifications() }, { it }, acknowledgeableAlarms),
                sync(capabilities.hasBatteryStatus, { status.battery.read() }, { status.battery.notifications() }, { it.get() }, battery),
                sync(capabilities.hasBatteryHealthStatus, { status.batteryHealth.read() }, { status.batteryHealth.notifications() }, { it }, batteryHealth),
                sync(capabilities.hasBatteryChargingStatus, { status.batteryChargingStatus.read() }, { status.batteryChargingStatus.notifications() }, { it }, batteryChargingStatus),
                sync(capabilities.hasAudioInputsStatus, { status.audioInputs.read() }, { status.audioInputs.notifications() }, { it.get() }, audioInputs),
                sync(capabilities.hasAudioInputsStatus, { status.audioInputState.read() }, { status.audioInputState.notifications() }, { it.get() }, audioInputState),
                sync(capabilities.hasCurrentAudioInputControl, { control.currentAudioInputType.read() }, { control.currentAudioInputType.notifications() }, { it.get() }, currentAudioInputType),
                sync(capabilities.hasActiveProgramControl, { control.activeProgram.read() }, { control.activeProgram.notifications() }, { it.get() }, activeProgram),
                sync(capabilities.hasVolumeControl, { control.volume.read() }, { control.volume.notifications() }, { it }, volume),
                sync(capabilities.hasSensitivityControl, { control.sensitivity.read() }, { control.sensitivity.notifications() }, { it }, sensitivity),
                sync(capabilities.hasSecondStreamGainControl, { control.secondStreamGain.read() }, { control.secondStreamGain.notifications() }, { it }, secondStreamGain),
                sync(capabilities.hasBassControl, { control.bass.read() }, { control.bass.notifications() }, { it }, bass),
                sync(capabilities.hasTrebleControl, { control.treble.read() }, { control.treble.notifications() }, { it }, treble),
                sync(capabilities.hasMasterVolumeControl, { control.masterVolume.read() }, { control.masterVolume.notifications() }, { it }, masterVolume),
                sync(capabilities.hasProcessorButtonsControl, { control.processorButtons.read() }, { control.processorButtons.notifications() }, { it.get() }, processorButtons.subject),
                sync(capabilities.hasProcessorBeepsControl, { control.processorBeeps.read() }, { control.processorBeeps.notifications() }, { it.get() }, processorBeeps.subject),
                sync(capabilities.hasProcessorLightsControl, { control.processorLights.read() }, { control.processorLights.notifications() }, { it.get() }, processorLights.subject),
                sync(capabilities.hasProcessorTapControl, { control.processorTapControl.read() }, { control.processorTapControl.notifications() }, { it.get() }, processorTapControl.subject),
                sync(capabilities.hasSpatialNrEnabledControl(null), { control.spatialNrEnabled.read() }, { control.spatialNrEnabled.notifications() }, { it.get() }, spatialNrEnabled),
                sync(capabilities.hasSpatialNrActiveControl(null), { control.spatialNrActive.read() }, { control.spatialNrActive.notifications() }, { it.get() }, spatialNrActive),
                sync(capabilities.hasAlarmStatus, { status.alarm.read() }, { status.alarm.notifications() }, { it }, alarm),
                sync(capabilities.hasBatteryChargeStatus, { status.batteryCharge.read() }, { status.batteryCharge.notifications() }, { it }, batteryCharge),
                sync(capabilities.hasCoilStatus, { status.coil.read() }, { status.coil.notifications() }, { it }, coil),
                sync(capabilities.hasAllowMvbtWhenStreamingControl, { control.allowMvbtWhenStreaming.read() }, { Observable.empty() }, { it.get() == BooleanVal.Enum.TRUE }, allowMvbtWhenStreaming),
                sync(capabilities.hasSmartImplantAlarmsStatus, { implant.implantAlarms.read() }, { implant.implantAlarms.notifications() }, { it }, implantAlarms),
                sync(capabilities.hasSmartImplantBatteryLevel, { implant.implantBatteryLevel.read() }, { implant.implantBatteryLevel.notifications() }, { it.get() }, implantBattery),
                sync(capabilities.hasSmartImplantBatteryConnectionState, { implant.implantBatteryConnectionState.read() }, { implant.implantBatteryConnectionState.notifications() }, { it.get() }, implantBatteryConnectionState),
                sync(capabilities.hasSmartImplantBatteryChargingStatus, { implant.implantBatteryChargingStatus.read() }, { implant.implantBatteryChargingStatus.notifications() }, { it }, implantBatteryChargingStatus),
                sync(HasSmartImplantFastChargeToggle(capabilities), { implant.implantFastChargerToggle.read() }, { implant.implantFastChargerToggle.notifications() }, FastChargeToggleValue, implantFastChargeToggle)
            )
        ).andThen(Completable.fromAction { startDataTimer(client) })
    }

    /**
     * Reads one attribute into [subject] and keeps it current from the attribute's notifications
     * for as long as this connection lasts. Nothing is done for an attribute the processor lacks
     * (its notifications are not even asked for, which fails for an unsupported attribute).
     */
    private fun <V, T : Any> sync(
        available: Boolean,
        read: () -> Single<V>,
        notifications: () -> Observable<V>,
        value: (V) -> T,
        subject: BehaviorSubject<T>
    ): Completable? {
        if (!available) return null
        return read()
            .doOnSuccess { subject.onNextIfChanged(value(it)) }
            .ignoreElement()
            .doOnComplete {
                sessionDisposables += notifications().subscribe(
                    { subject.onNextIfChanged(value(it)) },
                    { SLog.e("Notifications of the %s processor stopped", it, locus) }
                )
            }
    }

    /**
     * Ticks [dataTimerElapsed] each data polling period of the processor, for as long as this
     * connection lasts.
     */
    private fun startDataTimer(client: SpapiClient) {
        sessionDisposables += DataIface(client).dataPollingPeriod.read()
            .map { (it.get() as Number).toLong() }
            .filter { it > 0 }
            .flatMapObservable { seconds -> Observable.interval(seconds, seconds, TimeUnit.SECONDS) }
            .subscribe(
                { dataTimerElapsed.onNext(Unit) },
                { SLog.w("No data polling period from the %s processor: %s", locus, it) }
            )
    }

    private fun logSynced() {
        analyticsLogger.setSoundProcessorModel(locus, model)
        firmwareVersion.value?.let { analyticsLogger.setSoundProcessorFirmwareVersion(locus, it.toFormattedString()) }
        audioInputs.value?.let { analyticsLogger.setSoundProcessorAudioSources(locus, it) }
    }

    // endregion

    override fun toString(): String = "SpapiConnector($locus, $syncStateValue)"

    /**
     * Predicates over the sync state, for stream operators.
     */
    object State {
        fun isSynced(syncState: SyncState): Boolean = IsSyncedCheck(syncState)
    }
}
