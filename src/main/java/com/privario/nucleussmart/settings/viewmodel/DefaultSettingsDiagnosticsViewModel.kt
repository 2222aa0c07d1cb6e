/*
 * Drives the diagnostics screen. It logs a screen view on creation, keeps the entered name and
 * other information in state, and uploads them on request. SendState tracks progress: a tap sets
 * Sending, then an IO coroutine uploads and sets Sent or Failed and logs the outcome.
 * Acknowledging a result or editing text sets the state back to Idle. Connecting and disconnecting
 * the service are handed to the Spapi helpers.
 */
package com.privario.nucleussmart.settings.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.nucleussmart.features.diagnostics.domain.models.Component
import com.privario.nucleussmart.features.diagnostics.domain.usecase.UploadDiagnosticsUseCase
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.util.DispatcherProvider
import kotlinx.coroutines.launch

internal class DefaultSettingsDiagnosticsViewModel(
    appConfiguration: ApplicationConfiguration,
    private val uploadDiagnosticsUseCase: UploadDiagnosticsUseCase,
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val analyticsLogger: SettingsAnalyticsLogger,
    private val dispatcherProvider: DispatcherProvider
) : SettingsDiagnosticsViewModel(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    override val customServiceUrl = appConfiguration.urls.customerService

    init {
        analyticsLogger.logDiagnosticsScreen()
    }

    override fun connect() = connectSpapi()

    override fun disconnect() = disconnectSpapi()

    override fun onAcknowledged() {
        updateState {
            getUpdatedState(sendState = SendState.Idle)
        }
    }

    /**
     * Sending is set before the coroutine starts, so the screen shows progress at once.
     */
    override fun onSendDiagnosticsTapped() {
        updateState {
            getUpdatedState(sendState = SendState.Sending)
        }

        // Name and other information are read from state when the coroutine runs, not at the
        // moment of the tap.
        viewModelScope.launch(dispatcherProvider.IO) {
            try {
                uploadDiagnosticsUseCase.uploadDiagnostics(Component.NucleusSmartApp, state.value.name, state.value.otherInformation)
                updateState {
                    getUpdatedState(sendState = SendState.Sent)
                }
                analyticsLogger.logDiagnosticsSubmitted(true)
            } catch (ex: Throwable) {
                updateState {
                    getUpdatedState(sendState = SendState.Failed)
                }
                analyticsLogger.logDiagnosticsSubmitted(false)
            }
        }
    }

    /**
     * A null argument keeps the current value, so one field can change without the other. Any edit
     * resets SendState to Idle, for example after Failed.
     */
    override fun onTextChanged(name: String?, otherInformation: String?) {
        updateState {
            getUpdatedState(
                name ?: this.name,
                otherInformation ?: this.otherInformation,
                SendState.Idle
            )
        }
    }
}
