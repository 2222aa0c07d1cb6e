/*
 * Produces WelcomeReadyToLogin.Presenter objects from a NetworkConnectivity provider and a
 * WelcomeAnalyticsLogger provider. Each get resolves the connectivity provider, then the logger
 * provider, and passes both to newInstance, which builds a new presenter.
 */
package com.privario.nucleussmart.welcome.screen;

import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WelcomeReadyToLogin_Presenter_Factory implements Factory<WelcomeReadyToLogin.Presenter> {
  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<WelcomeAnalyticsLogger> analyticsLoggerProvider;

  public WelcomeReadyToLogin_Presenter_Factory(
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<WelcomeAnalyticsLogger> analyticsLoggerProvider) {
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public WelcomeReadyToLogin.Presenter get() {
    // Nothing is cached: two get calls give two presenters. An exception from the connectivity
    // provider means the logger is never requested.
    return newInstance(networkConnectivityProvider.get(), analyticsLoggerProvider.get());
  }

  public static WelcomeReadyToLogin_Presenter_Factory create(
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<WelcomeAnalyticsLogger> analyticsLoggerProvider) {
    return new WelcomeReadyToLogin_Presenter_Factory(networkConnectivityProvider, analyticsLoggerProvider);
  }

  // For callers that already hold both dependencies, which pass through unchanged to the Presenter
  // constructor.
  public static WelcomeReadyToLogin.Presenter newInstance(
      NetworkConnectivity networkConnectivity, WelcomeAnalyticsLogger analyticsLogger) {
    return new WelcomeReadyToLogin.Presenter(networkConnectivity, analyticsLogger);
  }
}
