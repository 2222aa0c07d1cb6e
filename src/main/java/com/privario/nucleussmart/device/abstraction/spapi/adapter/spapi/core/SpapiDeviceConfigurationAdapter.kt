/*
 * Keeps a cached copy of a sound processor's device configuration, capability ids, firmware build,
 * firmware version and device number in state flows, and refreshes them each time the SPAPI client
 * becomes connected. The syncState pipeline drives this. On connect it reads the remote
 * configuration id and firmware build and compares them with the cache through
 * isDeviceConfigurationSyncNeeded. Only when they differ does it re-read the capabilities and the
 * whole configuration tree: configuration, programs with their maps, recipient, implant and
 * processor settings. Capabilities are stored before the capability-gated reads run, and usability
 * combines the presence of a configuration with the isBad flag.
 */
package com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core

import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.adapter.SpapiAbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.ProgramMap
import com.privario.nucleussmart.device.abstraction.spapi.util.alwaysSupported
import com.privario.nucleussmart.device.abstraction.spapi.util.awaitWithRetry
import com.privario.nucleussmart.device.abstraction.spapi.util.executeWithRetry
import com.privario.nucleussmart.device.abstraction.spapi.util.logSyncingError
import com.privario.nucleussmart.device.abstraction.spapi.util.stateInDeviceScope
import com.privario.nucleussmart.device.abstraction.util.isEmpty
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.corrected.CorrectedCoreSpDeviceNumberAttr
import com.privario.spapi.iface.ControlIface
import com.privario.spapi.iface.CoreIface
import com.privario.spapi.op.DeviceConfigurationVersion1ReadOp
import com.privario.spapi.op.RecipientVersion1ReadOp
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.DeviceConfigurationUuidVal
import com.privario.spapi.`val`.DeviceConfigurationVersion1ClazzVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.ProcessorSettingsUuidVal
import com.privario.spapi.`val`.ProgramUuidVal
import com.privario.spapi.`val`.ProgramUuidValArray
import com.privario.spapi.`val`.RecipientUuidVal
import com.privario.spapi.`val`.RecipientVersion1ClazzVal
import com.privario.spapi.`val`.SpapiIdVal
import com.privario.spapi.`val`.SpapiIdValArray
import com.privario.spapi.`val`.combined.CombinedImplantReadOp
import com.privario.spapi.`val`.combined.CombinedImplantVal
import com.privario.spapi.`val`.combined.CombinedMapReadOp
import com.privario.spapi.`val`.combined.CombinedMapVal
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsReadOp
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsVal
import com.privario.spapi.`val`.combined.CombinedProgramReadOp
import com.privario.spapi.`val`.combined.CombinedProgramVal

import io.reactivex.Completable

import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

import org.jetbrains.annotations.VisibleForTesting
import com.privario.spapi.`val`.combined.CombinedSmartImplantImplantBatteryAttr
import com.privario.spapi.`val`.combined.CombinedStatusAlarmAttr
import com.privario.spapi.`val`.combined.CombinedStatusCoilAttr
import kotlinx.coroutines.flow.Flow

