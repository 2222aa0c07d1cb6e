/*
 * Lists what activities in the hearing aid onboarding journey take from the component returned by
 * Activity.getComponent: a ViewModel factory, an analytics logger and the onboarding menu.
 */
package com.privario.nucleussmart.hearingaid.di

import androidx.lifecycle.ViewModelProvider

import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger
import com.privario.nucleussmart.hearingaid.ui.compose.HearingAidOnboardingMenu

/**
 *  Hearing aid onboarding user journey component interface.
 */
interface HearingAidOnboardingComponent {

    fun provideViewModelProviderFactory(): ViewModelProvider.Factory

    fun provideAnalyticsLogger(): HearingAidAnalyticsLogger

    fun provideHearingAidOnboardingMenu(): HearingAidOnboardingMenu
}
