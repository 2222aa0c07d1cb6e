/*
 * Keeps one SpapiDevice per pairing record from SpapiPairingDao, keyed by record identifier, and
 * publishes the set of all devices and the set of currently available devices as eagerly started
 * shared flows. Each record emission first drops devices whose identifiers are gone, cancelling
 * their scopes, and then creates devices for new records, seeded with persisted state that matches
 * their side. New devices get collectors in their own scope that write adapter state to
 * SpapiDeviceStateDao and later record changes to SpapiPairingDao. The devices map is the state
 * shared by these steps, and stop ends record observation before stopping every device.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.adapter.AbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.adapter.MicrophoneLevelAdapter
import com.privario.nucleussmart.device.abstraction.collection.AbstractDeviceCollection
import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.adapter.control.SpapiActiveProgramAdapter
import com.privario.nucleussmart.device.abstraction.spapi.adapter.control.SpapiMicrophoneLevelAdapter
import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiDeviceStateDao
import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiPairingDao
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.device.abstraction.spapi.util.getSide
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiManager
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.IntValue
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * The spapiPairingDao and persistStateDispatcher properties are internal rather than private, and
 * every DAO write below is moved onto persistStateDispatcher with withContext, while
 * coroutineDispatcher only drives the collection's own scope.
 */
