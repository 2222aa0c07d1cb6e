/*
 * Holds a single abstract @Binds and has no scope. Because HearingTrackerAnalyticsDemoModule binds
 * the same logger type, a component may install only one of the two modules.
 */
package com.privario.nucleussmart.hearingtracker.di

import com.privario.nucleussmart.hearingtracker.analytics.DefaultHearingTrackerAnalyticsLogger
import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger
import dagger.Binds
import dagger.Module

/**
 * Provides the [HearingTrackerAnalyticsLogger] bound to [DefaultHearingTrackerAnalyticsLogger]
 * instance.
 */
@Module
internal interface HearingTrackerAnalyticsModule {

	@Binds
	fun bindsAnalyticsLogger(impl: DefaultHearingTrackerAnalyticsLogger): HearingTrackerAnalyticsLogger
}
