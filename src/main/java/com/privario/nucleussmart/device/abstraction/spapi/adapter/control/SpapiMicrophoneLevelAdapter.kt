/*
 * Exposes a sound processor's microphone volume as a state flow and writes new levels to it. The
 * current level comes from reading and listening to the control volume attribute, but only while
 * the device configuration is synced and the capability is supported. The default level is the
 * configured volume of the active program, taken from the active program adapter. Both levels and
 * an enabled flag are merged by createState with the clinical permission and the fixed ranges in
 * the companion. Writes are clamped to validRange before being sent.
 */
package com.privario.nucleussmart.device.abstraction.spapi.adapter.control

import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.adapter.MicrophoneLevelAdapter
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.model.UnificationGroup
import com.privario.nucleussmart.device.abstraction.model.Volume
import com.privario.nucleussmart.device.abstraction.model.state.MicrophoneLevelAdapterState
import com.privario.nucleussmart.device.abstraction.spapi.adapter.SpapiAbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.isSynced
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import com.privario.nucleussmart.device.abstraction.spapi.util.getIntDefaultZero
import com.privario.nucleussmart.device.abstraction.spapi.util.getSpapiAttributeState
import com.privario.nucleussmart.device.abstraction.spapi.util.isSpapiCapabilitySupported
import com.privario.nucleussmart.device.abstraction.spapi.util.observeAdapter
import com.privario.nucleussmart.device.abstraction.spapi.util.shareInDeviceScope
import com.privario.nucleussmart.device.abstraction.spapi.util.stateInDeviceScope
import com.privario.spapi.SpapiClient
import com.privario.spapi.iface.ControlIface
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.DeviceConfigurationVersion1ClazzVal
import com.privario.spapi.`val`.VolumeVal
import com.privario.spapi.`val`.combined.CombinedProgramVal

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await

import org.jetbrains.annotations.VisibleForTesting

/**
 * SPAPI implementation for [MicrophoneLevelAdapter]
 */
