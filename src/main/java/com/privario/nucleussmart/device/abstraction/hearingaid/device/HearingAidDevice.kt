package com.privario.nucleussmart.device.abstraction.hearingaid.device

import com.privario.lego.haapi.HaHearingAid
import com.privario.nucleussmart.device.abstraction.adapter.AbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import com.privario.nucleussmart.device.abstraction.hearingaid.adapter.HearingAidAbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.hearingaid.adapter.HearingAidMicrophoneAdapter
import com.privario.nucleussmart.device.abstraction.hearingaid.util.deviceAbstractionSide
import com.privario.nucleussmart.device.abstraction.hearingaid.util.uniqueIdentifier
import com.privario.nucleussmart.device.abstraction.hearingaid.util.stateInDeviceScope
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.model.Side
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Wrapper of [HaHearingAid] which hides the details of the underlying API and exposes a generic API
 * as defined by [AbstractDevice]
 *
 * [stop] must be called when this device should no longer be used.
 *
 * @param hearingAidFlow flow of [HaHearingAid] values backing this device
 * @param initialHaHearingAid value used until [hearingAidFlow] emits
 * @param coroutineDispatcher used by the coroutine scope of this device
 */
class HearingAidDevice internal constructor(
    hearingAidFlow: Flow<HaHearingAid>,
    initialHaHearingAid: HaHearingAid,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
) : AbstractDevice {

    /**
     * With the default Unconfined dispatcher, collection starts on the calling thread and runs
     * until its first suspension.
     */
    internal val scope = CoroutineScope(coroutineDispatcher)

    // This is a hot, shared flow which tracks changes to the Hearing Aid and its features.
    internal val hearingAidStateFlow = hearingAidFlow.stateInDeviceScope(this, initialHaHearingAid)

    override val deviceType = DeviceType.HearingAid

    /**
     * All adapters of this device, whether supported or not. Initially empty.
     */
    private val adaptersStateFlow = MutableStateFlow<Set<HearingAidAbstractDeviceAdapter>>(setOf())

    /**
     * State flow of adapters supported by this device.
     *
     * Emits latest set of supported adapters when any adapter's [HearingAidAbstractDeviceAdapter.isAdapterSupported]
     * changes, or when [adaptersStateFlow] changes.
     */
    private val supportedAdapters = adaptersStateFlow.flatMapLatest { adapters ->
        combine(adapters.map { adapter ->
            adapter.isAdapterSupported
                .map { isSupported -> if (isSupported) adapter else null }
        }) { it.filterNotNull().toSet() }
    }.stateIn(scope, SharingStarted.Eagerly, emptySet())

    /**
     * Runs after hearingAidStateFlow and supportedAdapters exist, so adapters built with this
     * partially constructed device can read state, and the eager collector picks up the new set.
     */
    init {
        adaptersStateFlow.value =
            setOf(
                HearingAidMicrophoneAdapter(this),
            )
    }

    /**
     * Latest value of [hearingAidStateFlow].
     */
    private val hearingAid 
        get() = hearingAidStateFlow.value

    /**
     * Returns null until the adapter's isAdapterSupported has emitted true, because combine waits
     * for every adapter's flow before emitting. If several supported adapters match clazz, the
     * first found wins.
     */
    override fun <A : AbstractDeviceAdapter> getAdapter(clazz: KClass<A>): A? {
        // supportedAdapters is already filtered to only contain adapters which are also actually
        // supported by this specific instance of the device
        @Suppress("UNCHECKED_CAST")
        return supportedAdapters.value.find(clazz::isInstance) as? A
    }

    /**
     * A null name becomes an empty string, never null.
     */
    override val displayName get() = hearingAid.name ?: ""

    override val side get() = hearingAid.side.deviceAbstractionSide

    override val uniqueIdentifier get() = hearingAid.uniqueIdentifier

    /**
     * Cancels all remaining work in progress in the scope of this device.
     */
    internal fun stop() {
        // After cancelling, supportedAdapters and hearingAidStateFlow stop updating and keep their
        // last values, so getters still answer but go stale.
        scope.cancel()
    }
}
