/*
 * Builds Settings.Presenter objects for Dagger from thirteen providers, one per presenter
 * dependency. The constructor and the static create method only store the providers and call none
 * of them, so making the factory does not resolve any dependency. Each get call asks every
 * provider for a value and passes the results to newInstance, which calls the presenter
 * constructor. newInstance can also be called on its own when the dependencies are already at
 * hand. The factory keeps no presenter between calls, so repeated get calls return distinct
 * presenters.
 */
package com.privario.nucleussmart.settings.screen;

import com.privario.atlas.Atlas;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.logout.usecases.LogOutUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.FeatureAvailabilityStateDao;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which is itself a Provider of Settings.Presenter, so this object
 * can be passed anywhere a Provider of the presenter is expected.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Settings_Presenter_Factory implements Factory<Settings.Presenter> {
  /**
   * The thirteen provider fields are final and set once in the constructor. After that they are
   * only read inside get, so one factory can serve any number of get calls.
   */
  private final Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<ErrorStateManager> errorStateManagerProvider;

  private final Provider<AppMode> appModeProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<PrivacySettingsDao> privacySettingsDaoProvider;

  private final Provider<LoggedInUserManager> loggedInUserProvider;

  private final Provider<FeatureAvailabilityStateDao> featureAvailabilityStateDaoProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<LogOutUseCase> logOutUseCaseProvider;

  /**
   * Only assigns the fields. Nothing is resolved until get is called, so constructing the factory
   * creates none of the presenter's dependencies.
   */
  public Settings_Presenter_Factory(
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<Atlas> atlasProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<ErrorStateManager> errorStateManagerProvider, Provider<AppMode> appModeProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<PrivacySettingsDao> privacySettingsDaoProvider,
      Provider<LoggedInUserManager> loggedInUserProvider,
      Provider<FeatureAvailabilityStateDao> featureAvailabilityStateDaoProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.atlasProvider = atlasProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.errorStateManagerProvider = errorStateManagerProvider;
    this.appModeProvider = appModeProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.privacySettingsDaoProvider = privacySettingsDaoProvider;
    this.loggedInUserProvider = loggedInUserProvider;
    this.featureAvailabilityStateDaoProvider = featureAvailabilityStateDaoProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.logOutUseCaseProvider = logOutUseCaseProvider;
  }

  @Override
  public Settings.Presenter get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, from
    // the service connector to the log-out use case. If one of them throws, the later ones are not
    // called and no presenter is built. Each call takes whatever every provider returns at that
    // moment.
    return newInstance(serviceConnectorProvider.get(), atlasProvider.get(), atlasAccountDaoProvider.get(), networkConnectivityProvider.get(), settingsDaoProvider.get(), errorStateManagerProvider.get(), appModeProvider.get(), analyticsLoggerProvider.get(), privacySettingsDaoProvider.get(), loggedInUserProvider.get(), featureAvailabilityStateDaoProvider.get(), applicationConfigurationProvider.get(), logOutUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor. It takes the same thirteen providers in the same order
   * and returns a new factory without calling any of them.
   */
  public static Settings_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<Atlas> atlasProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<ErrorStateManager> errorStateManagerProvider, Provider<AppMode> appModeProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<PrivacySettingsDao> privacySettingsDaoProvider,
      Provider<LoggedInUserManager> loggedInUserProvider,
      Provider<FeatureAvailabilityStateDao> featureAvailabilityStateDaoProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider) {
    return new Settings_Presenter_Factory(serviceConnectorProvider, atlasProvider, atlasAccountDaoProvider, networkConnectivityProvider, settingsDaoProvider, errorStateManagerProvider, appModeProvider, analyticsLoggerProvider, privacySettingsDaoProvider, loggedInUserProvider, featureAvailabilityStateDaoProvider, applicationConfigurationProvider, logOutUseCaseProvider);
  }

  /**
   * Builds the presenter from values that are already resolved, bypassing the providers. Every
   * call allocates a new presenter, and the arguments go to the constructor as given, with no
   * checks here.
   */
  public static Settings.Presenter newInstance(
      BaseSpapiService.Connector<WfuSpapiService> serviceConnector, Atlas atlas,
      AtlasAccountDao atlasAccountDao, NetworkConnectivity networkConnectivity,
      SettingsDao settingsDao, ErrorStateManager errorStateManager, AppMode appMode,
      SettingsAnalyticsLogger analyticsLogger, PrivacySettingsDao privacySettingsDao,
      LoggedInUserManager loggedInUser,
      FeatureAvailabilityStateDao featureAvailabilityStateDao,
      ApplicationConfiguration applicationConfiguration, LogOutUseCase logOutUseCase) {
    return new Settings.Presenter(serviceConnector, atlas, atlasAccountDao, networkConnectivity, settingsDao, errorStateManager, appMode, analyticsLogger, privacySettingsDao, loggedInUser, featureAvailabilityStateDao, applicationConfiguration, logOutUseCase);
  }
}
