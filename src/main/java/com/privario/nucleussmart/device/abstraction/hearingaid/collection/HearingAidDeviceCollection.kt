/*
 * Keeps one abstract HearingAidDevice per paired hearing aid, built from the manager's
 * instrument-state stream, and exposes the set through two shared flows that replay their latest
 * value. When an instrument state changes either side's identifier, devices whose hearing aid is
 * gone are removed and devices for new hearing aids are created, all in one map keyed by unique
 * identifier. The available-devices flow combines that set with the API pairing state and empties
 * it unless pairing is complete. Both flows start eagerly in the collection's own scope, so stop
 * cancels that scope and then stops every device still in the map.
 */
package com.privario.nucleussmart.device.abstraction.hearingaid.collection

import com.privario.common.util.SLog
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaInstrumentState
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaSide
import com.privario.nucleussmart.device.abstraction.collection.AbstractDeviceCollection
import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import com.privario.nucleussmart.device.abstraction.hearingaid.device.HearingAidDevice
import com.privario.nucleussmart.device.abstraction.hearingaid.util.uniqueIdentifier
import com.privario.nucleussmart.device.abstraction.model.DeviceIdentifier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.rx2.asFlow

internal class HearingAidDeviceCollection constructor(
    private val hearingAidManager: HaManager,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
) : AbstractDeviceCollection<AbstractDevice> {

    /**
     * Both shared flows collect in this scope, so cancelling it in stop ends their upstream
     * collection.
     */
    private val scope = CoroutineScope(coroutineDispatcher)

    /**
     * Keyed by uniqueIdentifier. Only the map step of devicesSharedFlow adds or removes entries,
     * and stop reads them.
     */
    private val devices: MutableMap<String, HearingAidDevice> = mutableMapOf()

    /**
     * States pass on only when a side's identifier changes. For example, left A with right null
     * followed by left A with right B is emitted, while a second left A with right B is dropped.
     */
    private val devicesSharedFlow: SharedFlow<Set<HearingAidDevice>> = hearingAidManager
        .instrumentStateObservable.asFlow()
        .distinctUntilChanged { oldState, newState ->
            // We don't want to emit the same set of hearing aid devices. But only if abstract devices
            // are still the same. So it's important to check if we're able to relate a new hearing aid
            // device instance with already created one and does the hearing aid instance has
            // recreated or not.
            isHearingAidTheSame(oldState.leftHearingAid, newState.leftHearingAid)
                    && isHearingAidTheSame(oldState.rightHearingAid, newState.rightHearingAid)
        }
        .map { instrumentState ->
            val hearingAids = setOfNotNull(
                instrumentState.leftHearingAid,
                instrumentState.rightHearingAid
            )

            // We're removing from memory abstract devices that are mapped to hearing aids that are not
            // in the current pairing state.
            removeAbstractDevicesWithoutHearingAids(hearingAids)

            // We're ensuring that we've an abstract device for each hearing aid
            ensureAbstractDevicesWithHearingAids(hearingAids)

            // The set is copied so that later changes to the map do not alter a set already
            // emitted.
            val abstractDevices = devices.values.toSet()

            SLog.i(
                "Paired to the app Hearing Aid devices loci, %s",
                abstractDevices.joinToString { it.side.name }
            )

            return@map abstractDevices
        }.shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * combine waits until both sources have emitted once, then re-emits on a change from either.
     */
    private val availableDevicesSharedFlow: SharedFlow<Set<HearingAidDevice>> =
        combine(
            devicesSharedFlow,
            hearingAidManager.apiStateObservable.map { apiState ->
                apiState.pairingState == HaPairingState.PairingComplete
            }.distinctUntilChanged().asFlow()
        ) { abstractDevices, hearingAidDevicesEnabled ->
            val availableHearingAidDevices = if (hearingAidDevicesEnabled) abstractDevices else emptySet()
            // The pairing flag is mapped and deduplicated before asFlow, so only flips between
            // complete and not complete reach this block.
            SLog.i(
                "Available in the app Hearing Aid devices loci, %s",
                availableHearingAidDevices.joinToString { it.side.name }
            )
            availableHearingAidDevices
        }.shareIn(
            scope,
            SharingStarted.Eagerly,
            1
        )

    /**
     * Shared with a replay of one, so a late collector receives the latest set right away.
     */
    override val allDevices: Flow<Set<AbstractDevice>> = devicesSharedFlow

    override val availableDevices: Flow<Set<AbstractDevice>> = availableDevicesSharedFlow

    private fun ensureAbstractDevicesWithHearingAids(hearingAids: Set<HaHearingAid>) {
        hearingAids.forEach { hearingAid ->
            val deviceIdentifier = hearingAid.uniqueIdentifier
            // An identifier already in the map keeps its existing device, so repeated states do
            // not create duplicates.
            if (devices[deviceIdentifier] == null) {
                // This flow follows the hearing aid on this device's side and completes at the
                // first state where that side is null. filterNotNull then only narrows the type,
                // because takeWhile has already stopped the flow at the first null.
                val hearingAidFlow = hearingAidManager.instrumentStateObservable
                    .asFlow()
                    .map { it.getHearingAid(hearingAid.side) }
                    .takeWhile { it != null }
                    .filterNotNull()
                val device = HearingAidDevice(hearingAidFlow, hearingAid)
                SLog.i("Abstract Hearing Aid device was added on %s", device.side)
                devices[deviceIdentifier] = device
            }
        }
    }

    private fun removeAbstractDevicesWithoutHearingAids(hearingAids: Set<HaHearingAid>) {
        val hearingAidDeviceIdentifiers = hearingAids.map { it.uniqueIdentifier }
            .toSet()

        // Set difference: identifiers in the map that are absent from the current state, for
        // example map {A, B} minus state {A} gives {B}.
        val removedDeviceIdentifiers = devices.keys - hearingAidDeviceIdentifiers

        // Each removed device's scope is cancelled as it leaves the map, so its own work stops
        // with it.
        removedDeviceIdentifiers.forEach { removedHaDeviceIdentifier ->
            devices.remove(removedHaDeviceIdentifier)?.also { device ->
                device.scope.cancel()
                SLog.i("Abstract Hearing Aid device was removed on %s", device.side)
            }
        }
    }

    override fun stop() {
        // Collection is cancelled first, so no late emission can change the map while its devices
        // are being stopped.
        scope.cancel()
        devices.values.forEach(HearingAidDevice::stop)
    }

    private companion object {
        /**
         * Selects the hearing aid for the given side from the state.
         */
        fun HaInstrumentState.getHearingAid(hearingAidSide: HaSide) = when (hearingAidSide) {
            HaSide.Left -> leftHearingAid
            HaSide.Right -> rightHearingAid
        }

        fun isHearingAidTheSame(
            oldHaHearingAid: HaHearingAid?,
            newHaHearingAid: HaHearingAid?
        ): Boolean {
            val oldHearingAidUniqueIdentifier = oldHaHearingAid?.uniqueIdentifier
            val newHearingAidUniqueIdentifier = newHaHearingAid?.uniqueIdentifier
            // Two nulls count as the same, and null against a present identifier counts as
            // different. Otherwise the identifiers must be equal.
            return if (oldHearingAidUniqueIdentifier == null) {
                newHearingAidUniqueIdentifier == null
            } else {
                newHearingAidUniqueIdentifier != null
                        && oldHearingAidUniqueIdentifier == newHearingAidUniqueIdentifier
            }
        }
    }
}
