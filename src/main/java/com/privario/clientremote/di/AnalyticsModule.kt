/*
 * Wires analytics into the app-scoped dependency graph and decides, from Distributions flags read
 * at provision time, whether events go to Mixpanel plus a file log, to the file log alone, or
 * nowhere. The chosen AnalyticsAdapter feeds both the property manager, which registers it as a
 * property listener, and NucleusSmartAnalyticsLogger, which is also exposed under its common
 * logger type. Mixpanel objects are requested through Provider, and within this module get() is
 * only called when event logging is enabled. The MixpanelAPI itself is built from a project token
 * stored in the app's manifest meta-data.
 */
package com.privario.clientremote.di

import android.app.Application

import com.privario.clientremote.util.Distributions
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.util.getMetaData
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider
import com.privario.sabretooth.util.analytics.AnalyticsPropertyListener
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager
import com.privario.sabretooth.util.analytics.CompositeAnalyticsAdapter
import com.privario.sabretooth.util.analytics.DefaultAnalyticsPropertyManager
import com.privario.sabretooth.util.analytics.LogAnalyticsAdapter
import com.privario.sabretooth.util.analytics.analyticsLogFileName
import com.privario.sabretooth.util.analytics.MixpanelAnalyticsAdapter
import com.privario.sabretooth.util.analytics.MixpanelDistinctIdProvider
import com.privario.sabretooth.util.analytics.NoAnalyticsAdapter
import com.privario.sabretooth.util.analytics.NoDistinctIdProvider
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.sabretooth.util.log.LogWrapper
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger
import com.mixpanel.android.mpmetrics.MixpanelAPI

import dagger.Module
import dagger.Provides

import javax.inject.Provider

/**
 * Unlike the object modules, this one is a class because provideMixpanel needs the Application, so
 * an instance must be passed in when the component is built.
 */
@Module
class AnalyticsModule(private val application: Application) {

    /**
     * Uses the same flag as provideAnalyticsAdapter, so the distinct id source matches the adapter
     * choice; with logging off, the Provider is never resolved and no Mixpanel instance is created
     * here.
     */
    @AppScope
    @Provides
    fun provideAnalyticsDistinctIdProvider(mixpanelProvider: Provider<MixpanelAPI>): AnalyticsDistinctIdProvider =
        if (Distributions.isApplicationEventLoggingEnabled)
            MixpanelDistinctIdProvider(mixpanelProvider.get())
        else
            NoDistinctIdProvider()

    /**
     * Every adapter that provideAnalyticsAdapter can return must also implement
     * AnalyticsPropertyListener, otherwise the cast throws ClassCastException when the manager is
     * first requested.
     */
    @AppScope
    @Provides
    fun provideAnalyticsPropertyManager(analyticsAdapter: AnalyticsAdapter): AnalyticsPropertyManager =
        DefaultAnalyticsPropertyManager().apply { add(analyticsAdapter as AnalyticsPropertyListener) }

    @AppScope
    @Provides
    fun provideAnalyticsAdapter(mixpanelAnalyticsAdapter: Provider<MixpanelAnalyticsAdapter>,
                                logAdapter: Provider<LogAnalyticsAdapter>): AnalyticsAdapter {
        // Branch order matters: a debug build with event logging enabled matches the first case
        // and gets the composite, not the log-only adapter.
        return when {
            Distributions.isApplicationEventLoggingEnabled ->
                CompositeAnalyticsAdapter(*listOf(mixpanelAnalyticsAdapter.get(), logAdapter.get()).toTypedArray())

            Distributions.isDebug ->
                logAdapter.get()

            else ->
                NoAnalyticsAdapter()
        }
    }

    @AppScope
    @Provides
    fun providesMixpanelAdapter(mixpanelAPI: MixpanelAPI): MixpanelAnalyticsAdapter =
        MixpanelAnalyticsAdapter(mixpanelAPI)

    /**
     * Events are written through LogWrapper to a file named analyticsLogFileName inside the
     * delegate's analytics log directory.
     */
    @AppScope
    @Provides
    fun providesLogAdapter(filesystemAccessDelegate: FilesystemAccessDelegate): LogAnalyticsAdapter =
        LogAnalyticsAdapter(LogWrapper(analyticsLogFileName, filesystemAccessDelegate.analyticsLogsDir))

    @AppScope
    @Provides
    fun provideMixpanel(): MixpanelAPI {
        // Reads the token from the meta-data of the app's own package; if the key is missing, the
        // !! on the next line throws NullPointerException the first time MixpanelAPI is injected.
        val token = application.getMetaData(application.packageName).getString("com.mixpanel.projectToken")
        val api = MixpanelAPI.getInstance(application, token!!, true)

        SLog.i("MixPanel API has been instantiated")

        // Identifies with the distinct id Mixpanel already holds, so no new id is generated here.
        api.identify(api.distinctId)

        return api
    }

    @AppScope
    @Provides
    fun provideNucleusSmartAnalyticsLogger(
        analyticsAdapter: AnalyticsAdapter,
        analyticsPropertyManager: AnalyticsPropertyManager,
        firmwareUpdateAnalyticsLogger: FirmwareUpdateAnalyticsLogger
    ): NucleusSmartAnalyticsLogger {
        return NucleusSmartAnalyticsLogger(
            analyticsAdapter,
            analyticsPropertyManager,
            firmwareUpdateAnalyticsLogger
        )
    }

    /**
     * Not scoped itself, but it returns the app-scoped NucleusSmartAnalyticsLogger, so both types
     * resolve to the same instance.
     */
    @Provides
    fun provideCommonAnalyticsLogger(analyticsLogger: NucleusSmartAnalyticsLogger): NucleusSmartCommonAnalyticsLogger {
        return analyticsLogger
    }

}
