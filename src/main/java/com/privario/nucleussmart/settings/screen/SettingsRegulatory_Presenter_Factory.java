/*
 * Creates SettingsRegulatory.Presenter from an application configuration provider and an analytics
 * logger provider. get() resolves the configuration first, then the logger, and passes both to
 * newInstance for the Presenter constructor.
 */
package com.privario.nucleussmart.settings.screen;

import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsRegulatory_Presenter_Factory implements Factory<SettingsRegulatory.Presenter> {
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  public SettingsRegulatory_Presenter_Factory(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Nothing is cached, so each call builds another Presenter from whatever the two providers
   * return.
   */
  @Override
  public SettingsRegulatory.Presenter get() {
    return newInstance(appConfigurationProvider.get(), analyticsLoggerProvider.get());
  }

  public static SettingsRegulatory_Presenter_Factory create(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    return new SettingsRegulatory_Presenter_Factory(appConfigurationProvider, analyticsLoggerProvider);
  }

  /**
   * The applicationConfiguration parameter takes the same value the factory reads from
   * appConfigurationProvider. Only the name differs.
   */
  public static SettingsRegulatory.Presenter newInstance(
      ApplicationConfiguration applicationConfiguration, SettingsAnalyticsLogger analyticsLogger) {
    return new SettingsRegulatory.Presenter(applicationConfiguration, analyticsLogger);
  }
}
