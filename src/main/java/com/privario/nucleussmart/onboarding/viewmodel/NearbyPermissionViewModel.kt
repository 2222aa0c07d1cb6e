package com.privario.nucleussmart.onboarding.viewmodel

import com.privario.nucleussmart.core.model.PermissionScreenState
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the nearby-devices permission screen. The view reports each step of a request
 * through permissionsRequested, processPermissionRequestResponse and
 * updateShouldShowRequestPermissionRationale, and reads the outcome back from the flows below.
 */
abstract class NearbyPermissionViewModel : BaseViewModel() {

    abstract val screenState: StateFlow<PermissionScreenState>
    abstract val permissionRequestState: StateFlow<PermissionRequestState>

    /**
     * Information if the permission is granted.
     */
    abstract val isPermissionGranted: StateFlow<Boolean>

    /**
     * This function is invoked when the screen is created freshly, e.g. not when returning from backstack.
     */
    abstract fun onFreshViewCreated()

    /**
     * This function is invoked when the button is pressed.
     */
    abstract fun processButtonPressed()

    /**
     * This function should be invoked after the request to Request Permissions is sent.
     * It does not process the result, it will go through the [processPermissionRequestResponse] method.
     */
    abstract fun permissionsRequested()

    /**
     * This function should be invoked after the permission request is processed. Parameters tell whether
     * the permission is granted and whether the permission request has been disabled by the user.
     */
    abstract fun processPermissionRequestResponse(
        isGranted: Boolean,
        isPermissionRequestDisabled: Boolean
    )

    /**
     * This function is invoked with the response from the shouldShowRequestPermissionRationale API call.
     */
    abstract fun updateShouldShowRequestPermissionRationale(shouldShow: Boolean)

    /**
     * This function is invoked with the permission state, which may have been changed
     * through the settings screen.
     */
    abstract fun processPermissionStateChangeInSettings(
        isGranted: Boolean
    )

    /**
     * What the view should do next: nothing, show the system permission dialog, or send the user
     * to the app settings screen.
     */
    enum class PermissionRequestState {
        NOT_REQUESTED,
        DIALOG,
        GO_TO_SETTINGS
    }
}
