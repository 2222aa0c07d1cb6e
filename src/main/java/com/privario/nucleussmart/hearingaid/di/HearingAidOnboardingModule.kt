/*
 * Supplies the Dagger bindings that the onboarding view models share: an analytics logger built
 * per request from the adapter and the common onboarding logger, one in-memory onboarding context,
 * and a scoped navigation built on HearingAidStateDao.
 */
package com.privario.nucleussmart.hearingaid.di

import com.privario.nucleussmart.hearingaid.InMemoryOnBoardingContext
import com.privario.nucleussmart.hearingaid.OnBoardingContext
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.util.analytics.AnalyticsAdapter

import dagger.Module
import dagger.Provides

/**
 * Provides HA Onboarding user journey dependencies required to create a hearing aid onboarding component.
 */
@Module
object HearingAidOnboardingModule {

    @Provides
    fun provideAnalyticsLogger(
        adapter: AnalyticsAdapter,
        onboardingCommonAnalyticsLogger: OnboardingCommonAnalyticsLogger
    ): HearingAidAnalyticsLogger {
        return HearingAidAnalyticsLogger(
            adapter,
            onboardingCommonAnalyticsLogger
        )
    }

    @Provides
    fun provideOnBoardingContext(): OnBoardingContext {
        // InMemoryOnBoardingContext is referenced rather than constructed, so every view model
        // taking an OnBoardingContext receives this same object even though the provider is
        // unscoped.
        return InMemoryOnBoardingContext
    }

    @Provides
    @AppScope
    fun provideHearingAidOnboardingNavigation(hearingAidStateDao: HearingAidStateDao): HearingAidOnboardingNavigation {
        return HearingAidOnboardingNavigation(hearingAidStateDao)
    }
}
