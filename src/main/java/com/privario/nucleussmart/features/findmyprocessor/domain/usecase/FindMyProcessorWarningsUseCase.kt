/*
 * Builds the warning state by merging three sources: the preferred laterality from the hearing
 * device, whether Bluetooth is on, and the stored first-time-proximity flag. Writes to that flag
 * go straight to the same settings port whose flow this class reads. Nothing is cached here, so
 * each call to the flow method builds a new combined flow over fresh port flows.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.usecase

import com.privario.nucleussmart.features.findmyprocessor.domain.models.FindMyProcessorWarnings
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort
import com.privario.nucleussmart.shared.domain.hearingdevices.ports.HearingDevicePort
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort

import io.reactivex.Completable

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * @property settingsPort The port for the FindMyProcessors settings
 * @property hearingDevicePort The port for the hearing device
 * @property bluetoothConnectivityPort The port for bluetooth connectivity
 */
class FindMyProcessorWarningsUseCase @Inject constructor(
    private val settingsPort: FindMyProcessorSettingsPort,
    private val hearingDevicePort: HearingDevicePort,
    private val bluetoothConnectivityPort: BluetoothConnectivityPort,
) {

    /**
     * Find My Processor warning events flow
     */
    fun findMyProcessorWarningsFlow(): Flow<FindMyProcessorWarnings> {
        // Combine emits nothing until every source has produced a value, and filterNotNull drops
        // null lateralities, so no warning appears until a real laterality arrives. After that, a
        // new value from any source yields a new FindMyProcessorWarnings built with the latest
        // values of the other two. distinctUntilChanged applies only to the proximity flag, so
        // repeated Bluetooth or laterality values still emit again.
        return combine(
            hearingDevicePort.lateralityFlow().filterNotNull(),
            bluetoothConnectivityPort.bluetoothEnabledFlow(),
            settingsPort.isEnteringProximityForTheFirstTimeFlow().distinctUntilChanged(),
        ) { preferredLaterality, isDeviceEnabled, isEnteringProximityForTheFirstTime ->
            FindMyProcessorWarnings(
                bluetoothActive = isDeviceEnabled,
                firstTimeEnteringProximity =  isEnteringProximityForTheFirstTime,
                domainLaterality = preferredLaterality
            )
        }
    }

    /**
     * Set the first time entering proximity flag
     */
    fun setFirstEnteringProximity(firstTime: Boolean): Completable =
        settingsPort.setFirstEnteringProximity(firstTime)

}
