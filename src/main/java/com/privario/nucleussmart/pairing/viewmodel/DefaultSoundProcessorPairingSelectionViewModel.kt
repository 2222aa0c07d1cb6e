/*
 * Backs the processor selection screen. It logs the screen once on construction, copies the
 * pairing guide and compatibility URLs from the application configuration, and exposes the chosen
 * form factor through selectedProcessor, which stays null until the user picks one.
 */
package com.privario.nucleussmart.pairing.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.spapi.model.SoundProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class DefaultSoundProcessorPairingSelectionViewModel(
    appConfig: ApplicationConfiguration,
    private val analyticsLogger: PairingAnalyticsLogger,
) : SoundProcessorPairingSelectionViewModel() {

    private val _selectedProcessor: MutableStateFlow<SoundProcessor.FormFactor?> =
        MutableStateFlow(null)
    override val selectedProcessor: StateFlow<SoundProcessor.FormFactor?> = _selectedProcessor
    override val pairingGuideUrl: String
    override val compatibilityUrl: String

    init {
        analyticsLogger.logDetectYourProcessorsScreen()
        // Both URLs are read once here, so a later change to appConfig.urls does not reach these
        // fields.
        this.pairingGuideUrl = appConfig.urls.pairingGuide
        this.compatibilityUrl = appConfig.urls.compatibility
    }

    override fun onProcessorFormFactorSelected(formFactor: SoundProcessor.FormFactor) {
        // The event is logged on every call, even when the same form factor is picked again, while
        // the flow emits only when the value differs.
        analyticsLogger.logDeviceSetupFormFactorSelected(formFactor)
        _selectedProcessor.value = formFactor
    }
}
