/*
 * Runnable posted to the presenter's handler when a Completed unpair state arrives off that
 * thread; it hands the state to FinishForgetHandlerViewAction.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState
import com.privario.sabretooth.screen.Screen

internal class FinishForgetRunnable(private val presenter: Screen.Presenter<SettingsDeviceSettings.View>, private val state: UnpairHearingDeviceState) : Runnable {
    override fun run() = presenter.ifViewAttached(FinishForgetHandlerViewAction(state))
}
