/*
 * Puts a WelcomeAnalyticsLogger into the Dagger graph, building it from an adapter, the common
 * logger and a property manager that the graph must already be able to provide.
 */
package com.privario.nucleussmart.welcome.di

import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager
import dagger.Module
import dagger.Provides

@Module
class WelcomeModule {

    /**
     * This binding has no scope, so each request gets a new logger. That is harmless because the
     * logger only holds references to its collaborators.
     */
    @Provides
    fun provideAnalyticsLogger(
        adapter: AnalyticsAdapter,
        nucleusSmartCommonAnalyticsLogger: NucleusSmartCommonAnalyticsLogger,
        analyticsPropertyManager: AnalyticsPropertyManager
    ): WelcomeAnalyticsLogger {
        return WelcomeAnalyticsLogger(
            adapter,
            nucleusSmartCommonAnalyticsLogger,
            analyticsPropertyManager
        )
    }
}
