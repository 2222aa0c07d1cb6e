/*
 * Supplies DefaultOnboardingLocationPermissionViewModel objects to Dagger from a SettingsDao
 * provider and an onboarding analytics logger provider. create is called once to wrap the
 * providers. After that, every get asks both providers for a value and passes the pair to
 * newInstance. The factory keeps no state besides the providers, so whether the DAO or logger is
 * shared depends on how each provider is bound.
 */
package com.privario.nucleussmart.onboarding.viewmodel;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultOnboardingLocationPermissionViewModel_Factory implements Factory<DefaultOnboardingLocationPermissionViewModel> {
  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider;

  public DefaultOnboardingLocationPermissionViewModel_Factory(
      Provider<SettingsDao> settingsDaoProvider,
      Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider) {
    this.settingsDaoProvider = settingsDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultOnboardingLocationPermissionViewModel get() {
    // Asks for the DAO first and the logger second, the same order the constructor takes them.
    // Each call returns a new view model.
    return newInstance(settingsDaoProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultOnboardingLocationPermissionViewModel_Factory create(
      Provider<SettingsDao> settingsDaoProvider,
      Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultOnboardingLocationPermissionViewModel_Factory(settingsDaoProvider, analyticsLoggerProvider);
  }

  /**
   * Static way to build the view model from values already in hand, without a factory.
   */
  public static DefaultOnboardingLocationPermissionViewModel newInstance(SettingsDao settingsDao,
      OnboardingCommonAnalyticsLogger analyticsLogger) {
    return new DefaultOnboardingLocationPermissionViewModel(settingsDao, analyticsLogger);
  }
}
