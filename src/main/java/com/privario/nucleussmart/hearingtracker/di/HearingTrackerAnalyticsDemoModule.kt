/*
 * Binds HearingTrackerAnalyticsLogger to MockHearingTrackerAnalyticsLogger, the same key
 * HearingTrackerAnalyticsModule binds, so Dagger rejects a component that installs both.
 */
package com.privario.nucleussmart.hearingtracker.di

import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger
import com.privario.nucleussmart.hearingtracker.analytics.MockHearingTrackerAnalyticsLogger
import dagger.Binds
import dagger.Module

/**
 * Demo module for Hearing Tracker analytics.
 */
@Module
internal interface HearingTrackerAnalyticsDemoModule {

	@Binds
	fun bindsAnalyticsLogger(impl: MockHearingTrackerAnalyticsLogger): HearingTrackerAnalyticsLogger
}