class SpapiMicrophoneLevelAdapter(
    private val device: SpapiDevice,
    initialVolume: Volume
) : MicrophoneLevelAdapter, SpapiAbstractDeviceAdapter {
    private val spapiClient: SpapiClient = device.spapiClient
    private val spapiDeviceConfigurationAdapter: SpapiDeviceConfigurationAdapter =
        device.spapiDeviceConfigurationAdapter
    private val control: ControlIface = ControlIface(spapiClient)

    override val deviceIdentifier = device.uniqueIdentifier

    override val deviceType: DeviceType.SoundProcessor = device.deviceType

    override val side: Side? = device.side

    /**
     * Comes from the device's capability check for this id, and it also gates the volume reads
     * below.
     */
    override val isAdapterSupported: StateFlow<Boolean> =
        device.isSpapiCapabilitySupported(43824)

    // Default volume of the active program, or null while the active program is unknown or disabled
    @OptIn(ExperimentalCoroutinesApi::class)
    private val _defaultVolume: Flow<Volume?> = device.observeAdapter(SpapiActiveProgramAdapter::class)
        .flatMapLatest { adapter ->
            adapter?.state?.map { state ->
                state.activeProgram.takeIf { state.isEnabled }?.let { getDefaultVolume(it) }
            } ?: flowOf(null)
        }
        .shareInDeviceScope(device)

    /**
     * filterNotNull keeps the last known default when the active program becomes unknown or
     * disabled. The starting value is computed at once from whatever the active program adapter
     * currently holds.
     */
    private val defaultVolume: StateFlow<Volume> = _defaultVolume
        .filterNotNull()
        .stateInDeviceScope(device, getDefaultVolume())

    // Current volume of the processor, or null while not synced or not supported
    @OptIn(ExperimentalCoroutinesApi::class)
    private val _currentVolume: Flow<Volume?> =
        combine(spapiDeviceConfigurationAdapter.isSynced(), isAdapterSupported) { l, r -> l && r }
            .flatMapLatest {
                // flatMapLatest cancels the previous read subscription whenever sync or support
                // changes, so a listener from an earlier sync never keeps emitting.
                if (it) {
                    readAndListenVolumeLevel()
                } else {
                    // The null drives isEnabled to false, while currentVolume drops it and keeps
                    // showing the last level read.
                    flowOf(null)
                }
            }

    /**
     * initialVolume is reported until the first successful read arrives.
     */
    private val currentVolume: StateFlow<Volume> =
        _currentVolume
            .filterNotNull()
            .stateInDeviceScope(device, initialVolume)

    /**
     * True only while both raw flows last emitted non-null. For example, a synced and supported
     * processor whose active program is disabled yields false.
     */
    private val isEnabled: StateFlow<Boolean> =
        combine(_currentVolume.map { it != null }, _defaultVolume.map { it != null }) { l, r -> l && r }
            .stateInDeviceScope(device, false)

    private val unificationGroup: UnificationGroup = UnificationGroup.SOUND_PROCESSOR

    /**
     * isLevelChangeAllowed reads the configuration's current value rather than a flow, so it is
     * re-evaluated only when one of these three inputs emits.
     */
    override val state: StateFlow<MicrophoneLevelAdapterState> =
        combine(
            currentVolume,
            defaultVolume,
            isEnabled
        ) { currentVolume, defaultVolume, isEnabled ->
            createState(currentVolume, defaultVolume, isEnabled)
        }.stateInDeviceScope(
            device,
            createState(initialVolume, getDefaultVolume(), false)
        )

    private fun createState(
        currentVolume: Volume,
        defaultVolume: Volume,
        isEnabled: Boolean
    ): MicrophoneLevelAdapterState =
        MicrophoneLevelAdapterState(
            validRange = validRange,
            displayRange = displayRange,
            stepSize = stepSize,
            defaultLevel = defaultVolume,
            currentLevel = currentVolume,
            isLevelChangeAllowed = isVolumeChangeAllowed(),
            isEnabled = isEnabled,
            unificationGroup = unificationGroup
        )

    /**
     * Unlike _defaultVolume, this ignores whether the active program is enabled. It falls back
     * only when the adapter is absent.
     */
    private fun getDefaultVolume(): Volume {
        return device.getAdapter(SpapiActiveProgramAdapter::class)?.let {
            getDefaultVolume(it.state.value.activeProgram)
        } ?: defaultVolumeFallback
    }

    private fun getDefaultVolume(activeProgram: ControlActiveProgramVal): Volume {
        // Before any configuration has loaded, the fallback is used.
        val spapiDeviceConfigurationAdapterState =
            spapiDeviceConfigurationAdapter.deviceConfigurationStateFlow.value
                ?: return defaultVolumeFallback

        // Get the volume of the given active program
        val volume =
            spapiDeviceConfigurationAdapterState.programs.firstOrNull {
                // A program matches when its identifier's position in the configuration's program
                // list maps to the same enum entry as the active program. For example, position 2
                // maps to entries[2].
                spapiDeviceConfigurationAdapterState.configuration.getActiveProgram(it.program) ==
                        activeProgram.get()
            }?.program?.volume

        // With no matching program the volume is null and goes to getIntDefaultZero instead of to
        // defaultVolumeFallback.
        return Volume(volume.getIntDefaultZero().toUInt())
    }

    /**
     * API to read and retrieve current volume of processor.
     */
    internal fun readAndListenVolumeLevel(): Flow<Volume> {
        // Each raw attribute value is wrapped as a Volume. The catch logs and then completes
        // without emitting, so currentVolume holds its last value until sync or support changes
        // restart the read.
        return getSpapiAttributeState(control.volume) {
            Volume(it.get())
        }.catch {
            SLog.d("Failed to sync volume level on %s side", it, side)
        }
    }

    private fun isVolumeChangeAllowed(): Boolean {
        val spapiDeviceConfigurationAdapterState =
            spapiDeviceConfigurationAdapter.deviceConfigurationStateFlow.value
                ?: return false

        // False when processor settings or the clinical feature flags are missing.
        return spapiDeviceConfigurationAdapterState.processorSettings?.clinicallyAllowedFeatures?.isVolume
            ?: false
    }

    /**
     * The level is clamped by toVolumeVal. onErrorComplete swallows write failures, so callers
     * never see them, and state changes only once the listener reports the new value.
     */
    override suspend fun setLevel(level: Volume) {
        control.volume.write(level.toVolumeVal())
            .onErrorComplete()
            .await()
    }

    companion object {
        /**
         * The range to which every write is clamped, from 1 to 10.
         */
        internal val validRange: ClosedRange<Volume> = Volume(1.toShort())..Volume(10.toShort())

        private val displayRange = Volume.displayRange

        /**
         * Used whenever no configuration or active program adapter is available.
         */
        @VisibleForTesting
        internal val defaultVolumeFallback: Volume = displayRange.start

        private val stepSize = Volume.stepSize

        /**
         * Only the numeric value is coerced. For example, 15 becomes 10 and 0 becomes 1.
         */
        private fun Volume.clampTo(validRange: ClosedRange<Volume>): Volume =
            Volume(value.coerceIn(validRange.start.value, validRange.endInclusive.value))

        /**
         * Volume 12 is clamped to 10 and sent as VolumeVal(10L).
         */
        internal fun Volume.toVolumeVal(): VolumeVal =
            VolumeVal(clampTo(validRange).value.toLong())

        private fun DeviceConfigurationVersion1ClazzVal.getActiveProgram(program: CombinedProgramVal): ControlActiveProgramVal.Enum? {
            // An identifier that is not in the list gives index -1, and getOrNull turns that into
            // null, so the program never matches.
            val index = programs!!.get().indexOf(program.uniqueIdentifier)
            return ControlActiveProgramVal.Enum.entries.getOrNull(index)
        }
    }
}
