/*
 * Runs the onboarding location permission screen. A screen state picks what the primary button
 * does, and a one-shot request tells the UI what to carry out. Permission results either move the
 * screen between TRY_AGAIN and GO_TO_SETTINGS or finish the step. Every Completed request comes
 * from onCompleted, and the UI must call processRequestHandled after acting on a request.
 */
package com.privario.nucleussmart.onboarding.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.model.PermissionScreenState
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import com.privario.sabretooth.rx.updateState
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DefaultOnboardingLocationPermissionViewModel @Inject constructor(
    private val settingsDao: SettingsDao,
    private val analyticsLogger: OnboardingCommonAnalyticsLogger
) : OnboardingLocationPermissionViewModel() {

    /**
     * Empty means the UI has nothing to do; processRequestHandled resets it to Empty so the same
     * request is not handled twice.
     */
    private val _request = MutableStateFlow<Option<RequestState>>(Option.Empty)
    override val request = _request.asStateFlow()

    private val _screenState = MutableStateFlow(PermissionScreenState.CONTINUE)
    override val screenState = _screenState.asStateFlow()

    init {
        analyticsLogger.logLocationPermissionScreen()
    }

    override fun initScreenState(screenState: PermissionScreenState) {
        _screenState.value = screenState
    }

    override fun processPrimaryButtonClick() {
        // After a denial has left the screen at TRY_AGAIN, a click asks for the permission again,
        // while GO_TO_SETTINGS opens the app settings instead.
        _request.value = when (screenState.value) {
            PermissionScreenState.GO_TO_SETTINGS -> RequestState.OpenAppSettings
            PermissionScreenState.TRY_AGAIN, PermissionScreenState.CONTINUE -> RequestState.LocationPermission
        }.toOption()
    }

    override fun processNotNow() {
        analyticsLogger.logLocationPermissionSkipped()
        // Skipping still stores the flag and ends with Completed(false, false).
        onCompleted(false, false).map { it.toOption() }.updateState(_request, viewModelScope, false)
    }

    override fun processLocationPermissionRequestResult(
        isPermissionOptional: Boolean,
        isBackgroundLocationAccessGranted: Boolean,
        isGranted: Boolean,
        isDisabled: Boolean
    ) {
        analyticsLogger.logLocationPermissionGranted(isGranted)

        // On an optional request, a foreground grant without background access keeps the step
        // open.
        if (isPermissionOptional && isGranted && !isBackgroundLocationAccessGranted) {
            _screenState.value = PermissionScreenState.GO_TO_SETTINGS
            return // background location access still has to be granted in the settings
        }

        // An optional permission finishes the step even when it is denied; a required one that is
        // denied changes the screen instead.
        if (isGranted || isPermissionOptional) {
            onLocationPermissionGranted(isGranted)
        } else {
            _screenState.value = when (screenState.value) {
                PermissionScreenState.TRY_AGAIN, PermissionScreenState.CONTINUE -> {
                    if (isDisabled) PermissionScreenState.GO_TO_SETTINGS else PermissionScreenState.TRY_AGAIN
                }
                // The return leaves the state unchanged, so repeated denials keep pointing to the
                // settings.
                PermissionScreenState.GO_TO_SETTINGS -> return
            }
        }
    }

    override fun processLocationEnabledFromSettings(
        isOptional: Boolean,
        isGranted: Boolean,
        isBackgroundLocationAccessGranted: Boolean
    ) {
        analyticsLogger.logLocationPermissionGranted(isGranted)
        // A required permission needs only the grant, and an optional one also needs background
        // access; in every other case nothing changes.
        if ((!isOptional && isGranted) ||
            (isOptional && isGranted && isBackgroundLocationAccessGranted)) {
            onCompleted(true).map { it.toOption() }.updateState(_request, viewModelScope, false)
        }
    }

    override fun processRequestHandled() {
        _request.value = Option.Empty
    }

    /**
     * A grant gives Completed(true, true), and a denied optional permission gives Completed(false,
     * null).
     */
    private fun onLocationPermissionGranted(isGranted: Boolean) {
        (if (isGranted) onCompleted(true, true) else onCompleted(false))
            .map { it.toOption() }
            .updateState(_request, viewModelScope, false)
    }

    private fun onCompleted(isGranted: Boolean, isEnabled: Boolean? = null): Single<RequestState> {
        // A failure to write the flag on the io scheduler is logged and swallowed, so Completed is
        // still emitted.
        return settingsDao.setOnboardingLocationPermissionShouldNotBeShown(true)
            .subscribeOn(Schedulers.io())
            .doOnError { SLog.e("Failed to set onboardingFmpConsentShown", it) }
            .onErrorComplete()
            .andThen(Single.just(RequestState.Completed(isGranted, isEnabled)))
    }
}
