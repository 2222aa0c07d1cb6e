/*
 * Supplies DefaultSetupCompletedViewModel objects to Dagger from a provider of the
 * BaseSpapiService connector and a provider of the onboarding analytics logger. create is called
 * once to store both providers. Each get then asks both providers for a value and passes them to
 * newInstance, which calls the view model's constructor. The factory keeps no state besides the
 * providers and does not reuse earlier view models.
 */
package com.privario.nucleussmart.onboarding.viewmodel;

import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSetupCompletedViewModel_Factory implements Factory<DefaultSetupCompletedViewModel> {
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider;

  public DefaultSetupCompletedViewModel_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultSetupCompletedViewModel get() {
    // The connector is requested before the logger, matching the constructor. Each call yields a
    // new view model built from whatever the providers return at that moment.
    return newInstance(serviceConnectorProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultSetupCompletedViewModel_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<OnboardingCommonAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultSetupCompletedViewModel_Factory(serviceConnectorProvider, analyticsLoggerProvider);
  }

  /**
   * Static so that code holding a connector and logger can build the view model without creating
   * this factory.
   */
  public static DefaultSetupCompletedViewModel newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      OnboardingCommonAnalyticsLogger analyticsLogger) {
    return new DefaultSetupCompletedViewModel(serviceConnector, analyticsLogger);
  }
}