/**
 * The constructor seeds every state flow with the supplied values, so cached state is visible to
 * observers before the first sync completes.
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class SpapiDeviceConfigurationAdapter(
    device: SpapiDevice,
    initialDeviceConfigurationState: DeviceConfigurationContainer?,
    initialDeviceCapabilitiesState: Set<Int>,
    initialFirmwareBuildState: CoreFirmwareBuildVal?,
    initialFirmwareVersion: FirmwareVersionVal?,
    initialDeviceNumber: DeviceNumberVal?
) : SpapiAbstractDeviceAdapter {

    /**
     * The single client shared by the interfaces, the attribute and every read op created below.
     */
    private val spapiClient: SpapiClient = device.spapiClient

    override val deviceIdentifier = device.uniqueIdentifier
    override val deviceType: DeviceType.SoundProcessor = device.deviceType
    override val side: Side? = device.side
    override val isAdapterSupported: StateFlow<Boolean> = alwaysSupported(device.scope)

    private val control = ControlIface(spapiClient)
    private val core = CoreIface(spapiClient)
    private val spDeviceNumberAttr = CorrectedCoreSpDeviceNumberAttr(spapiClient)

    /**
     * Stays null until a configuration is supplied or read; isUsable depends on that.
     */
    private val _deviceConfigurationStateFlow = MutableStateFlow(initialDeviceConfigurationState)
    val deviceConfigurationStateFlow: StateFlow<DeviceConfigurationContainer?> =
        _deviceConfigurationStateFlow.asStateFlow()

    /**
     * An empty set forces a full sync in isDeviceConfigurationSyncNeeded and makes every
     * capability-gated read return null.
     */
    private val _deviceCapabilitiesStateFlow = MutableStateFlow(initialDeviceCapabilitiesState)
    val deviceCapabilitiesStateFlow: StateFlow<Set<Int>> =
        _deviceCapabilitiesStateFlow.asStateFlow()

    /**
     * Written only together with the configuration after a full tree read, so the cached build
     * always describes the cached configuration.
     */
    private val _firmwareBuildStateFlow = MutableStateFlow(initialFirmwareBuildState)
    val firmwareBuildStateFlow: StateFlow<CoreFirmwareBuildVal?> =
        _firmwareBuildStateFlow.asStateFlow()

    private val _firmwareVersionStateFlow = MutableStateFlow(initialFirmwareVersion)
    val firmwareVersionStateFlow: StateFlow<FirmwareVersionVal?> =
        _firmwareVersionStateFlow.asStateFlow()

    private val _deviceNumberStateFlow = MutableStateFlow(initialDeviceNumber)
    val deviceNumberStateFlow: StateFlow<DeviceNumberVal?> =
        _deviceNumberStateFlow.asStateFlow()

    /**
     * Backs isBad and is kept in a flow so that isUsableStateFlow re-evaluates when the flag
     * changes.
     */
    private val _isBadStateFlow = MutableStateFlow(false)

    /**
     * The combined values are ignored; isUsable() re-reads the current values of both flows, and
     * the initial value is computed once at construction.
     */
    val isUsableStateFlow = combine(
        deviceConfigurationStateFlow,
        _isBadStateFlow
    ) { _, _ -> isUsable() }.stateInDeviceScope(device, isUsable())

    /**
     * States other than the three listed are dropped, so intermediate states neither restart nor
     * reset a sync. CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED and DISCONNECTED both map to false.
     * distinctUntilChanged stops a repeated CONNECTED from restarting a sync, and transformLatest
     * cancels a running sync as soon as the connection drops.
     */
    val syncState: StateFlow<SyncState> = spapiClient.connectionStateObservable.asFlow()
        .filter {
            it == SpapiClientConnectionState.CONNECTED
                    || it == SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
                    || it == SpapiClientConnectionState.DISCONNECTED
        }
        .map { it == SpapiClientConnectionState.CONNECTED }
        .distinctUntilChanged()
        .transformLatest { connected ->
            emitAll(
                if (connected) {
                    flow<SyncState> {
                        // The id and build are read on every connect, even when the cache turns
                        // out to be current.
                        val (deviceConfigurationId, firmwareBuild) = readConfigurationIdAndFirmwareBuild()

                        if (isDeviceConfigurationSyncNeeded(deviceConfigurationId, firmwareBuild)) {
                            // Syncing is emitted only when a full read follows; otherwise the flow
                            // goes straight to Synced after the light reads below.
                            emit(SyncState.Syncing)

                            // Capabilities are stored first because readFirmwareVersion and
                            // readDeviceNumber check them and return null for ids not listed.
                            _deviceCapabilitiesStateFlow.value = readCapabilities()
                            val deviceConfiguration =
                                readDeviceConfiguration(DeviceConfigurationUuidVal(deviceConfigurationId))
                            // The build and configuration are assigned only after every read
                            // succeeded, so a failure part way leaves the previous pair in place,
                            // although the capabilities may already have been replaced.
                            _firmwareBuildStateFlow.value = firmwareBuild
                            _deviceConfigurationStateFlow.value = deviceConfiguration
                        }

                        // These reads run on every connect, whether or not a full sync happened.
                        _firmwareVersionStateFlow.value = readFirmwareVersion()
                        _deviceNumberStateFlow.value = readDeviceNumber()

                        // Synced is emitted only after notification pre-registration completes.
                        preRegisterForNotifications(spapiClient).await()
                        emit(SyncState.Synced)
                    }
                        .catch { ex ->
                            ex.logSyncingError("Device configuration")
                            // Any exception from the reads or the registration ends this inner
                            // flow with FailedToSync, which stays the state until the connection
                            // state changes again.
                            emit(SyncState.FailedToSync(ex))
                        }
                } else {
                    flowOf(SyncState.NotSynced)
                }
            )
        }.stateInDeviceScope(device, SyncState.NotSynced)


    /**
     * Example: with a cached configuration id A and build B, a remote A and B returns false, while
     * a remote A with build C returns true. The !! on the cached uniqueIdentifier throws when it
     * is null, and that exception surfaces as FailedToSync.
     */
    @VisibleForTesting
    internal fun isDeviceConfigurationSyncNeeded(
        remoteDeviceConfigurationId: UUID,
        remoteFirmwareBuild: CoreFirmwareBuildVal
    ): Boolean {
        val deviceConfiguration = _deviceConfigurationStateFlow.value
        return when {
            // We have no cached device configuration, so sync is needed
            deviceConfiguration == null -> true
            // Our cached device configuration is incomplete, so sync is needed
            deviceConfiguration.isDataMissing -> true
            // We have no cached capabilities, so sync is needed
            deviceCapabilitiesStateFlow.value.isNullOrEmpty() -> {
                SLog.w("Connector capabilities were empty. Forcing sync")
                true
            }
            // The local & remote device configurationIds have changed, so sync is needed
            remoteDeviceConfigurationId != deviceConfiguration.configuration.uniqueIdentifier!!.get()
                    // The firmware build has changed, so sync is needed
                    || remoteFirmwareBuild != firmwareBuildStateFlow.value -> true
            // Device configuration is up to date, so no need to sync
            else -> false
        }
    }

    // Reads the attribute only when the device reports the entity among its capabilities
    private suspend fun <AV : Any> ReadableAttribute<AV>.awaitWithRetry(
        entityId: Int
    ): AV? = if (deviceCapabilitiesStateFlow.value.contains(entityId)) awaitWithRetry() else null

    /**
     * The kind is taken from the record's current value at call time. For any other kind, the ids
     * are filtered by the device's capabilities and notifications are enabled for each on
     * activeProgram; the Completable finishes when all have been enabled.
     */
    private fun preRegisterForNotifications(client: SpapiClient): Completable {
        // Records of kind 2 skip the notification pre-registration
        return if (client.recordStateFlow.value.kind == 2) {
                Completable.complete()
            } else {
                client.filterByCapabilities(notificationsToPreRegisterFor)
                    .flatMapCompletable { control.activeProgram.enableNotifications(it) }
            }
    }

    /**
     * The result is the union of the top-level ids and every next-level discovery result, with one
     * discovery call per top-level id. For example, a top-level list [1, 2] with next levels 1 ->
     * [10] and 2 -> [] gives {1, 2, 10}.
     */
    private suspend fun readCapabilities(): Set<Int> {
        val topLevelAttributes = core.topLevelDiscovery.read().await()
        return readNextLevelDiscoveryAttributes(topLevelAttributes)
            .flatMap { it.get().map { value -> value.get() } }
            .plus(topLevelAttributes.get().map { it.get() })
            .toSet()
    }

    private suspend fun readConfiguration(deviceConfigurationId: DeviceConfigurationUuidVal): DeviceConfigurationVersion1ClazzVal =
        DeviceConfigurationVersion1ReadOp(spapiClient).executeWithRetry(deviceConfigurationId)

    /**
     * The pair is ordered id first, then build, which matches the destructuring in syncState.
     */
    private suspend fun readConfigurationIdAndFirmwareBuild() = Pair(
        readDeviceRemoteConfigurationId(),
        readFirmwareBuild()
    )

    /**
     * The configuration is read first because its ids drive the other reads, and each runs one
     * after another. Any null id throws through !!, which fails the whole sync before the cache is
     * touched.
     */
    private suspend fun readDeviceConfiguration(
        deviceConfigurationId: DeviceConfigurationUuidVal
    ): DeviceConfigurationContainer {
        val configuration = readConfiguration(deviceConfigurationId)
        val programs = readPrograms(configuration.programs!!)
        val recipient = readRecipient(configuration.recipientId!!)
        val implant = readImplant(configuration.implantId!!)
        val processorSettings = readProcessorSettings(configuration.processorSettingsId!!)

        return DeviceConfigurationContainer(
            configuration,
            programs,
            recipient,
            implant,
            processorSettings,
            false
        )
    }

    /**
     * Gated on capability id 39743, so it returns null when the device does not list it.
     */
    private suspend fun readDeviceNumber(): DeviceNumberVal? = spDeviceNumberAttr.awaitWithRetry(39743)

    /**
     * Uses the library's ungated awaitWithRetry, so this read always goes to the device.
     */
    private suspend fun readDeviceRemoteConfigurationId(): UUID {
        return control.currentDeviceConfiguration
            .awaitWithRetry().get()
    }

    private suspend fun readDiscoveryAttributes(
        discoveryId: SpapiIdVal
    ): SpapiIdValArray = core.nextLevelDiscovery()
        .execute(discoveryId)
        .await()

    private suspend fun readFirmwareBuild(): CoreFirmwareBuildVal =
        core.firmwareBuild.awaitWithRetry()

    /**
     * Gated on capability id 17257 and returns null when that id is not listed.
     */
    private suspend fun readFirmwareVersion(): FirmwareVersionVal? =
        core.firmwareVersion.awaitWithRetry(17257)


    private suspend fun readImplant(implantId: ImplantUuidVal): CombinedImplantVal =
        CombinedImplantReadOp(spapiClient).executeWithRetry(implantId)

    private suspend fun readMap(mapId: MapUuidVal): CombinedMapVal =
        CombinedMapReadOp(spapiClient).executeWithRetry(mapId)

    /**
     * One nextLevelDiscovery call is made per top-level id, sequentially and in the same order.
     */
    private suspend fun readNextLevelDiscoveryAttributes(
        topLevelAttributes: SpapiIdValArray
    ): List<SpapiIdValArray> = topLevelAttributes.get()
        .map {
            readDiscoveryAttributes(it)
        }

    private suspend fun readProcessorSettings(processorSettingsId: ProcessorSettingsUuidVal): CombinedProcessorSettingsVal =
        CombinedProcessorSettingsReadOp(spapiClient).executeWithRetry(processorSettingsId)

    private suspend fun readProgram(programId: ProgramUuidVal): CombinedProgramVal =
        CombinedProgramReadOp(spapiClient).executeWithRetry(programId)

    /**
     * The index is paired before filtering, so each ProgramMap keeps its original slot in the
     * configuration's array. For example, [P0, empty, P2] reads two programs with slots 0 and 2.
     */
    private suspend fun readPrograms(programs: ProgramUuidValArray): List<ProgramMap> = programs.get()
        .mapIndexed { index: Int, programId: ProgramUuidVal -> index to programId }
        .filterNot { it.second.get().isEmpty() }
        .map {
            val program = readProgram(it.second)

            // A mismatch is only logged, and the returned program is still used.
            if (it.second != program.uniqueIdentifier) {
                SLog.issue("SPAPI", "readProgram id mismatch", "program uuid does not match the id we tried to read")
            }

            // The map is read using the program's own mapId, not anything from the configuration.
            ProgramMap(program, readMap(program.mapId), it.first)
        }

    private suspend fun readRecipient(recipientId: RecipientUuidVal): RecipientVersion1ClazzVal =
        RecipientVersion1ReadOp(spapiClient).executeWithRetry(recipientId)

    /**
     * The states published by syncState; only FailedToSync carries data, namely the exception that
     * ended the sync.
     */
    sealed class SyncState {
        object Synced : SyncState()
        object Syncing : SyncState()
        object NotSynced : SyncState()
        class FailedToSync(val throwable: Throwable) : SyncState()
    }

    /**
     * This is false until a configuration exists, and false whenever isBad is set.
     */
    fun isUsable() =
        deviceConfigurationStateFlow.value != null
                && !isBad

    /**
     * Each assignment is logged, even when the value is unchanged, but the StateFlow ignores equal
     * values, so observers only see real changes.
     */
    var isBad: Boolean
        get() = _isBadStateFlow.value
        set(value) {
            SLog.i("isBad has changed to %s on %s side", value, side)
            _isBadStateFlow.value = value
        }
}

