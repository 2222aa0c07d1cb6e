/*
 * A Dagger module that builds SoundCheckAnalyticsLogger from whatever AnalyticsAdapter the graph
 * supplies. It has no scope annotation, so each request gets a new logger.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.di

import com.privario.nucleussmart.features.soundcheck.presentation.analytics.SoundCheckAnalyticsLogger
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import dagger.Module
import dagger.Provides

@Module
internal class SoundCheckPresentationModule {

    @Provides
    fun provideAnalyticsLogger(adapter: AnalyticsAdapter) = SoundCheckAnalyticsLogger(adapter)

}
