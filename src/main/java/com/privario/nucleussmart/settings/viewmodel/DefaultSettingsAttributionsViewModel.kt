/*
 * Backs the attributions screen. On creation it logs a screen view and loads the attributions
 * asynchronously into Loaded state. A later selection that has a licence is stored in that state,
 * and a navigation event to the licence screen is then emitted.
 */
package com.privario.nucleussmart.settings.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.nucleussmart.settings.util.AttributionsRepository
import kotlinx.coroutines.launch

internal class DefaultSettingsAttributionsViewModel(
    attributionsRepository: AttributionsRepository,
    private val analyticsLogger: SettingsAnalyticsLogger
) : SettingsAttributionsViewModel() {
    init {

        logAttributionsScreenAnalytics()

        // The load runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it completes.
        viewModelScope.launch {
            val attributions = attributionsRepository.getAttributions()
            updateState { copy(attributionsState = AttributionsState.Loaded(attributions)) }
        }
    }

    private fun logAttributionsScreenAnalytics() {
        analyticsLogger.logAttributionsScreen()
    }

    override fun onAttributionSelected(attributionSelected: AttributionsRepository.Attribution?) {
        // Entries without a licence, or a null selection, are ignored: no state change and no
        // navigation.
        if (attributionSelected?.licence != null) {
            // The cast assumes loading has already finished. The selection is stored next to the
            // existing list.
            updateState {
                // The attribution list is read from the current view model state
                val attributions = (state.value.attributionsState as AttributionsState.Loaded).attributions
                copy(attributionsState = AttributionsState.Loaded(attributions, attributionSelected))
            }

            // Navigation is emitted only after the selection has been written to state.
            viewModelScope.launch {
                sendEvent(NavigationEvent.NavigateToLicence)
            }
        }
    }
}
