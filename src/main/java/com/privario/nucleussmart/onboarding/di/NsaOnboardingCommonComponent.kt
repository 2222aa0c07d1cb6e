/*
 * Declares what the shared onboarding graph must expose: the error screen presenter, the analytics
 * logger, a ViewModel factory and the extra menu delegate, plus field injection for the error
 * fragment.
 */
package com.privario.nucleussmart.onboarding.di

import androidx.lifecycle.ViewModelProvider
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import com.privario.nucleussmart.onboarding.screen.OnboardingError
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.nucleussmart.onboarding.ui.menu.ExtraOnboardingMenuDelegate

interface NsaOnboardingCommonComponent {
    fun provideOnboardingErrorPresenter(): OnboardingError.Presenter

    fun provideOnboardingCommonAnalyticsLogger(): OnboardingCommonAnalyticsLogger

    fun inject(fragment: OnboardingErrorFragment)

    fun provideViewModelProviderFactory(): ViewModelProvider.Factory

    fun provideExtraOnboardingMenuDelegate(): ExtraOnboardingMenuDelegate
}
