/*
 * Maps @Named("Real") bindings onto their unqualified types, so code that injects the plain type
 * receives the real implementation even in the demo graph. Each provider simply returns its
 * qualified parameter, and Dagger fails at compile time if any of those named bindings is absent
 * from the component. The exceptions are FileSharer, fixed to NoFileSharer, and NsApi, which is
 * app-scoped.
 */
package com.privario.clientremote.di

import com.privario.cds.RootIdProvider
import com.privario.lego.haapi.HaManager
import com.privario.nsapi.NsApi
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater
import com.privario.nucleussmart.core.manager.SurveyConfigurationUriProvider
import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider
import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider
import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider
import com.privario.nucleussmart.shared.domain.file.FileSharer
import com.privario.nucleussmart.shared.domain.file.NoFileSharer
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.util.PairHearingAidDelayProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
object DefaultBuildRealAndDemoModule {

    @Provides
    fun provideDataLogCollectionIntervalProvider(
            @Named("Real") intervalProvider: DataLogCollectionIntervalProvider
    ): DataLogCollectionIntervalProvider {
        return intervalProvider
    }

    @Provides
    @JvmStatic
    fun provideRootIdProvider(@Named("Real") rootIdProvider: RootIdProvider): RootIdProvider {
        return rootIdProvider
    }

    @Provides
    @JvmStatic
    fun provideAtlasConfigurationManager(
        @Named("Real") configurationManager: AtlasConfigurationManager
    ): AtlasConfigurationManager {
        return configurationManager
    }

    @Provides
    @JvmStatic
    fun providePairHearingAidDelayProvider(
            @Named("Real") pairHearingAidDelayProvider: PairHearingAidDelayProvider
    ): PairHearingAidDelayProvider {
        return pairHearingAidDelayProvider
    }

    @AppScope
    @Provides
    fun provideNsApi(@Named("Real") nsApi: NsApi) = nsApi

    @Provides
    @JvmStatic
    fun provideFrameworkDependency(
        @Named("Real") frameworkDependency: FrameworkDependency
    ): FrameworkDependency {
        return frameworkDependency
    }
    @Provides
    @JvmStatic
    fun provideHearingAidManager(
            @Named("Real") haManager: HaManager
    ): HaManager {
        return haManager
    }

    @Provides
    @JvmStatic
    fun provideLocationPermissionMissingNotificationIntervalProvider(
        @Named("Real") notificationIntervalProvider: LocationPermissionMissingNotificationIntervalProvider
    ): LocationPermissionMissingNotificationIntervalProvider {
        return notificationIntervalProvider
    }

    @Provides
    @JvmStatic
    fun provideSurveyNotificationDelayProvider(
        @Named("Real") delayProvider: SurveyNotificationDelayProvider
    ): SurveyNotificationDelayProvider {
        return delayProvider
    }

    @Provides
    @JvmStatic
    fun provideUpdateIntervalProvider(
        @Named("Real") updateIntervalProvider: AnalyticsGroupIdUpdater.UpdateIntervalProvider
    ): AnalyticsGroupIdUpdater.UpdateIntervalProvider {
        return updateIntervalProvider
    }

    /**
     * File sharing is turned off by binding NoFileSharer, with one instance per component.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideFileSharer(): FileSharer {
        return NoFileSharer
    }

    /**
     * The return type is inferred as SurveyConfigurationUriProvider from the parameter; changing
     * the parameter type changes the binding's key.
     */
    @Provides
    fun provideSurveyConfigurationUriProvider(
        @Named("Real") provider: SurveyConfigurationUriProvider
    ) = provider
}
