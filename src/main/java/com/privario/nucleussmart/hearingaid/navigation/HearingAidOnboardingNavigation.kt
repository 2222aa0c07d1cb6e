/*
 * Publishes the current onboarding destination as a read-only StateFlow that starts at null; each
 * call replaces the value with one Navigation for observers to act on.
 */
package com.privario.nucleussmart.hearingaid.navigation

import androidx.annotation.VisibleForTesting
import com.privario.sabretooth.data.HearingAidStateDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HearingAidOnboardingNavigation(
    private val hearingAidStateDao: HearingAidStateDao
) {
    @VisibleForTesting
    val _navigationFlow = MutableStateFlow<Navigation?>(null)
    val navigationFlow: StateFlow<Navigation?> = _navigationFlow.asStateFlow()

    /**
     * Resets to PairingGuide, not null; collectors already at PairingGuide get no new emission,
     * since StateFlow drops values equal to the current one.
     */
    fun clear() {
        _navigationFlow.value = Navigation.PairingGuide
    }

    fun completeOnboarding() {
        _navigationFlow.value = Navigation.Complete
    }

    fun exitOnboarding() {
        _navigationFlow.value = Navigation.Exit
    }

    fun nextStepOnboarding() {
        _navigationFlow.value = Navigation.OnboardingNextStep
    }

    fun retryOnboarding() {
        _navigationFlow.value = Navigation.PairingGuide
    }

    fun showBluetoothDisabledError() {
        _navigationFlow.value = Navigation.BluetoothDisabled
    }

    fun showConnectScreen() {
        _navigationFlow.value = Navigation.Connect
    }

    fun showPairingGuideScreen() {
        _navigationFlow.value = Navigation.PairingGuide
    }

    fun showScanScreen() {
        _navigationFlow.value = Navigation.Scan
    }

    /**
     * The DAO call completes before the value changes, so if it throws, the destination stays as
     * it was.
     */
    suspend fun skipOnboarding(isOnboardingSequence: Boolean) {
        hearingAidStateDao.dismissPairHearingAidAlarm()
        _navigationFlow.value = when (isOnboardingSequence) {
            true -> Navigation.OnboardingNextStep
            else -> Navigation.Exit
        }
    }

    /**
     * Data-class equality means that repeating the current url sets an equal value, which
     * StateFlow does not re-emit.
     */
    fun viewCompatibility(url: String) {
        _navigationFlow.value = Navigation.OpenUrl(url)
    }

    fun viewPairingGuide(url: String) {
        _navigationFlow.value = Navigation.ShareUrl(url)
    }
}
