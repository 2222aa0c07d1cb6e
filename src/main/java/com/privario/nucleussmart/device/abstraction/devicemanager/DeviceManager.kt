package com.privario.nucleussmart.device.abstraction.devicemanager

import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.collection.AbstractDeviceCollection
import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

/**
 * A concrete implementation of [AbstractDeviceManager].
 *
 * It's responsibility is to forward all received [AbstractDeviceCollection.allDevices] as a new
 * [SharedFlow], using [Set] as the emitted type.
 *
 * It will also forward all received [AbstractDeviceCollection.availableDevices] as a new
 * [SharedFlow], using [Set] as the emitted type.
 *
 */
class DeviceManager(
    dispatcher: CoroutineDispatcher = Dispatchers.Unconfined,
    vararg collections: AbstractDeviceCollection<AbstractDevice>,
) : AbstractDeviceManager {

    /**
     * See [AbstractDeviceManager.allDevices]
     */
    override val allDevices: SharedFlow<Set<AbstractDevice>>

    /**
     * Shared flow of the combined [AbstractDeviceCollection.availableDevices] of all collections.
     */
    private val availableDevicesSharedFlow: SharedFlow<Set<AbstractDevice>>

    /**
     * See [AbstractDeviceManager.availableDevices]
     */
    override val availableDevices: Flow<Set<AbstractDevice>>

    private val scope = CoroutineScope(dispatcher)

    /**
     * Holds the device collections that provides the [AbstractDeviceCollection.allDevices] and the
     * [AbstractDeviceCollection.availableDevices].
     */
    private val collections = MutableStateFlow(collections.toList())

    /**
     * @suppress
     * The responsibility of this constructor is to combine the [AbstractDeviceCollection.allDevices]
     * of all collections into one shared flow by combining them.
     *
     * It will also combine the [AbstractDeviceCollection.availableDevices] of all collections into
     * one shared flow by combining them.
     */
    init {
        // Combined output is emitted only after every collection's flow has produced a value. A
        // new list in collections cancels the previous combine. Replay of 1 gives late subscribers
        // the latest set, and Eagerly starts collecting here in init.
        allDevices =
            this.collections.transformLatest { list ->
                val allDevicesFlowsArray: Array<Flow<Set<AbstractDevice>>> =
                    list.map { it.allDevices }.toTypedArray()
                // Merging into a Set drops devices that appear in more than one collection, going
                // by equals. For example, sets {A, B} and {B, C} give {A, B, C}.
                emitAll(
                    combine(*allDevicesFlowsArray) { deviceSets: Array<Set<AbstractDevice>> ->
                        val concatenatedDevices = deviceSets.toList().flatten().toSet()
                        SLog.i(
                            "Paired to the app devices loci, %s",
                            concatenatedDevices.joinToString { "(deviceType: {${it.deviceType}, side: ${it.side?.name ?: "null"}" }
                        )
                        concatenatedDevices
                    }
                )
            }.shareIn(
                scope, SharingStarted.Eagerly, 1
            )
        // Mirrors allDevices but uses availableDevices, with the same replay, restart and dedupe
        // rules.
        availableDevicesSharedFlow =
            this.collections.transformLatest { list ->
                val availableDevicesFlowsArray: Array<Flow<Set<AbstractDevice>>> =
                    list.map { it.availableDevices }.toTypedArray()
                emitAll(
                    combine(*availableDevicesFlowsArray) { deviceSets: Array<Set<AbstractDevice>> ->
                        val concatenatedDevices = deviceSets.toList().flatten().toSet()
                        SLog.i(
                            "Available in the app devices loci, %s",
                            concatenatedDevices.joinToString { "(deviceType: {${it.deviceType}, side: ${it.side?.name ?: "null"}" }
                        )
                        concatenatedDevices
                    }
                )
            }.shareIn(scope, SharingStarted.Eagerly, 1)
        // Exposed as a plain Flow, so callers cannot see the replay cache.
        availableDevices = availableDevicesSharedFlow
    }

    /**
     * Cancels the internal scope and stops all device collections.
     */
    fun stop() {
        // Cancelling first ends both shared flows before the collections are stopped, so nothing
        // further is combined from them. Subscribers still get the last replayed set.
        scope.cancel()
        // Only the collections in the current list are stopped.
        collections.value.forEach { it.stop() }
    }
}
