/*
 * Abstract contract for the checks run before pairing. The screen reports permission,
 * location-service and streaming outcomes through the process methods, and the implementation
 * publishes the next required step as a nullable preparationState.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

abstract class PairingPreparationViewModel : BaseViewModel() {

    abstract fun logout()

    abstract fun processNearbyPermissionResponse()

    abstract fun processLocationPermissionResponse()

    abstract fun processLocationServiceResponse()

    abstract fun processDisableStreamingRequired(disableRequiredCount: Int)

    abstract fun processPreparationStateHandled()

    abstract val preparationState: StateFlow<PreparationState?>

    abstract fun checkState()

    abstract fun processLocationEnabled()
}
