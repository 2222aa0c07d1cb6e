/*
 * The two navigation events, one to attributions and one to the licence.
 */
package com.privario.nucleussmart.settings.viewmodel

sealed interface NavigationEvent {
    data object NavigateToAttributions : NavigationEvent
    data object NavigateToLicence : NavigationEvent
}
