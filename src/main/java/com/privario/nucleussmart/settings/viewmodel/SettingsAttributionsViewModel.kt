/*
 * Contract for the attributions screen: its state starts as a default
 * SettingsAttributionsViewState, whose attributions are Loading, and it carries NavigationEvent
 * events; subclasses handle a possibly null selection.
 */
package com.privario.nucleussmart.settings.viewmodel

import com.privario.nucleussmart.settings.util.AttributionsRepository
import com.privario.sabretooth.viewmodel.BaseEventfulEvoViewModel

abstract class SettingsAttributionsViewModel :
    BaseEventfulEvoViewModel<SettingsAttributionsViewState, NavigationEvent>(
        initialState = SettingsAttributionsViewState()
    ) {

    /**
     * Handles the selection of [attributionSelected], which may be null.
     */
    abstract fun onAttributionSelected(attributionSelected: AttributionsRepository.Attribution?)
}
