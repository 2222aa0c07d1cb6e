/*
 * Collects unpair states and turns them into presenter updates and view calls. Each view call runs
 * at once on the presenter's handler thread, or is posted to that handler from any other thread.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState

import kotlinx.coroutines.flow.FlowCollector

internal class UnpairStateCollector(private val presenter: SettingsDeviceSettings.Presenter) : FlowCollector<UnpairHearingDeviceState> {
    override suspend fun emit(value: UnpairHearingDeviceState) {
        // ReadyToUnpair and Started both mark the unpair as started; states not matched by any
        // branch below are ignored.
        if (value == UnpairHearingDeviceState.ReadyToUnpair || value == UnpairHearingDeviceState.Started) {
            presenter.unpairStarted = true
        } else if (value is UnpairHearingDeviceState.TurnOnBluetooth) {
            // A TurnOnBluetooth state stops the running unpair job before the view is asked to
            // request Bluetooth.
            presenter.unpairJob?.cancel()
            if (Thread.currentThread() == presenter.handler.looper.thread) {
                presenter.ifViewAttached(RequestBluetoothViewAction())
            } else {
                presenter.handler.post(RequestBluetoothRunnable(presenter))
            }
        } else if (value is UnpairHearingDeviceState.Completed) {
            presenter.unpairStarted = true
            // Analytics are logged only when the completed state names an unpaired side.
            value.unpairedSide?.also { presenter.analyticsLogger.logUnpairHearingDevices(it) }
            if (Thread.currentThread() == presenter.handler.looper.thread) {
                presenter.ifViewAttached(FinishForgetViewAction(value))
            } else {
                presenter.handler.post(FinishForgetRunnable(presenter, value))
            }
        }
    }
}
