/*
 * Drives the nearby permission screen through three state flows: the request the UI should launch,
 * the screen state, and whether permission is granted. A button press turns the screen state into
 * a request for the dialog or for settings. The UI then reports the outcome, which either marks
 * permission granted or moves the screen to try-again or go-to-settings.
 */
package com.privario.nucleussmart.onboarding.viewmodel

import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.core.model.PermissionScreenState
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View model for the nearby permission screen.
 *
 * @property haManager HaManager
 */
class DefaultNearbyPermissionViewModel @Inject constructor(
    private val haManager: HaManager,
    private val analyticsLogger: OnboardingCommonAnalyticsLogger
) : NearbyPermissionViewModel() {

    private val _permissionRequestState = MutableStateFlow(PermissionRequestState.NOT_REQUESTED)
    override val permissionRequestState: StateFlow<PermissionRequestState> = _permissionRequestState.asStateFlow()

    /**
     * This flow is public and mutable, so the UI can also write it, and it starts at CONTINUE.
     */
    override val screenState: MutableStateFlow<PermissionScreenState> = MutableStateFlow(PermissionScreenState.CONTINUE)

    private val _isPermissionGranted = MutableStateFlow(false)
    override val isPermissionGranted: StateFlow<Boolean> = _isPermissionGranted.asStateFlow()

    /**
     * Runs only on a granted dialog result, before the granted flag flips.
     */
    private fun toggleHaManagerFocus() {
        haManager.indicateBackground()
        haManager.indicateForeground()
    }

    override fun onFreshViewCreated() {
        analyticsLogger.logNearbyPermissionScreen(screenState.value)
    }

    override fun permissionsRequested() {
        // Resetting after the UI acts matters because StateFlow skips equal values. Without the
        // reset, a second press yielding DIALOG again would not emit.
        _permissionRequestState.value = PermissionRequestState.NOT_REQUESTED
    }

    /**
     * Processes a button press in accordance with the current state defined in [screenState].
     */
    override fun processButtonPressed() {
        _permissionRequestState.value = when (screenState.value) {
            PermissionScreenState.CONTINUE, PermissionScreenState.TRY_AGAIN -> PermissionRequestState.DIALOG
            PermissionScreenState.GO_TO_SETTINGS -> PermissionRequestState.GO_TO_SETTINGS
        }
    }

    override fun processPermissionRequestResponse(isGranted: Boolean, isPermissionRequestDisabled: Boolean) {
        analyticsLogger.logNearbyPermissionGranted(isGranted)
        when {
            isGranted -> {
                toggleHaManagerFocus()
                _isPermissionGranted.value = true
            }
            // A denial with further requests blocked sends the user to settings, while a plain
            // denial allows trying again.
            isPermissionRequestDisabled -> screenState.value = PermissionScreenState.GO_TO_SETTINGS
            else -> screenState.value = PermissionScreenState.TRY_AGAIN
        }
    }

    override fun processPermissionStateChangeInSettings(isGranted: Boolean) {
        _isPermissionGranted.value = isGranted
    }

    /**
     * If a rationale may be shown, the dialog can be asked again; otherwise only settings can
     * grant the permission.
     */
    override fun updateShouldShowRequestPermissionRationale(shouldShow: Boolean) {
        screenState.value = if (shouldShow) PermissionScreenState.TRY_AGAIN else PermissionScreenState.GO_TO_SETTINGS
    }
}
