/*
 * Decides at startup whether the user must go through account uplift, and exposes the result as
 * state for the loading screen. Construction starts two pipelines. The first mirrors the connected
 * service's laterality into a state flow. The second runs the uplift check use case on the IO
 * scheduler, does any domain update and settings write as side effects, then maps the response to
 * a loading state. A failed check either keeps the screen in Loading while the login or error path
 * takes over, or falls through to skipping uplift.
 */
package com.privario.nucleussmart.features.uplift.presentation.loading

import androidx.lifecycle.viewModelScope

import com.privario.atlas.AtlasException
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AtlasAccountDao
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.manager.DomainUploadManager
import com.privario.nucleussmart.core.manager.ErrorStateManager
import com.privario.nucleussmart.features.uplift.domain.model.UpliftCheckResponse
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.updateState

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DefaultUpliftLoadingViewModel @Inject constructor(
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val settingsDao: SettingsDao,
    private val errorStateManager: ErrorStateManager,
    private val domainUploadManager: DomainUploadManager,
    checkAccountUplift: CheckAccountUpliftUseCase,
    atlasAccountDao: AtlasAccountDao
) : UpliftLoadingViewModel(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    /**
     * Unilateral until the service emits a laterality.
     */
    private val _lateralityState = MutableStateFlow<Laterality>(Laterality.Unilateral)
    override val lateralityState: StateFlow<Laterality> = _lateralityState.asStateFlow()

    private val _upliftLoading =
        MutableStateFlow<UpliftLoadingState>(UpliftLoadingState.Loading)
    override val upliftLoadingState: StateFlow<UpliftLoadingState> =
        _upliftLoading.asStateFlow()

    /**
     * A replay of one lets a collector that subscribes after a failure still receive the most
     * recent error.
     */
    private val _errorState = MutableSharedFlow<ErrorType>(replay = 1)
    override val errorState: SharedFlow<ErrorType> = _errorState

    init {
        // The inherited service stream is flattened to its laterality updates, and each update
        // replaces the default state.
        service
            .flatMapObservable { it.connectors.laterality }
            .updateState(_lateralityState, viewModelScope)

        // First get the connected uplift devices
        val connectedUpliftDevicesSingle = AccountUpliftDeviceData.fromConnected(serviceConnector)
            .cache()

        // Next get the user's account data
        val userAccountInfoSingle = atlasAccountDao.userAccountInformation.toSingle()

        // Both singles are passed unsubscribed, and the use case combines them into a single
        // response.
        checkAccountUplift(connectedUpliftDevicesSingle, userAccountInfoSingle)
            .doOnSubscribe {
                SLog.i("UpliftLoading: check user domain")
            }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { response ->
                if (response is UpliftCheckResponse.UpdateDomain) {
                    // blockingAwait holds this callback until the domain write completes, so the
                    // state below is only published afterwards. An error thrown here turns the
                    // whole Single into an error.
                    domainUploadManager.updateDomainIfNeeded(
                        userAccountInformation = response.userAccountInformation,
                        upliftInformation = response.domainInfo,
                        deviceDataList = response.deviceDataList,
                        spRecipientId = response.recipientIdFromSp
                    ).blockingAwait()

                    SLog.i("UpliftLoading: trying auto-uplift")
                }
                if (response is UpliftCheckResponse.UpdateDomain || response is UpliftCheckResponse.NotRequired) {
                    // Only the two outcomes that need no user input record that uplift was shown;
                    // UserInputRequired and Failed leave the setting untouched.
                    settingsDao.setAccountUpliftShown(true).blockingAwait()
                    SLog.i("UpliftLoading: handled without user input; set uplift shown to true")
                }
            }
            .map { response ->
                when (response) {
                    is UpliftCheckResponse.Failed -> {
                        onUpliftCheckResponseFailed(response)
                    }

                    is UpliftCheckResponse.UserInputRequired ->
                        UpliftLoadingState.UpliftRequired(
                            userAccountInformation = response.userAccountInformation,
                            deviceDataList = response.deviceDataList
                        )

                    is UpliftCheckResponse.UpdateDomain, is UpliftCheckResponse.NotRequired -> UpliftLoadingState.UpliftNotRequired
                }
            }
            .updateState(_upliftLoading, viewModelScope, false)
    }

    /**
     * Tests the failure cause in order: an access token refresh issue, then HTTP 500, then
     * anything else. A cause that is not an AtlasHttpException makes both safe casts null, so
     * neither check matches and uplift is skipped. For example, an HTTP 500 without a token issue
     * emits NETWORK_TIME_OUT and stays in Loading.
     */
    private fun onUpliftCheckResponseFailed(
        response: UpliftCheckResponse.Failed
    ): UpliftLoadingState {
        return when {
            (response.cause as? AtlasException.AtlasHttpException)?.isAccessTokenRefreshIssue() == true -> {
                SLog.i("Authentication error, forcing user to log back in")
                // Login handling is left to the error state manager, so the screen stays in
                // Loading instead of moving on.
                errorStateManager.onAtlasLoginRequired()
                UpliftLoadingState.Loading
            }

            (response.cause as? AtlasException.AtlasHttpException)?.responseHttpCode == 500 -> {
                // emit suspends, and this method runs inside the Rx map, so the error is sent from
                // a coroutine in viewModelScope.
                viewModelScope.launch {
                    _errorState.emit(ErrorType.NETWORK_TIME_OUT)
                }
                UpliftLoadingState.Loading
            }

            else -> {
                SLog.i("Failed to check account uplift so it's being skipped")
                // Any other failure is treated as if no uplift were needed, which lets the flow
                // continue.
                UpliftLoadingState.UpliftNotRequired
            }
        }
    }
}
