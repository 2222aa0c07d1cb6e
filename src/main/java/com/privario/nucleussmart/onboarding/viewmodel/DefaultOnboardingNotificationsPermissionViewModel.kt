/*
 * Handles the result of the onboarding notification permission request. Each result is logged, and
 * completedState turns true once the step is done. A grant completes at once, while a denial first
 * stores that the request was dismissed and only then completes.
 */
package com.privario.nucleussmart.onboarding.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import com.privario.sabretooth.data.NotificationStateDao
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DefaultOnboardingNotificationsPermissionViewModel @Inject constructor(
    private val settingsDao: NotificationStateDao,
    private val analyticsLogger: OnboardingCommonAnalyticsLogger
) : OnboardingNotificationsPermissionViewModel() {
    private val _completedState = MutableStateFlow(false)
    override val completedState = _completedState.asStateFlow()

    init {
        analyticsLogger.logNotificationsPermissionScreen()
    }

    override fun processPermissionRequestResult(granted: Boolean) {
        analyticsLogger.logNotificationPermissionGranted(granted)

        if (granted) {
            _completedState.value = true
        } else {
            // Completion is set only after the suspend call returns, so anything waiting on
            // completedState sees the dismissal already stored.
            viewModelScope.launch {
                // remember that the permission request was dismissed
                settingsDao.setNotificationsPermissionRequestDismissed(true)
                _completedState.value = true
            }
        }
    }
}
