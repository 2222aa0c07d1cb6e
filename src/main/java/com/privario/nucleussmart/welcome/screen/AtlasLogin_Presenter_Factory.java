/*
 * Builds AtlasLogin.Presenter objects from fourteen dependencies. Each dependency is held as a
 * javax.inject Provider, so nothing is resolved until a presenter is requested. A caller makes the
 * factory through create or the constructor. Each later get resolves every provider once, in
 * declaration order, and hands the results to newInstance, which calls the Presenter constructor.
 * The class keeps no state besides its final provider fields, so one factory can serve any number
 * of get calls.
 */
package com.privario.nucleussmart.welcome.screen;

import android.content.Context;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.account.FetchAndSaveUserInformationIntoCacheUseCase;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort;
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig;
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier metadata annotations carry no value here. The suppressed warnings cover
 * unchecked and raw type use in this class.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AtlasLogin_Presenter_Factory implements Factory<AtlasLogin.Presenter> {
  // Each provider field is set once in the constructor and read only by get. The field order
  // matches the positional order of newInstance's parameters.
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  private final Provider<OnboardingScreenResolver> onboardingScreenResolverProvider;

  private final Provider<WelcomeAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<LocalizedConfig> localizedConfigProvider;

  // This field's name differs from the newInstance parameter it feeds,
  // fetchAndSaveUserInformationUseCase. The two are linked only by their position in get.
  private final Provider<FetchAndSaveUserInformationIntoCacheUseCase> fetchAndSaveUserInformationInCacheProvider;

  private final Provider<FeatureAvailabilitySynchroniserPort> featureAvailabilitySynchroniserPortProvider;

  // Stores the providers without calling them or checking them for null, so a missing or failing
  // dependency surfaces only when get runs.
  public AtlasLogin_Presenter_Factory(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Atlas> atlasProvider, Provider<AccountManager> accountManagerProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider, Provider<Context> contextProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<OnboardingScreenResolver> onboardingScreenResolverProvider,
      Provider<WelcomeAnalyticsLogger> analyticsLoggerProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<LocalizedConfig> localizedConfigProvider,
      Provider<FetchAndSaveUserInformationIntoCacheUseCase> fetchAndSaveUserInformationInCacheProvider,
      Provider<FeatureAvailabilitySynchroniserPort> featureAvailabilitySynchroniserPortProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.atlasProvider = atlasProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.contextProvider = contextProvider;
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.onboardingScreenResolverProvider = onboardingScreenResolverProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.localizedConfigProvider = localizedConfigProvider;
    this.fetchAndSaveUserInformationInCacheProvider = fetchAndSaveUserInformationInCacheProvider;
    this.featureAvailabilitySynchroniserPortProvider = featureAvailabilitySynchroniserPortProvider;
  }

  // Returns a new Presenter on each call, because newInstance always uses new. Whether the
  // injected dependencies are shared between presenters is decided by the providers, not here.
  @Override
  public AtlasLogin.Presenter get() {
    // Java evaluates these arguments left to right, so the providers are asked in this order. If
    // one throws, the later ones are not called and no presenter is built. For example, a failure
    // in contextProvider, the fifth, leaves the last nine providers untouched.
    return newInstance(appConfigurationProvider.get(), atlasProvider.get(), accountManagerProvider.get(), atlasAccountDaoProvider.get(), contextProvider.get(), dataCleanerAdapterProvider.get(), onboardingScreenResolverProvider.get(), analyticsLoggerProvider.get(), networkConnectivityProvider.get(), atlasConfigurationManagerProvider.get(), settingsDaoProvider.get(), localizedConfigProvider.get(), fetchAndSaveUserInformationInCacheProvider.get(), featureAvailabilitySynchroniserPortProvider.get());
  }

  // Static equivalent of the constructor, taking the same fourteen providers in the same order and
  // returning a fresh factory each time.
  public static AtlasLogin_Presenter_Factory create(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Atlas> atlasProvider, Provider<AccountManager> accountManagerProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider, Provider<Context> contextProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<OnboardingScreenResolver> onboardingScreenResolverProvider,
      Provider<WelcomeAnalyticsLogger> analyticsLoggerProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<LocalizedConfig> localizedConfigProvider,
      Provider<FetchAndSaveUserInformationIntoCacheUseCase> fetchAndSaveUserInformationInCacheProvider,
      Provider<FeatureAvailabilitySynchroniserPort> featureAvailabilitySynchroniserPortProvider) {
    return new AtlasLogin_Presenter_Factory(appConfigurationProvider, atlasProvider, accountManagerProvider, atlasAccountDaoProvider, contextProvider, dataCleanerAdapterProvider, onboardingScreenResolverProvider, analyticsLoggerProvider, networkConnectivityProvider, atlasConfigurationManagerProvider, settingsDaoProvider, localizedConfigProvider, fetchAndSaveUserInformationInCacheProvider, featureAvailabilitySynchroniserPortProvider);
  }

  // Builds a presenter from already-resolved objects, for callers that hold the dependencies
  // directly rather than providers. The arguments pass straight through unchanged, nulls included.
  public static AtlasLogin.Presenter newInstance(ApplicationConfiguration appConfiguration,
      Atlas atlas, AccountManager accountManager, AtlasAccountDao atlasAccountDao, Context context,
      DataCleanerAdapter dataCleanerAdapter,
      OnboardingScreenResolver onboardingScreenResolver, WelcomeAnalyticsLogger analyticsLogger,
      NetworkConnectivity networkConnectivity, AtlasConfigurationManager atlasConfigurationManager,
      SettingsDao settingsDao, LocalizedConfig localizedConfig,
      FetchAndSaveUserInformationIntoCacheUseCase fetchAndSaveUserInformationUseCase,
      FeatureAvailabilitySynchroniserPort featureAvailabilitySynchroniserPort) {
    // Arguments are positional, so their order must stay in step with AtlasLogin.Presenter's
    // constructor whenever a dependency is added, removed or moved.
    return new AtlasLogin.Presenter(appConfiguration, atlas, accountManager, atlasAccountDao, context, dataCleanerAdapter, onboardingScreenResolver, analyticsLogger, networkConnectivity, atlasConfigurationManager, settingsDao, localizedConfig, fetchAndSaveUserInformationUseCase, featureAvailabilitySynchroniserPort);
  }
}
