/*
 * Declares the contract for the onboarding location permission screen's view model. Subclasses
 * publish the screen state and the next request for the screen, and take the user's clicks and the
 * results from the permission dialog or the settings screen as inputs.
 */
package com.privario.nucleussmart.onboarding.viewmodel

import com.privario.nucleussmart.core.model.PermissionScreenState
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

abstract class OnboardingLocationPermissionViewModel : BaseViewModel() {

    abstract val screenState: StateFlow<PermissionScreenState>

    /**
     * The next action for the screen, wrapped in Option: open app settings, ask for location
     * permission, or report completion.
     */
    abstract val request: StateFlow<Option<RequestState>>

    abstract fun initScreenState(screenState: PermissionScreenState)

    abstract fun processPrimaryButtonClick()

    abstract fun processNotNow()

    abstract fun processLocationEnabledFromSettings(
        isOptional: Boolean,
        isGranted: Boolean,
        isBackgroundLocationAccessGranted: Boolean
    )

    /**
     * This function should be invoked after the permission request is processed.
     */
    abstract fun processLocationPermissionRequestResult(
        isPermissionOptional: Boolean,
        isBackgroundLocationAccessGranted: Boolean,
        isGranted: Boolean,
        isDisabled: Boolean
    )

    abstract fun processRequestHandled()

    sealed class RequestState {
        object OpenAppSettings : RequestState()
        object LocationPermission : RequestState()
        // isEnabled defaults to null, so a Completed can be built from the grant result alone.
        data class Completed(val isGranted: Boolean, val isEnabled: Boolean? = null) : RequestState()
    }
}
