/*
 * Builds HomeNavigation.Presenter objects for dependency injection from 23 collaborators, each
 * held as a javax.inject Provider. The constructor and create() only store the providers; nothing
 * is resolved until get() runs. Then get() calls every provider once, left to right, and passes
 * the results to newInstance, which calls the presenter's constructor. Because every call to get()
 * ends in new, each call returns a separate presenter whose collaborators are whatever the
 * providers return at that moment.
 */
package com.privario.nucleussmart.controls.screen;

import com.privario.atlas.Atlas;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase;
import com.privario.nucleussmart.features.uplift.domain.analytics.UpliftAnalyticsLogger;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.usecase.SoundProcessorRestarter;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implements Factory, which extends Provider, so this object can be handed anywhere a
 * Provider<HomeNavigation.Presenter> is expected.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeNavigation_Presenter_Factory implements Factory<HomeNavigation.Presenter> {
  /**
   * Dagger keys include generic type arguments, so only a binding for exactly
   * Connector<WfuSpapiService> satisfies this provider; a connector bound under another service
   * type does not.
   */
  private final Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  /**
   * Like every field here, this holds the provider and not the resolved object, so creating the
   * factory triggers no construction of the presenter's dependencies.
   */
  private final Provider<Cds> cdsProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  /**
   * Supplies ClientRemoteNotificationStateDao, a different type from the NotificationStateDao used
   * by the alerts modal presenter, so the two presenters need separate bindings.
   */
  private final Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider;

  private final Provider<AppMode> appModeProvider;

  private final Provider<ErrorStateManager> errorStateManagerProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<DomainUploadManager> domainUploadManagerProvider;

  /**
   * Despite its name, this yields a LoggedInUserManager; newInstance receives it as
   * loggedInUserManager.
   */
  private final Provider<LoggedInUserManager> loggedInUserProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<PrivacySettingsDao> privacySettingsDaoProvider;

  private final Provider<SoundProcessorRestarter> soundProcessorRestarterProvider;

  private final Provider<SurveyAccessor> surveyAccessorProvider;

  /**
   * The field name matches the type's own name: rootIdProvider.get() returns a RootIdProvider
   * instance, which is then passed to the presenter as a whole object.
   */
  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider;

  private final Provider<ControlsAnalyticsLogger> controlsAnalyticsLoggerProvider;

  private final Provider<UpliftAnalyticsLogger> upliftAnalyticsLoggerProvider;

  private final Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateProvider;

  private final Provider<FeatureAvailabilitySyncSchedulerPort> featureAvailabilitySyncSchedulerPortProvider;

  private final Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider;

  /**
   * Likewise, get() on this field returns the DispatcherProvider object itself, which goes to the
   * presenter unchanged.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Stores all 23 providers without calling them. Every parameter has a distinct type, so a
   * mismatch between this parameter order and the order used in get(), create() or newInstance
   * fails to compile rather than silently swapping two dependencies.
   */
  public HomeNavigation_Presenter_Factory(
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<Atlas> atlasProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<Cds> cdsProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider,
      Provider<AppMode> appModeProvider, Provider<ErrorStateManager> errorStateManagerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<DomainUploadManager> domainUploadManagerProvider,
      Provider<LoggedInUserManager> loggedInUserProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<PrivacySettingsDao> privacySettingsDaoProvider,
      Provider<SoundProcessorRestarter> soundProcessorRestarterProvider,
      Provider<SurveyAccessor> surveyAccessorProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider,
      Provider<ControlsAnalyticsLogger> controlsAnalyticsLoggerProvider,
      Provider<UpliftAnalyticsLogger> upliftAnalyticsLoggerProvider,
      Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateProvider,
      Provider<FeatureAvailabilitySyncSchedulerPort> featureAvailabilitySyncSchedulerPortProvider,
      Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.atlasProvider = atlasProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.cdsProvider = cdsProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.appModeProvider = appModeProvider;
    this.errorStateManagerProvider = errorStateManagerProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.domainUploadManagerProvider = domainUploadManagerProvider;
    this.loggedInUserProvider = loggedInUserProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.privacySettingsDaoProvider = privacySettingsDaoProvider;
    this.soundProcessorRestarterProvider = soundProcessorRestarterProvider;
    this.surveyAccessorProvider = surveyAccessorProvider;
    this.rootIdProvider = rootIdProvider;
    this.checkAccountUpliftProvider = checkAccountUpliftProvider;
    this.controlsAnalyticsLoggerProvider = controlsAnalyticsLoggerProvider;
    this.upliftAnalyticsLoggerProvider = upliftAnalyticsLoggerProvider;
    this.observeLocationSettingsStateProvider = observeLocationSettingsStateProvider;
    this.featureAvailabilitySyncSchedulerPortProvider = featureAvailabilitySyncSchedulerPortProvider;
    this.isFeatureAvailableUseCaseProvider = isFeatureAvailableUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds a new presenter on every call; any caching or scoping has to come from whatever wraps
   * this factory, since nothing here keeps the result.
   */
  @Override
  public HomeNavigation.Presenter get() {
    // Java evaluates arguments left to right, so providers run in exactly this order,
    // serviceConnector first and dispatcher last. If one throws, get() propagates the exception,
    // no presenter is built, and any objects already obtained from earlier providers are simply
    // dropped.
    return newInstance(serviceConnectorProvider.get(), atlasProvider.get(), atlasAccountDaoProvider.get(), cdsProvider.get(), settingsDaoProvider.get(), notificationStateDaoProvider.get(), appModeProvider.get(), errorStateManagerProvider.get(), atlasConfigurationManagerProvider.get(), domainUploadManagerProvider.get(), loggedInUserProvider.get(), applicationConfigurationProvider.get(), privacySettingsDaoProvider.get(), soundProcessorRestarterProvider.get(), surveyAccessorProvider.get(), rootIdProvider.get(), checkAccountUpliftProvider.get(), controlsAnalyticsLoggerProvider.get(), upliftAnalyticsLoggerProvider.get(), observeLocationSettingsStateProvider.get(), featureAvailabilitySyncSchedulerPortProvider.get(), isFeatureAvailableUseCaseProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor, taking the same 23 providers in the
   * same order and returning a factory that has resolved none of them.
   */
  public static HomeNavigation_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<Atlas> atlasProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<Cds> cdsProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider,
      Provider<AppMode> appModeProvider, Provider<ErrorStateManager> errorStateManagerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<DomainUploadManager> domainUploadManagerProvider,
      Provider<LoggedInUserManager> loggedInUserProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<PrivacySettingsDao> privacySettingsDaoProvider,
      Provider<SoundProcessorRestarter> soundProcessorRestarterProvider,
      Provider<SurveyAccessor> surveyAccessorProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider,
      Provider<ControlsAnalyticsLogger> controlsAnalyticsLoggerProvider,
      Provider<UpliftAnalyticsLogger> upliftAnalyticsLoggerProvider,
      Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateProvider,
      Provider<FeatureAvailabilitySyncSchedulerPort> featureAvailabilitySyncSchedulerPortProvider,
      Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new HomeNavigation_Presenter_Factory(serviceConnectorProvider, atlasProvider, atlasAccountDaoProvider, cdsProvider, settingsDaoProvider, notificationStateDaoProvider, appModeProvider, errorStateManagerProvider, atlasConfigurationManagerProvider, domainUploadManagerProvider, loggedInUserProvider, applicationConfigurationProvider, privacySettingsDaoProvider, soundProcessorRestarterProvider, surveyAccessorProvider, rootIdProvider, checkAccountUpliftProvider, controlsAnalyticsLoggerProvider, upliftAnalyticsLoggerProvider, observeLocationSettingsStateProvider, featureAvailabilitySyncSchedulerPortProvider, isFeatureAvailableUseCaseProvider, dispatcherProvider);
  }

  /**
   * Builds a presenter from already-resolved objects, letting code that holds the dependencies
   * directly skip wrapping them in providers; get() delegates here, so both paths share one
   * construction call.
   */
  public static HomeNavigation.Presenter newInstance(
      BaseSpapiService.Connector<WfuSpapiService> serviceConnector, Atlas atlas,
      AtlasAccountDao atlasAccountDao, Cds cds, SettingsDao settingsDao,
      ClientRemoteNotificationStateDao notificationStateDao, AppMode appMode,
      ErrorStateManager errorStateManager,
      AtlasConfigurationManager atlasConfigurationManager,
      DomainUploadManager domainUploadManager, LoggedInUserManager loggedInUserManager,
      ApplicationConfiguration applicationConfiguration,
      PrivacySettingsDao privacySettingsDao, SoundProcessorRestarter soundProcessorRestarter,
      SurveyAccessor surveyAccessor, RootIdProvider rootIdProvider,
      CheckAccountUpliftUseCase checkAccountUpliftUseCase,
      ControlsAnalyticsLogger controlsAnalyticsLogger,
      UpliftAnalyticsLogger upliftAnalyticsLogger,
      ObserveLocationSettingsStateUseCase observeLocationSettingsStateUseCase,
      FeatureAvailabilitySyncSchedulerPort featureAvailabilitySyncSchedulerPort,
      IsFeatureAvailableUseCase isFeatureAvailableUseCase, DispatcherProvider dispatcherProvider) {
    // HomeNavigation.Presenter is a nested class reached through its outer type; its constructor
    // must accept these 23 values in this order, and each is passed through unchanged.
    return new HomeNavigation.Presenter(serviceConnector, atlas, atlasAccountDao, cds, settingsDao, notificationStateDao, appMode, errorStateManager, atlasConfigurationManager, domainUploadManager, loggedInUserManager, applicationConfiguration, privacySettingsDao, soundProcessorRestarter, surveyAccessor, rootIdProvider, checkAccountUpliftUseCase, controlsAnalyticsLogger, upliftAnalyticsLogger, observeLocationSettingsStateUseCase, featureAvailabilitySyncSchedulerPort, isFeatureAvailableUseCase, dispatcherProvider);
  }
}
