/*
 * Contract for a view model that takes the notification permission result and exposes a completion
 * flag as a StateFlow.
 */
package com.privario.nucleussmart.onboarding.viewmodel

import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

abstract class OnboardingNotificationsPermissionViewModel : BaseViewModel() {

    abstract val completedState: StateFlow<Boolean>

    abstract fun processPermissionRequestResult(granted: Boolean)
}
