/*
 * Fills the injected fields of an App after it has been constructed, one field per provider. The
 * constructor, reached through create(), stores 23 providers. injectMembers then calls get() on
 * each in a fixed order and hands the result to a matching static setter that writes straight into
 * the App field. Each setter can also be called on its own to set a single field without resolving
 * the rest. Nothing is resolved until injectMembers runs, so the injector can be built before any
 * App exists.
 */
package com.privario.clientremote;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.clientremote.crashreporting.sentry.SentryInitializer;
import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.UpdateAnalyticsPropertiesUseCase;
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateObserver;
import com.privario.nucleussmart.features.appanalytics.services.features.FeatureAvailabilityObserver;
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.manager.AppNotificationManager;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.notification.PushNotificationManager;
import com.privario.sabretooth.model.PhoneBatteryState;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.work.WorkerProviderBasedFactory;
import com.privario.spapi.SpapiManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The empty QualifierMetadata lists no qualifier annotations for these dependencies, so the two
 * HaManager inputs are told apart only by their position in the constructor.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  // Holds the provider rather than the subject; the BehaviorSubject itself is fetched only when
  // injectMembers runs.
  private final Provider<BehaviorSubject<PhoneBatteryState>> phoneBatteryStateProvider;

  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<AnalyticsDistinctIdProvider> distinctIdProvider;

  private final Provider<SentryInitializer> sentryInitializerProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<NotificationStateDao> notificationStateDaoProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<OsSettingsStateObservable> osSettingsStateObservableProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<AnalyticsGroupIdUpdater> analyticsGroupIdUpdaterProvider;

  private final Provider<AppNotificationManager> appNotificationManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  // A second HaManager provider, kept apart from haManagerProvider. Both arrive by position, so
  // swapping those two constructor arguments would silently swap which object each App field
  // receives.
  private final Provider<HaManager> hearingManagerProvider;

  private final Provider<AppStateObserver> appStateObserverProvider;

  private final Provider<UpdateAnalyticsPropertiesUseCase> updateAnalyticsPropertiesProvider;

  private final Provider<StorageUseInformationProvider> storageUseInformationProvider;

  private final Provider<FeatureAvailabilitySyncSchedulerPort> featureAvailabilitySyncSchedulerPortProvider;

  // The CoroutineScope is supplied from outside rather than created here, so App receives whatever
  // scope the graph binds.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<FeatureAvailabilityObserver> featureAvailabilityObserverProvider;

  // Last in both the constructor order and the injectMembers order, so the worker factory field is
  // the final one written.
  private final Provider<WorkerProviderBasedFactory> workerProviderFactoryProvider;

  // Only stores references and calls no provider, so building the injector resolves nothing. The
  // parameter order must match create(), which passes its arguments through by position.
  public App_MembersInjector(Provider<BehaviorSubject<PhoneBatteryState>> phoneBatteryStateProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<AnalyticsDistinctIdProvider> distinctIdProvider,
      Provider<SentryInitializer> sentryInitializerProvider,
      Provider<SpapiManager> spapiManagerProvider, Provider<HaManager> haManagerProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<Atlas> atlasProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<AnalyticsGroupIdUpdater> analyticsGroupIdUpdaterProvider,
      Provider<AppNotificationManager> appNotificationManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<HaManager> hearingManagerProvider, Provider<AppStateObserver> appStateObserverProvider,
      Provider<UpdateAnalyticsPropertiesUseCase> updateAnalyticsPropertiesProvider,
      Provider<StorageUseInformationProvider> storageUseInformationProvider,
      Provider<FeatureAvailabilitySyncSchedulerPort> featureAvailabilitySyncSchedulerPortProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<FeatureAvailabilityObserver> featureAvailabilityObserverProvider,
      Provider<WorkerProviderBasedFactory> workerProviderFactoryProvider) {
    this.phoneBatteryStateProvider = phoneBatteryStateProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.distinctIdProvider = distinctIdProvider;
    this.sentryInitializerProvider = sentryInitializerProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.haManagerProvider = haManagerProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.atlasProvider = atlasProvider;
    this.osSettingsStateObservableProvider = osSettingsStateObservableProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.analyticsGroupIdUpdaterProvider = analyticsGroupIdUpdaterProvider;
    this.appNotificationManagerProvider = appNotificationManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.hearingManagerProvider = hearingManagerProvider;
    this.appStateObserverProvider = appStateObserverProvider;
    this.updateAnalyticsPropertiesProvider = updateAnalyticsPropertiesProvider;
    this.storageUseInformationProvider = storageUseInformationProvider;
    this.featureAvailabilitySyncSchedulerPortProvider = featureAvailabilitySyncSchedulerPortProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.featureAvailabilityObserverProvider = featureAvailabilityObserverProvider;
    this.workerProviderFactoryProvider = workerProviderFactoryProvider;
  }

  // Returns the injector typed as MembersInjector<App>, so callers depend only on injectMembers
  // and not on the static setters.
  public static MembersInjector<App> create(
      Provider<BehaviorSubject<PhoneBatteryState>> phoneBatteryStateProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<AnalyticsDistinctIdProvider> distinctIdProvider,
      Provider<SentryInitializer> sentryInitializerProvider,
      Provider<SpapiManager> spapiManagerProvider, Provider<HaManager> haManagerProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<Atlas> atlasProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<AnalyticsGroupIdUpdater> analyticsGroupIdUpdaterProvider,
      Provider<AppNotificationManager> appNotificationManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<HaManager> hearingManagerProvider, Provider<AppStateObserver> appStateObserverProvider,
      Provider<UpdateAnalyticsPropertiesUseCase> updateAnalyticsPropertiesProvider,
      Provider<StorageUseInformationProvider> storageUseInformationProvider,
      Provider<FeatureAvailabilitySyncSchedulerPort> featureAvailabilitySyncSchedulerPortProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<FeatureAvailabilityObserver> featureAvailabilityObserverProvider,
      Provider<WorkerProviderBasedFactory> workerProviderFactoryProvider) {
    return new App_MembersInjector(phoneBatteryStateProvider, analyticsLoggerProvider, distinctIdProvider, sentryInitializerProvider, spapiManagerProvider, haManagerProvider, notificationStateDaoProvider, atlasConfigurationManagerProvider, atlasProvider, osSettingsStateObservableProvider, settingsDaoProvider, analyticsGroupIdUpdaterProvider, appNotificationManagerProvider, accountManagerProvider, pushNotificationManagerProvider, hearingManagerProvider, appStateObserverProvider, updateAnalyticsPropertiesProvider, storageUseInformationProvider, featureAvailabilitySyncSchedulerPortProvider, applicationScopeProvider, featureAvailabilityObserverProvider, workerProviderFactoryProvider);
  }

  // Resolves and assigns each dependency in sequence. If a provider throws, the run stops: the
  // fields before it are already set, and those after it keep whatever value they held before.
  @Override
  public void injectMembers(App instance) {
    // Each get() is made at the moment of injection. A provider that returns a fresh object per
    // call gives every injected App its own instance; one that reuses an instance gives them all
    // the same object.
    injectPhoneBatteryState(instance, phoneBatteryStateProvider.get());
    injectAnalyticsLogger(instance, analyticsLoggerProvider.get());
    injectDistinctIdProvider(instance, distinctIdProvider.get());
    injectSentryInitializer(instance, sentryInitializerProvider.get());
    injectSpapiManager(instance, spapiManagerProvider.get());
    // haManager and hearingManager take the same type from two providers; whether they end up as
    // one object depends on how those providers were bound.
    injectHaManager(instance, haManagerProvider.get());
    injectNotificationStateDao(instance, notificationStateDaoProvider.get());
    injectAtlasConfigurationManager(instance, atlasConfigurationManagerProvider.get());
    injectAtlas(instance, atlasProvider.get());
    injectOsSettingsStateObservable(instance, osSettingsStateObservableProvider.get());
    injectSettingsDao(instance, settingsDaoProvider.get());
    injectAnalyticsGroupIdUpdater(instance, analyticsGroupIdUpdaterProvider.get());
    injectAppNotificationManager(instance, appNotificationManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectHearingManager(instance, hearingManagerProvider.get());
    injectAppStateObserver(instance, appStateObserverProvider.get());
    injectUpdateAnalyticsProperties(instance, updateAnalyticsPropertiesProvider.get());
    injectStorageUseInformationProvider(instance, storageUseInformationProvider.get());
    injectFeatureAvailabilitySyncSchedulerPort(instance, featureAvailabilitySyncSchedulerPortProvider.get());
    // applicationScope is written near the end, so App code that used it before injectMembers
    // returned would find it at its prior value.
    injectApplicationScope(instance, applicationScopeProvider.get());
    injectFeatureAvailabilityObserver(instance, featureAvailabilityObserverProvider.get());
    injectWorkerProviderFactory(instance, workerProviderFactoryProvider.get());
  }

  // Writes the field directly, which needs App.phoneBatteryState to be visible from this package.
  // No null check is made, so a null argument is stored as is.
  @InjectedFieldSignature("com.privario.clientremote.App.phoneBatteryState")
  public static void injectPhoneBatteryState(App instance,
      BehaviorSubject<PhoneBatteryState> phoneBatteryState) {
    instance.phoneBatteryState = phoneBatteryState;
  }

  // InjectedFieldSignature names the exact App field this setter targets, linking the setter to
  // its field for the injection framework.
  @InjectedFieldSignature("com.privario.clientremote.App.analyticsLogger")
  public static void injectAnalyticsLogger(App instance,
      NucleusSmartAnalyticsLogger analyticsLogger) {
    instance.analyticsLogger = analyticsLogger;
  }

  // The App field shares the name distinctIdProvider with this setter's parameter, but it holds an
  // AnalyticsDistinctIdProvider instance, not a javax Provider.
  @InjectedFieldSignature("com.privario.clientremote.App.distinctIdProvider")
  public static void injectDistinctIdProvider(App instance,
      AnalyticsDistinctIdProvider distinctIdProvider) {
    instance.distinctIdProvider = distinctIdProvider;
  }

  // Only stores the SentryInitializer. Nothing here invokes it, so any initialization it performs
  // has to be started from App.
  @InjectedFieldSignature("com.privario.clientremote.App.sentryInitializer")
  public static void injectSentryInitializer(App instance, SentryInitializer sentryInitializer) {
    instance.sentryInitializer = sentryInitializer;
  }

  // Public and static, so a caller can set spapiManager on an App without building the whole
  // injector.
  @InjectedFieldSignature("com.privario.clientremote.App.spapiManager")
  public static void injectSpapiManager(App instance, SpapiManager spapiManager) {
    instance.spapiManager = spapiManager;
  }

  // One of two HaManager targets: this setter writes App.haManager, while injectHearingManager
  // writes App.hearingManager.
  @InjectedFieldSignature("com.privario.clientremote.App.haManager")
  public static void injectHaManager(App instance, HaManager haManager) {
    instance.haManager = haManager;
  }

  // Plain assignment overwrites any earlier value, so calling this twice leaves the second DAO in
  // place.
  @InjectedFieldSignature("com.privario.clientremote.App.notificationStateDao")
  public static void injectNotificationStateDao(App instance,
      NotificationStateDao notificationStateDao) {
    instance.notificationStateDao = notificationStateDao;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.atlasConfigurationManager")
  public static void injectAtlasConfigurationManager(App instance,
      AtlasConfigurationManager atlasConfigurationManager) {
    instance.atlasConfigurationManager = atlasConfigurationManager;
  }

  // The Atlas object is stored as returned by the provider, with no wrapping or check.
  @InjectedFieldSignature("com.privario.clientremote.App.atlas")
  public static void injectAtlas(App instance, Atlas atlas) {
    instance.atlas = atlas;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.osSettingsStateObservable")
  public static void injectOsSettingsStateObservable(App instance,
      OsSettingsStateObservable osSettingsStateObservable) {
    // The observable itself is stored, not a subscription, so whatever App subscribes to is the
    // object the provider returned.
    instance.osSettingsStateObservable = osSettingsStateObservable;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.settingsDao")
  public static void injectSettingsDao(App instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.analyticsGroupIdUpdater")
  public static void injectAnalyticsGroupIdUpdater(App instance,
      AnalyticsGroupIdUpdater analyticsGroupIdUpdater) {
    // Assignment order among setters carries no dependency. Each writes one field and reads
    // nothing from App, so calling them individually in any order gives the same end state.
    instance.analyticsGroupIdUpdater = analyticsGroupIdUpdater;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.appNotificationManager")
  public static void injectAppNotificationManager(App instance,
      AppNotificationManager appNotificationManager) {
    instance.appNotificationManager = appNotificationManager;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.accountManager")
  public static void injectAccountManager(App instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.pushNotificationManager")
  public static void injectPushNotificationManager(App instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.hearingManager")
  public static void injectHearingManager(App instance, HaManager hearingManager) {
    // Receives the value from hearingManagerProvider, not haManagerProvider, even though both have
    // the type HaManager.
    instance.hearingManager = hearingManager;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.appStateObserver")
  public static void injectAppStateObserver(App instance, AppStateObserver appStateObserver) {
    instance.appStateObserver = appStateObserver;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.updateAnalyticsProperties")
  public static void injectUpdateAnalyticsProperties(App instance,
      UpdateAnalyticsPropertiesUseCase updateAnalyticsProperties) {
    // Stores the use case object for App to call later. This setter does not run it.
    instance.updateAnalyticsProperties = updateAnalyticsProperties;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.storageUseInformationProvider")
  public static void injectStorageUseInformationProvider(App instance,
      StorageUseInformationProvider storageUseInformationProvider) {
    instance.storageUseInformationProvider = storageUseInformationProvider;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.featureAvailabilitySyncSchedulerPort")
  public static void injectFeatureAvailabilitySyncSchedulerPort(App instance,
      FeatureAvailabilitySyncSchedulerPort featureAvailabilitySyncSchedulerPort) {
    // The field is typed by the scheduler port interface, so any implementation the graph binds
    // can be stored here.
    instance.featureAvailabilitySyncSchedulerPort = featureAvailabilitySyncSchedulerPort;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.applicationScope")
  public static void injectApplicationScope(App instance, CoroutineScope applicationScope) {
    // Stores the scope reference only. Nothing here launches or cancels coroutines in it.
    instance.applicationScope = applicationScope;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.featureAvailabilityObserver")
  public static void injectFeatureAvailabilityObserver(App instance,
      FeatureAvailabilityObserver featureAvailabilityObserver) {
    instance.featureAvailabilityObserver = featureAvailabilityObserver;
  }

  @InjectedFieldSignature("com.privario.clientremote.App.workerProviderFactory")
  public static void injectWorkerProviderFactory(App instance,
      WorkerProviderBasedFactory workerProviderFactory) {
    // Final setter reached by injectMembers. Once it returns, all 23 App fields named by these
    // setters have been assigned.
    instance.workerProviderFactory = workerProviderFactory;
  }
}
