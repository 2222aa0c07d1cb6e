/*
 * Supplies controls-specific bindings: the analytics logger built from the shared analytics
 * adapter and common logger, and the battery status reader interface bound to its default
 * implementation.
 */
package com.privario.nucleussmart.controls.di

import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger
import com.privario.nucleussmart.controls.model.BatteryStatusReader
import com.privario.nucleussmart.controls.model.DefaultBatteryStatusReader
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import dagger.Module
import dagger.Provides

/**
 * [Module] for Controls specific bindings.
 */
@Module
class ControlsModule {

    /**
     * Has no scope annotation, so Dagger builds a new ControlsAnalyticsLogger for each request.
     */
    @Provides
    fun provideAnalyticsLogger(
        adapter: AnalyticsAdapter,
        nucleusSmartCommonAnalyticsLogger: NucleusSmartCommonAnalyticsLogger
    ) = ControlsAnalyticsLogger(adapter, nucleusSmartCommonAnalyticsLogger)

    /**
     * Returning the parameter binds the interface to DefaultBatteryStatusReader, which Dagger must
     * be able to construct on its own.
     */
    @Provides
    fun provideBatteryStatusReader(reader: DefaultBatteryStatusReader): BatteryStatusReader {
        return reader
    }
}
