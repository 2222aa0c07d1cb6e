/*
 * Binds HearingGoalsCache to SharedPreferencesSettingsDao without a scope, unlike the AppScope
 * binding in HearingGoalsDemoModule.
 */
package com.privario.nucleussmart.hearingtracker.di

import com.privario.nucleussmart.core.data.HearingGoalsCache
import com.privario.nucleussmart.core.data.disk.SharedPreferencesSettingsDao
import dagger.Binds
import dagger.Module

@Module
internal interface HearingGoalsModule {

	@Binds
	fun bindsGoalsCache(impl: SharedPreferencesSettingsDao): HearingGoalsCache
}