// SPAPI attribute ids whose notifications are registered for up front
internal val notificationsToPreRegisterFor = buildList {
    add(34480)
    add(43824)
    add(41603)
    add(42078)
    add(54078)
    add(38307)
    add(35086)
    add(33480)
    add(19179)
    add(60561)
    add(48253)
    add(40607)
    add(40513)
    add(58948)
    add(58960)
    add(58953)
    add(58961)
    add(65172)
    add(54572)
    add(40513)
    // The ids from the three combined attributes are appended after the fixed ids.
    // preRegisterForNotifications filters the whole list by capabilities, so ids the device lacks
    // are never registered.
    addAll(CombinedSmartImplantImplantBatteryAttr.spapiIds)
    addAll(CombinedStatusAlarmAttr.spapiIds)
    addAll(CombinedStatusCoilAttr.spapiIds)
}

/**
 * Extensions functions applied specifically to [SpapiDeviceConfigurationAdapter]
 */

internal fun SpapiDeviceConfigurationAdapter.isSynced(): Flow<Boolean> = syncState.map {
    // Only Synced maps to true, and distinctUntilChanged collapses consecutive non-Synced states,
    // such as NotSynced followed by FailedToSync, into a single false.
    it == SpapiDeviceConfigurationAdapter.SyncState.Synced
}.distinctUntilChanged()
