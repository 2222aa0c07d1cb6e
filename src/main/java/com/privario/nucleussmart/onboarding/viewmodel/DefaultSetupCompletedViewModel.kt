/*
 * Logs the setup-completed screen and exposes a laterality state that follows the connected
 * service.
 */
package com.privario.nucleussmart.onboarding.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.updateState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DefaultSetupCompletedViewModel @Inject constructor(
    override val serviceConnector: @JvmSuppressWildcards BaseSpapiService.Connector<BaseSpapiService>,
    analyticsLogger: OnboardingCommonAnalyticsLogger
) : SetupCompletedViewModel(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    /**
     * This holds Unilateral() until the service emits its first laterality.
     */
    private val _laterality = MutableStateFlow<Laterality>(Laterality.Unilateral())
    override val laterality = _laterality.asStateFlow()

    init {
        analyticsLogger.logSetupCompletedScreen()

        // When the service connection yields, its laterality connector stream is followed, and
        // each value is pushed into _laterality within viewModelScope.
        service
            .flatMapObservable { it.connectors.laterality }
            .updateState(_laterality, viewModelScope)
    }
}
