/*
 * Creates SettingsBilateralControl.Presenter from a SettingsDao provider and an analytics logger
 * provider. get() resolves both, the dao first, and passes them to newInstance, which calls the
 * Presenter constructor.
 */
package com.privario.nucleussmart.settings.screen;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsBilateralControl_Presenter_Factory implements Factory<SettingsBilateralControl.Presenter> {
  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  public SettingsBilateralControl_Presenter_Factory(Provider<SettingsDao> settingsDaoProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    this.settingsDaoProvider = settingsDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Every call makes a new Presenter. Whether presenters share one dao or logger depends on how
   * those providers are bound, not on this factory.
   */
  @Override
  public SettingsBilateralControl.Presenter get() {
    return newInstance(settingsDaoProvider.get(), analyticsLoggerProvider.get());
  }

  public static SettingsBilateralControl_Presenter_Factory create(
      Provider<SettingsDao> settingsDaoProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    return new SettingsBilateralControl_Presenter_Factory(settingsDaoProvider, analyticsLoggerProvider);
  }

  /**
   * For callers that already hold both objects. The arguments reach the constructor unchanged,
   * with no null checks here.
   */
  public static SettingsBilateralControl.Presenter newInstance(SettingsDao settingsDao,
      SettingsAnalyticsLogger analyticsLogger) {
    return new SettingsBilateralControl.Presenter(settingsDao, analyticsLogger);
  }
}
