/*
 * Declares one no-argument provision method per application-level type, so that a Dagger graph
 * depending on this interface can inject those types without seeing how they are built. Dagger
 * matches such methods by return type plus qualifier, never by method name, so each type and
 * qualifier pair can appear only once here. The two LogFileProvider methods coexist only because
 * each carries a different @Named value from Qualifier. Generic return types are keyed with their
 * type arguments, so the two Observable methods do not collide.
 */
package com.privario.sabretooth.di

import android.content.Context

import com.privario.account.AccountManager
import com.privario.atlas.Atlas
import com.privario.atlas.AtlasDao
import com.privario.lego.compattooth.CompatBluetoothManager
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort
import com.privario.nucleussmart.shared.domain.file.LogFileProvider
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.data.PushNotificationDao
import com.privario.sabretooth.location.LocationServicesConnectedDelegate
import com.privario.sabretooth.location.MapViewDelegate
import com.privario.sabretooth.manager.AppNotificationManager
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.manager.ProcessorOperationManager
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager
import com.privario.sabretooth.manager.notification.PushNotificationManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.ImplantInformationRepository
import com.privario.sabretooth.model.PhoneBatteryState
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate
import com.privario.sabretooth.usecase.SoundProcessorRestarter
import com.privario.sabretooth.usecase.timer.TimerManager
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.sabretooth.work.DataSyncConsentPoll
import com.privario.spapi.SpapiManager

import io.reactivex.Observable

import javax.inject.Named

/**
 * Exposes the application-level dependencies to dependent components.
 */
interface SabretoothComponent {

    /**
     * Under Dagger component dependencies, a dependent component can inject only the types
     * returned here, so any new app-level type it needs must gain a method in this interface.
     */
    fun provideAlertsAnalyticsLogger(): AlertsAnalyticsLogger

    fun provideAnalyticsAdapter(): AnalyticsAdapter

    fun provideAnalyticsDistinctIdProvider(): AnalyticsDistinctIdProvider

    fun provideApplicationConfiguration(): ApplicationConfiguration

    /**
     * Returned with no qualifier, so every unqualified Context request in a dependent graph
     * resolves here, and a second unqualified Context binding there would be a duplicate.
     */
    fun provideApplicationContext(): Context

    /**
     * The key includes the type argument: a consumer must ask for exactly
     * Observable<ApplicationState>, not a raw Observable or a supertype of ApplicationState.
     */
    fun provideApplicationStateObservable(): Observable<ApplicationState>

    fun provideAudioFocusRequestManager(): AudioFocusRequestManager

    fun providePushNotificationManager(): PushNotificationManager

    /**
     * The type argument is part of the key, so only a request for Connector<BaseSpapiService>
     * matches this method, not a Connector of some other service type.
     */
    fun provideBasicSpapiConnector(): BaseSpapiService.Connector<BaseSpapiService>

    fun provideCompatBluetoothManager(): CompatBluetoothManager

    fun provideAbstractBluetoothDeviceManager(): AbstractBluetoothDeviceManager

    fun provideAccountManager(): AccountManager

    fun provideDataSyncConsentPoll(): DataSyncConsentPoll

    fun provideImplantInformationRepository(): ImplantInformationRepository

    /**
     * The name says hearing aid manager but the key is HaManager; renaming the method changes
     * nothing for consumers, while changing the return type breaks every injection site.
     */
    fun provideHearingAidManager(): HaManager

    fun provideAbstractDeviceManager(): AbstractDeviceManager

    fun provideMapViewDelegate(): MapViewDelegate

    fun provideNetworkConnectivity(): NetworkConnectivity

    fun provideBluetoothConnectivityPort(): BluetoothConnectivityPort

    fun provideStorageUseInformationProvider(): StorageUseInformationProvider

    /**
     * Distinct from the ApplicationState observable only by its type argument, which is enough for
     * Dagger to keep the two bindings apart without a qualifier.
     */
    fun providePhoneBatteryStateObservable(): Observable<PhoneBatteryState>

    fun provideProcessorOperationManager(): ProcessorOperationManager

    fun providePushNotificationDao(): PushNotificationDao

    fun provideAtlasDao(): AtlasDao

    fun provideSpapiConnectors(): SpapiConnectors

    fun provideSpapiConnectorHelper(): SpapiConnectorHelper

    fun provideSpapiManager(): SpapiManager

    fun provideAtlasConfigurationManager(): AtlasConfigurationManager

    fun provideAtlas(): Atlas

    @Named(Qualifier.LOG_FILE_PROVIDER_NAME)
    fun provideLogFileProvider(): LogFileProvider

    fun provideDataSyncDao(): DataSyncDao

    fun provideProcessorDao(): ProcessorDao

    fun provideFeatureAvailabilitySyncSchedulerPort(): FeatureAvailabilitySyncSchedulerPort

    fun provideRemoteAssistAnalyticsLogger(): RemoteAssistAnalyticsLogger

    fun provideHearingAidStateDao(): HearingAidStateDao

    fun provideFeatureAvailabilityStateDao(): FeatureAvailabilityStateDao

    fun provideFeatureAvailabilityStatePort(): FeatureAvailabilityStatePort

    fun provideEnableFeaturePort(): EnableFeaturePort

    /**
     * Dagger ignores the method name, so consumers inject LoggedInUserManager directly rather than
     * anything called a person manager.
     */
    fun providePersonManager(): LoggedInUserManager

    fun provideNotificationStateDao(): NotificationStateDao

    fun provideNotificationManager(): AppNotificationManager

    fun provideTimerManager(): TimerManager

    fun provideDemoModeMenuCallbacksDelegate(): DemoModeMenuCallbacksDelegate

    fun provideFrameworkDependency(): FrameworkDependency

    fun provideFilesystemAccessDelegate(): FilesystemAccessDelegate

    fun provideLocationServicesConnectedDelegate(): LocationServicesConnectedDelegate

    fun provideDataSyncSettingsDao(): DataSyncSettingsDao

    fun provideNotificationAnalyticsLogger(): NotificationAnalyticsLogger

    fun provideDispatcherProvider(): DispatcherProvider

    /**
     * Keyed by SoundProcessorRestarter, so consumers request that type; the method name plays no
     * part in resolution.
     */
    fun provideRestartSoundProcessorsUseCase(): SoundProcessorRestarter

    fun provideOsSettingsStateObservable(): OsSettingsStateObservable

    /**
     * Only a request qualified with Qualifier.GN_SDK_LOG_FILE_PROVIDER_NAME reaches this object,
     * while an unqualified LogFileProvider request matches neither LogFileProvider method here.
     */
    @Named(Qualifier.GN_SDK_LOG_FILE_PROVIDER_NAME)
    fun provideGnLogFileProvider(): LogFileProvider
}
