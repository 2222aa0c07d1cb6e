/*
 * SpapiDevice presents a SpapiClient as an AbstractDevice, with its identity taken from the
 * client's current record and its behaviour held in a set of adapters inside a MutableStateFlow.
 * The configuration adapter is in that set from construction, and the init block adds the active
 * program and microphone level adapters, seeded from initialState or from defaults. Whenever the
 * set changes, supportedAdaptersStateFlow is rebuilt from each adapter's isAdapterSupported flow.
 * getAdapter instead checks the current values once. stop cancels the shared scope.
 */
package com.privario.nucleussmart.device.abstraction.spapi.device

import kotlinx.coroutines.flow.StateFlow
import com.privario.nucleussmart.device.abstraction.adapter.AbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import com.privario.nucleussmart.device.abstraction.model.DeviceIdentifier
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.model.Volume
import com.privario.nucleussmart.device.abstraction.spapi.adapter.SpapiAbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.spapi.adapter.control.SpapiActiveProgramAdapter
import com.privario.nucleussmart.device.abstraction.spapi.adapter.control.SpapiMicrophoneLevelAdapter
import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import com.privario.nucleussmart.device.abstraction.spapi.model.SpapiDeviceState
import com.privario.nucleussmart.device.abstraction.spapi.util.getSide
import com.privario.nucleussmart.device.abstraction.spapi.util.invoke
import com.privario.nucleussmart.device.abstraction.spapi.util.stateInDeviceScope
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.`val`.ControlActiveProgramVal
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.jetbrains.annotations.VisibleForTesting

/**
 * Represents the link to a [SpapiClientRecord].
 */
class SpapiDevice internal constructor(
    internal val spapiClient: SpapiClient,
    initialState: SpapiDeviceState?,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
) : AbstractDevice {
    /**
     * Reads the client's latest record on every access, so fields computed from it once are fixed
     * at construction.
     */
    private val record: SpapiClientRecord
        get() = spapiClient.recordStateFlow.value

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others, and the default
     * Unconfined dispatcher starts work on the caller's thread.
     */
    internal val scope: CoroutineScope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    /**
     * Falls back to the record identifier when device information or its serial number is null,
     * and is not updated afterwards.
     */
    val serialNumber = record.deviceInformation?.serialNumber ?: record.identifier

    /**
     * Built while the object is still being constructed, so properties declared below are not yet
     * set.
     */
    override val uniqueIdentifier = DeviceIdentifier(this).value

    override val deviceType = DeviceType.SoundProcessor

    /**
     * Taken once from the client, not tracked.
     */
    override val side = spapiClient.getSide()

    /**
     * All device configuration session data
     */
    internal val spapiDeviceConfigurationAdapter =
        SpapiDeviceConfigurationAdapter(
            this,
            initialState?.deviceConfiguration,
            initialState?.processorCapabilities?.ids ?: emptySet(),
            initialState?.firmwareBuild,
            initialState?.firmwareVersion,
            initialState?.deviceNumber
        )

    /**
     * Whether the device can be used: it holds a device configuration and has not been marked bad.
     */
    internal val isAvailable: StateFlow<Boolean>
        get() = spapiDeviceConfigurationAdapter.isUsableStateFlow

    /**
     * All adapters.
     */
    @VisibleForTesting
    internal val adaptersStateFlow = MutableStateFlow<Set<SpapiAbstractDeviceAdapter>>(
        setOf(
            spapiDeviceConfigurationAdapter
        )
    )

    /**
     * All supported adapters.
     */
    internal val supportedAdaptersStateFlow = adaptersStateFlow.transformLatest { adapterSet ->
        val adapterSupportedFlows = adapterSet.map { abstractDeviceAdapter ->
            abstractDeviceAdapter.isAdapterSupported.map { if (it) abstractDeviceAdapter else null }
        }
        // transformLatest drops the previous combine when the set changes. With supported flags
        // config=true, program=false and mic=true, the result is {config, mic}.
        emitAll(combine(*adapterSupportedFlows.toTypedArray()) { adapters -> adapters.filterNotNull().toSet() })
    }.stateInDeviceScope(this, emptySet())

    override fun <A : AbstractDeviceAdapter> getAdapter(clazz: KClass<A>): A? {
        // Uses current values only. If several supported adapters match the class, the first in
        // set order wins, and it returns null when none match.
        return adaptersStateFlow.value.firstOrNull {
            it.isAdapterSupported.value && clazz.isInstance(it)
        } as? A
    }

    /**
     * Read live, unlike serialNumber, so a renamed record is reflected.
     */
    override val displayName
        get() = spapiClient.recordStateFlow.value.name

    internal fun stop() {
        // A cancelled scope stays cancelled, so a stopped device cannot be restarted.
        scope.cancel()
    }

    /**
     * Runs after every property initializer above, so the adapters receive a device whose fields
     * are set.
     */
    init {
        // Replacing the set emits a new value and triggers supportedAdaptersStateFlow. Volume
        // defaults to the midpoint of validRange, for example (10 + 2) / 2 = 6 for a range from 2
        // to 10.
        adaptersStateFlow.value += setOf(
            SpapiActiveProgramAdapter(
                this,
                ControlActiveProgramVal(initialState?.activeProgram ?: ControlActiveProgramVal.Enum.PROG_1)
            ),
            SpapiMicrophoneLevelAdapter(
                this,
                initialState?.volume?.get()
                    ?.let { volume -> Volume(volume) }
                    ?: (SpapiMicrophoneLevelAdapter.validRange.let { (it.endInclusive + it.start.value) / 2u })
            )
        )
    }
}
