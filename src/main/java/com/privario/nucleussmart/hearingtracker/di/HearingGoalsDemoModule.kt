/*
 * Binds HearingGoalsCache to DemoHearingGoalsCache under AppScope, which keeps one instance per
 * component. It binds the same type as HearingGoalsModule.
 */
package com.privario.nucleussmart.hearingtracker.di

import com.privario.nucleussmart.core.data.HearingGoalsCache
import com.privario.nucleussmart.core.data.disk.DemoHearingGoalsCache
import com.privario.sabretooth.di.AppScope
import dagger.Binds
import dagger.Module

@Module
internal interface HearingGoalsDemoModule {

	@AppScope
	@Binds
	fun bindsGoalsCache(impl: DemoHearingGoalsCache): HearingGoalsCache
}
