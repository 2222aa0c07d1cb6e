/*
 * Supplies DefaultNearbyPermissionViewModel objects to Dagger. The factory holds one provider for
 * the HaManager and one for the onboarding analytics logger. create wraps them, and get asks each
 * provider for a value and passes both to newInstance, which holds this class's only call to the
 * view model's constructor.
 */
package com.privario.nucleussmart.onboarding.viewmodel;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultNearbyPermissionViewModel_Factory implements Factory<DefaultNearbyPermissionViewModel> {
  private final Provider<HaManager> haManagerProvider;

  private final Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider;

  public DefaultNearbyPermissionViewModel_Factory(Provider<HaManager> haManagerProvider,
      Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider) {
    this.haManagerProvider = haManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultNearbyPermissionViewModel get() {
    // Asks for the HaManager first and the logger second, matching the constructor's argument
    // order. Each call builds a new view model.
    return newInstance(haManagerProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultNearbyPermissionViewModel_Factory create(
      Provider<HaManager> haManagerProvider,
      Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultNearbyPermissionViewModel_Factory(haManagerProvider, analyticsLoggerProvider);
  }

  /**
   * Static so that tests or Dagger can pass ready values straight to the constructor without
   * providers.
   */
  public static DefaultNearbyPermissionViewModel newInstance(HaManager haManager,
      OnboardingCommonAnalyticsLogger analyticsLogger) {
    return new DefaultNearbyPermissionViewModel(haManager, analyticsLogger);
  }
}
