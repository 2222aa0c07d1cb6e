/*
 * Unpairs every hearing device once Bluetooth is on, and reports progress as a flow of states. Two
 * coroutines inside one channel flow each collect the Bluetooth state separately: one emits
 * TurnOnBluetooth while it is off, and the other waits for it to come on, stops the first, then
 * forwards the port's unpair states. Errors are logged and end the flow.
 */
package com.privario.nucleussmart.shared.domain.hearingdevices.usecases

import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState
import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState.ReadyToUnpair
import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState.TurnOnBluetooth
import com.privario.nucleussmart.shared.domain.hearingdevices.ports.HearingDevicePort
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class UnpairHearingDeviceUseCase @Inject constructor(
    private val hearingDevicePort: HearingDevicePort,
    private val bluetoothConnectivityPort: BluetoothConnectivityPort,
) {

    fun unpairAllHearingDevices(): Flow<UnpairHearingDeviceState> {
        return channelFlow<UnpairHearingDeviceState> {
            // The flow is cold, so each collector below starts its own subscription to the
            // Bluetooth state, and distinctUntilChanged keeps one state per on/off change.
            val isReady = bluetoothConnectivityPort
                .bluetoothEnabledFlow()
                .map { isEnabled ->
                    if (!isEnabled) {
                        TurnOnBluetooth
                    } else {
                        ReadyToUnpair
                    }
                }.distinctUntilChanged()

            val waitForReadyJob: Job = launch {
                isReady.collectLatest { state ->
                    if (state == TurnOnBluetooth) send(state)
                }
            }

            launch {
                // ReadyToUnpair itself is never sent downstream; it only gates the unpair call.
                isReady.first { it == ReadyToUnpair }
                // After this, Bluetooth going off again no longer emits TurnOnBluetooth.
                waitForReadyJob.cancel()

                hearingDevicePort
                    .unpairAllHearingDevices()
                    .collect { send(it) }
            }
        }.distinctUntilChanged()
            .catch { throwable ->
                SLog.i("Unpair: failed with %s", throwable)
            }
    }
}
