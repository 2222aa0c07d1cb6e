package com.privario.nucleussmart.hearingtracker.di

import androidx.lifecycle.ViewModel
import com.privario.cds.RootIdProvider
import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao
import com.privario.nucleussmart.hearingtracker.viewmodel.DefaultHearingTrackerGoalViewModel
import com.privario.nucleussmart.hearingtracker.viewmodel.DefaultHearingTrackerTipsViewModel
import com.privario.nucleussmart.hearingtracker.viewmodel.HearingTrackerGoalViewModel
import com.privario.nucleussmart.hearingtracker.viewmodel.HearingTrackerTipsViewModel
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.JvmStatic

/**
 * A [Module] for providing [ViewModel] objects into the map of ViewModels,
 * using a class to key by the class name.
 */
@Module(includes = [ViewModelProviderFactoryModule::class])
object HearingTrackerViewModelModule {

    /**
     * Provides the [DefaultHearingTrackerGoalViewModel] into the map of ViewModels.
     *
     * @param hearingGoalsDao A Dao for storing goals
     * @param rootIdProvider Provider for the root ID
     * @param analyticsLogger Logger for analytics events
     * @return The hearing tracker goal ViewModel
     */
    @JvmStatic
    @Provides
    @IntoMap
    @ViewModelKey(HearingTrackerGoalViewModel::class)
    fun provideHearingTrackerGoalViewModel(
        hearingGoalsDao: HearingGoalsDao,
        rootIdProvider: RootIdProvider,
        analyticsLogger: HearingTrackerAnalyticsLogger
    ): ViewModel {
        // Dispatchers.IO is fixed here rather than taken from the graph, so every goal ViewModel
        // built through this map gets the IO dispatcher. The map key is the interface, so lookups
        // ask for HearingTrackerGoalViewModel and receive the default class.
        return DefaultHearingTrackerGoalViewModel(hearingGoalsDao, Dispatchers.IO, rootIdProvider, analyticsLogger)
    }

    /**
     * Provides the [DefaultHearingTrackerTipsViewModel] into the map of ViewModels.
     *
     * @param analyticsLogger Logger for analytics events
     * @return The hearing tracker tips ViewModel
     */
    @JvmStatic
    @Provides
    @IntoMap
    @ViewModelKey(HearingTrackerTipsViewModel::class)
    fun provideHearingTrackerTipsViewModel(
        analyticsLogger: HearingTrackerAnalyticsLogger
    ): ViewModel {
        // Keyed by the tips interface; with no scope on this provider, Dagger builds a new
        // instance each time the map entry is requested.
        return DefaultHearingTrackerTipsViewModel(analyticsLogger)
    }
}
