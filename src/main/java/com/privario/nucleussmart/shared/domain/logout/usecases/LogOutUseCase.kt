/*
 * Turns the unpair-all-devices flow into logout states and wipes stored data when unpairing
 * reports completion. The class holds no state, and each logOut call asks for a new unpair flow.
 */
package com.privario.nucleussmart.shared.domain.logout.usecases

import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState
import com.privario.nucleussmart.shared.domain.hearingdevices.usecases.UnpairHearingDeviceUseCase
import com.privario.nucleussmart.shared.domain.logout.models.LogOutState
import com.privario.nucleussmart.shared.domain.logout.models.LogOutState.LogOutCompleted
import com.privario.nucleussmart.shared.domain.logout.models.LogOutState.LogOutInProgress
import com.privario.nucleussmart.shared.domain.logout.models.LogOutState.RunningPreLogoutCheck
import com.privario.nucleussmart.shared.domain.logout.models.PreLogoutCheck.TURN_ON_BLUETOOTH
import com.privario.nucleussmart.shared.domain.logout.ports.DataCleanerPort
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public class LogOutUseCase @Inject constructor(
    private val unpairHearingDeviceUseCase: UnpairHearingDeviceUseCase,
    private val dataCleanerPort: DataCleanerPort
) {
    public fun logOut(): Flow<LogOutState> = unpairHearingDeviceUseCase.unpairAllHearingDevices()
        .map { unpairState ->
            when (unpairState) {
                // Started and ReadyToUnpair both map to the same state, so collectors cannot tell
                // them apart.
                UnpairHearingDeviceState.Started -> LogOutInProgress
                UnpairHearingDeviceState.ReadyToUnpair -> LogOutInProgress
                // Bluetooth being off becomes a pre-logout check, and the flow keeps running.
                UnpairHearingDeviceState.TurnOnBluetooth -> RunningPreLogoutCheck(
                    TURN_ON_BLUETOOTH
                )
                is UnpairHearingDeviceState.Completed -> {
                    // Cleanup runs inside map before LogOutCompleted is emitted, so collectors see
                    // completion only after the data is invalidated. If the cleanup throws, the
                    // flow fails and no completion is emitted.
                    dataCleanerPort.invalidateAllData()
                    LogOutCompleted(unpairState.numberOfStreamingDevices, unpairState.unpairedSide)
                }
            }
        }
}
