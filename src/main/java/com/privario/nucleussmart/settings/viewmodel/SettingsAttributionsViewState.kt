/*
 * Attributions screen state, whose attributions start as Loading by default.
 */
package com.privario.nucleussmart.settings.viewmodel

data class SettingsAttributionsViewState(
    val attributionsState: AttributionsState = AttributionsState.Loading,
)