internal class SpapiDeviceCollection(
    private val spapiManager: SpapiManager,
    internal val spapiPairingDao: SpapiPairingDao,
    private val deviceStateDao: SpapiDeviceStateDao,
    coroutineDispatcher: CoroutineDispatcher,
    internal val persistStateDispatcher: CoroutineDispatcher
) : AbstractDeviceCollection<AbstractDevice> {

    /**
     * Both shared flows start eagerly in this scope, so records are observed from construction
     * until stop cancels it.
     */
    private val scope = CoroutineScope(coroutineDispatcher)
    /**
     * Keyed by SpapiClientRecord identifier and changed by the removal and ensure methods, which
     * the map step of devicesSharedFlow calls in turn for each emission.
     */
    internal val devices = mutableMapOf<String, SpapiDevice>()

    /**
     * Continuous [Flow] sharing of Abstract SPAPI devices created and maintained based on the
     * active pairing records provided by [SpapiPairingDao.getSpapiClientRecords]. Any existing
     * [SpapiDevice]s associated with updated [SpapiClientRecord] identifiers are kept intact and
     * starts being received by collectors.
     */
    private val devicesSharedFlow: SharedFlow<Set<SpapiDevice>> =
        spapiPairingDao.getSpapiClientRecords()
            .map { records ->
                removeDevicesWithoutPersistedRecords(records)
                // Removal runs before creation, and the map is copied with toSet, so an emitted
                // set is not changed by later map edits; replay of 1 gives late collectors the
                // latest set.
                ensureAbstractDevicesWithRecords(records)
                devices.values.toSet()
            }
            .shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * Continuous [Flow] sharing of currently available and reachable devices derived from
     * [devicesSharedFlow] [Set] of devices.
     */
    private val availableDevicesSharedFlow: SharedFlow<Set<SpapiDevice>> =
        devicesSharedFlow
            .flatMapLatest { spapiDevices ->
                if (spapiDevices.isEmpty()) {
                    // combine over an empty list of flows emits nothing, so an explicit empty set
                    // keeps collectors informed when the last device goes.
                    flowOf(emptySet())
                } else {
                    // combine emits only after every device's isAvailable has emitted once;
                    // unavailable devices map to null and are filtered out, for example left true
                    // and right false gives a set holding only the left device. flatMapLatest
                    // drops the previous combine when the device set changes.
                    combine(
                        spapiDevices.map { spapiDevice ->
                            spapiDevice.isAvailable.map { available -> spapiDevice.takeIf { available } }
                        }
                    ) { availableDevices -> availableDevices.filterNotNull().toSet() }
                }
            }
            .shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * Includes devices that are not reachable; availableDevices is the filtered view.
     */
    override val allDevices: Flow<Set<AbstractDevice>> =
        devicesSharedFlow

    override val availableDevices: Flow<Set<AbstractDevice>> =
        availableDevicesSharedFlow

    /**
     * Ensures that Abstract SPAPI devices are created, and maintained, for all [records].
     */
    internal suspend fun ensureAbstractDevicesWithRecords(records: Set<SpapiClientRecord>) {
        // With no records, neither device states are read nor clients fetched; removals were
        // already done by the caller.
        if (records.isEmpty()) return

        // Read once per call and shared by all records in it.
        val deviceStates = deviceStateDao.readDeviceStates()

        // Records are handled one after another, each fetch awaited in turn, and a fetch happens
        // even for records that already have a device.
        records.forEach { record ->
            val spapiClient = spapiManager.fetch(record).await()

            if (!devices.containsKey(spapiClient.record.identifier)) {
                /**
                 * The initial state is the first persisted state whose side equals the client's
                 * side, or null if none matches.
                 */
                val spapiDevice = SpapiDevice(
                    spapiClient = spapiClient,
                    initialState = deviceStates.firstOrNull { it.side == spapiClient.getSide() }
                )

                /**
                 * Persistence and record updates start in the device's scope before the device is
                 * put in the map.
                 */
                persistDeviceState(spapiDevice)
                startSpapiClientRecordUpdates(spapiDevice, record)

                SLog.d("Abstract SPAPI device was added on %s", spapiDevice.side)

                devices[spapiClient.record.identifier] = spapiDevice
            }
        }
    }

    /**
     * Example: map keys a and b with records b and c removes a; c is created later by
     * ensureAbstractDevicesWithRecords. Cancelling the device scope ends the collectors launched
     * for it.
     */
    internal fun removeDevicesWithoutPersistedRecords(records: Set<SpapiClientRecord>) {
        val persistedRecordIdentifiers = records.map { it.identifier }.toSet()

        val deviceRemovalSet =
            devices.keys.minus(persistedRecordIdentifiers)

        deviceRemovalSet.forEach {
            devices.remove(it)?.let { spapiDevice ->
                spapiDevice.scope.cancel()

                SLog.d("Abstract SPAPI device was removed on %s", spapiDevice.side)
            }
        }
    }

    /**
     * dropWhile skips leading emissions equal to the record the device was built with, so that
     * value is not written back, and transformLatest cancels a write still running when a newer
     * record arrives.
     */
    private fun startSpapiClientRecordUpdates(
        spapiDevice: SpapiDevice,
        spapiClientRecord: SpapiClientRecord
    ) {
        updateSpapiClientRecordSerialNumberIfNeeded(spapiDevice, spapiClientRecord)

        // Skip the initial record, only later record changes are stored
        spapiDevice.spapiClient.recordStateFlow
            .dropWhile { it == spapiClientRecord }
            .transformLatest<SpapiClientRecord, Unit> { updatedRecord ->
                withContext(persistStateDispatcher) {
                    spapiPairingDao.persistSpapiClientRecord(updatedRecord)
                }
            }
            .launchIn(spapiDevice.scope)
    }

    private fun updateSpapiClientRecordSerialNumberIfNeeded(
        spapiDevice: SpapiDevice,
        spapiClientRecord: SpapiClientRecord
    ) {
        // Do not act on records that already carry a serial number
        if (spapiClientRecord.deviceInformation?.serialNumber != null) {
            return
        }

        // Update the SPAPI device serial number if it is not already stored
        spapiDevice.scope.launch {
            // Runs in the device scope, so it is cancelled if the device is removed.
            UpdateSpapiClientRecordSerialNumber(spapiDevice, this@SpapiDeviceCollection).run()
        }
    }

    /**
     * The collection scope is cancelled first, so no further record emission edits the map while
     * devices are stopped; the map itself is not cleared.
     */
    override fun stop() {
        scope.cancel()
        devices.forEach { (_, device) ->
            device.stop()
        }
    }

    /**
     * Five separate collectors are launched, three on SpapiDeviceConfigurationAdapter flows;
     * configuration and firmware build pass through filterNotNull, so null values are never
     * written.
     */
    private fun persistDeviceState(spapiDevice: SpapiDevice) {
        spapiDevice.persistDeviceState(
            clazz = SpapiDeviceConfigurationAdapter::class,
            provideStateFlow = { it.deviceCapabilitiesStateFlow }
        ) { side, processorCapabilities ->
            deviceStateDao.setProcessorCapabilities(side, ProcessorCapabilities(processorCapabilities))
        }
        spapiDevice.persistDeviceState(
            clazz = SpapiDeviceConfigurationAdapter::class,
            provideStateFlow = { it.deviceConfigurationStateFlow.filterNotNull() }
        ) { side, deviceConfiguration ->
            deviceStateDao.setDeviceConfiguration(side, deviceConfiguration)
        }
        spapiDevice.persistDeviceState(
            clazz = SpapiDeviceConfigurationAdapter::class,
            provideStateFlow = { it.firmwareBuildStateFlow.filterNotNull() }
        ) { side, firmwareBuild ->
            deviceStateDao.setFirmwareBuild(side, firmwareBuild)
        }
        spapiDevice.persistDeviceState(
            clazz = SpapiActiveProgramAdapter::class,
            provideStateFlow = { it.state }
        ) { side, state ->
            deviceStateDao.setActiveProgram(side, state.activeProgram.get())
        }
        // The microphone level is converted with SpapiMicrophoneLevelAdapter's toVolumeVal before
        // it is stored as volume.
        spapiDevice.persistDeviceState(
            clazz = MicrophoneLevelAdapter::class,
            provideStateFlow = { it.state }
        ) { side, state ->
            deviceStateDao.setVolume(side, with(SpapiMicrophoneLevelAdapter) { state.currentLevel.toVolumeVal() })
        }
    }

    /**
     * A device without a side persists nothing, and if the adapter is absent the coroutine ends
     * without collecting. Each write is awaited before the next state is collected, so writes
     * happen in emission order.
     */
    private fun <A : AbstractDeviceAdapter, T> SpapiDevice.persistDeviceState(
        clazz: KClass<A>,
        provideStateFlow: (A) -> Flow<T>,
        persist: suspend (Side, T) -> Completable
    ) {
        val side = side ?: return

        scope.launch {
            getAdapter(clazz)?.let { adapter ->
                provideStateFlow(adapter)
                    .collect { state ->
                        withContext(persistStateDispatcher) {
                            persist(side, state).await()
                        }
                    }
            }
        }
    }

    /**
     * deviceSerialNumber joins the two values as text, for example serial number 12345 and
     * checksum digit 7 give "123457".
     */
    internal companion object {
        /**
         * Derives and returns a [String] representation of the Privario device serial number
         * using a [DeviceNumberVal] instance. If the [IntValue] instances
         * associated with the [DeviceNumberVal] properties are no longer initialized or some values
         * are not set then this property will be null.
         */
        val DeviceNumberVal.deviceSerialNumber: String?
            get() = serialNumber?.get()?.toString()?.let { serialNumberValue ->
                checksumDigit?.get()?.let { checksumDigitValue ->
                    "$serialNumberValue$checksumDigitValue"
                }
            }
    }
}
