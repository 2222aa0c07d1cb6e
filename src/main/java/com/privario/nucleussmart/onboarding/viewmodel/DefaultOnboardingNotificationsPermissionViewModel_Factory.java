/*
 * Supplies DefaultOnboardingNotificationsPermissionViewModel objects to Dagger from a
 * NotificationStateDao provider and an onboarding analytics logger provider. create wraps the
 * providers. Then each get asks both for a value and passes them to newInstance, the one place
 * here that calls the view model's constructor. Only the two providers are stored, so this class
 * never caches a view model.
 */
package com.privario.nucleussmart.onboarding.viewmodel;

import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.sabretooth.data.NotificationStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultOnboardingNotificationsPermissionViewModel_Factory implements Factory<DefaultOnboardingNotificationsPermissionViewModel> {
  /**
   * Despite the field's name, this provider supplies a NotificationStateDao, which becomes the
   * constructor's first argument.
   */
  private final Provider<NotificationStateDao> settingsDaoProvider;

  private final Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider;

  public DefaultOnboardingNotificationsPermissionViewModel_Factory(
      Provider<NotificationStateDao> settingsDaoProvider,
      Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider) {
    this.settingsDaoProvider = settingsDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultOnboardingNotificationsPermissionViewModel get() {
    // The DAO is fetched before the logger to match the constructor's parameter order. Each call
    // creates a new view model.
    return newInstance(settingsDaoProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultOnboardingNotificationsPermissionViewModel_Factory create(
      Provider<NotificationStateDao> settingsDaoProvider,
      Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultOnboardingNotificationsPermissionViewModel_Factory(settingsDaoProvider, analyticsLoggerProvider);
  }

  /**
   * Static builder that takes a ready NotificationStateDao and logger and skips the providers.
   */
  public static DefaultOnboardingNotificationsPermissionViewModel newInstance(
      NotificationStateDao settingsDao, OnboardingCommonAnalyticsLogger analyticsLogger) {
    return new DefaultOnboardingNotificationsPermissionViewModel(settingsDao, analyticsLogger);
  }
}
