/*
 * Supplies ProcessorStatus.Presenter objects to the Dagger graph. It stores four providers: a
 * service connector, a SettingsDao, a SoundCheckDao and a ControlsAnalyticsLogger. Each get()
 * resolves all four in that order and passes them to the presenter's constructor through
 * newInstance, so every call yields a separate presenter. The factory holds only the provider
 * references and keeps no other state between calls.
 */
package com.privario.nucleussmart.controls.screen.status;

import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.sabretooth.connection.BaseSpapiService;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProcessorStatus_Presenter_Factory implements Factory<ProcessorStatus.Presenter> {
  // Provider for the connector that is handed to the presenter first. It is the same connector
  // type the other status presenter factories in this package depend on.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  // SettingsDao and SoundCheckDao are resolved separately, so the presenter receives whatever each
  // binding supplies at the moment get() runs.
  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<SoundCheckDao> soundCheckDaoProvider;

  private final Provider<ControlsAnalyticsLogger> analyticsLoggerProvider;

  // The constructor takes its four providers in the same order that get() resolves them and the
  // presenter constructor expects them.
  public ProcessorStatus_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<SoundCheckDao> soundCheckDaoProvider,
      Provider<ControlsAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.soundCheckDaoProvider = soundCheckDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ProcessorStatus.Presenter get() {
    // Arguments are evaluated left to right: connector, settings, sound check, then analytics
    // logger. An exception from an earlier provider means the later ones are never asked.
    return newInstance(serviceConnectorProvider.get(), settingsDaoProvider.get(), soundCheckDaoProvider.get(), analyticsLoggerProvider.get());
  }

  public static ProcessorStatus_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<SoundCheckDao> soundCheckDaoProvider,
      Provider<ControlsAnalyticsLogger> analyticsLoggerProvider) {
    // Each call wraps the given providers in a new factory. No presenter is created until get()
    // runs.
    return new ProcessorStatus_Presenter_Factory(serviceConnectorProvider, settingsDaoProvider, soundCheckDaoProvider, analyticsLoggerProvider);
  }

  public static ProcessorStatus.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, SettingsDao settingsDao,
      SoundCheckDao soundCheckDao, ControlsAnalyticsLogger analyticsLogger) {
    // The presenter is built directly from ready values. The parameter order here is the one
    // callers must follow.
    return new ProcessorStatus.Presenter(serviceConnector, settingsDao, soundCheckDao, analyticsLogger);
  }
}
