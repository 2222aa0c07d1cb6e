package com.privario.nucleussmart.device.abstraction.spapi.adapter.control

import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.adapter.SpapiAbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.isSynced
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import com.privario.nucleussmart.device.abstraction.spapi.model.state.SpapiActiveProgramAdapterState
import com.privario.nucleussmart.device.abstraction.spapi.util.isSpapiCapabilitySupported
import com.privario.nucleussmart.device.abstraction.spapi.util.getSpapiAttributeState
import com.privario.nucleussmart.device.abstraction.spapi.util.shareInDeviceScope
import com.privario.nucleussmart.device.abstraction.spapi.util.stateInDeviceScope
import com.privario.spapi.iface.ControlIface
import com.privario.spapi.`val`.ControlActiveProgramVal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Adapter class responsible for managing the active program synchronization for the SPAPI device abstraction.
 *
 * This adapter handles the monitoring and state management of the device's active program for the specific [side].
 * It sets up listeners for the active program attribute and provides the current program information.
 *
 * @param device The device from which the active program adapter will be constructed.
 * @param initialState The initial default program value for this specific adapter associated to the [side].
 */
internal class SpapiActiveProgramAdapter(
    device: SpapiDevice,
    initialState: ControlActiveProgramVal,
) : SpapiAbstractDeviceAdapter {

    /**
     * This interface over the device's SPAPI client supplies the activeProgram attribute read and
     * listened to below.
     */
    private val control: ControlIface = ControlIface(device.spapiClient)

    // 34480 is the SPAPI capability checked for this adapter
    override val isAdapterSupported: StateFlow<Boolean> = device.isSpapiCapabilitySupported(
        34480
    )

    override val deviceIdentifier = device.uniqueIdentifier

    override val deviceType: DeviceType.SoundProcessor = device.deviceType

    override val side: Side? = device.side

    /**
     * Establishes the core flow for synchronising the active program attribute with the device.
     * While the device configuration is synced and the adapter is supported, the active program
     * is read and listened to; otherwise null is emitted.
     */
    private val activeProgramSharedFlow: SharedFlow<ControlActiveProgramVal?> = combine(
        device.spapiDeviceConfigurationAdapter.isSynced(),
        this.isAdapterSupported,
    ) { isDeviceSynced, isSupported -> isDeviceSynced && isSupported }
        .transformLatest { isReadyAndSupported ->
            if (isReadyAndSupported) {
                // transformLatest cancels the running read and listen whenever readiness changes,
                // so listening stops as soon as the device desyncs or support is lost. A later
                // return to ready starts a fresh read.
                emitAll(readAndListenActiveProgram())
            } else {
                // Device not synced or adapter not supported - emit null
                emitAll(flowOf(null))
            }
        }.shareInDeviceScope(
            device = device
        )

    /**
     * Enabled only while the shared flow holds a program value. It starts false until the combined
     * readiness check first emits.
     */
    private val isEnabled: StateFlow<Boolean> = activeProgramSharedFlow
        .map { it != null }
        .stateInDeviceScope(
            device = device,
            false
        )

    /**
     * Nulls are dropped so that losing sync keeps the last known program instead of clearing it.
     * initialState is held until the first successful read.
     */
    private val activeProgramStateFlow: StateFlow<ControlActiveProgramVal> = activeProgramSharedFlow
        .filterNotNull()
        .stateInDeviceScope(device = device, initialState)

    /**
     * The state flow to be exposed of the current active program on the [side].
     */
    val state: StateFlow<SpapiActiveProgramAdapterState> = combine(
        isEnabled,
        activeProgramStateFlow
    ) { isEnabled, activeProgram ->
        SpapiActiveProgramAdapterState(activeProgram, isEnabled)
    }.stateInDeviceScope(
        device = device,
        SpapiActiveProgramAdapterState(initialState, false)
    )

    /**
     * Creates a flow that reads and listens to the [ControlActiveProgramVal] attribute.
     *
     * @return Flow of the current activeProgram state.
     */
    private fun readAndListenActiveProgram(): Flow<ControlActiveProgramVal> =
        getSpapiAttributeState(control.activeProgram) { it }
            .catch { exception ->
                SLog.d("Failed to sync SPAPI active program on %s side", exception, side)
            }
}
