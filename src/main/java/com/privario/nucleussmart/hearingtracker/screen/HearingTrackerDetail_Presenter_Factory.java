/*
 * Builds the hearing tracker detail Presenter from ten dependencies. The constructor and create()
 * only store the ten providers, and nothing is resolved until get(). get() asks each provider for
 * a value in declaration order and hands the values to newInstance(), which calls the Presenter
 * constructor with them in the same order. Each get() call therefore yields a new Presenter, while
 * whether the dependencies themselves are shared depends on how their own providers are scoped.
 */
package com.privario.nucleussmart.hearingtracker.screen;

import com.privario.cds.RootIdProvider;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger;
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao;
import com.privario.nucleussmart.hearingtracker.data.MetricsDao;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.util.DispatcherProvider;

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
public final class HearingTrackerDetail_Presenter_Factory implements Factory<HearingTrackerDetail.Presenter> {
  // Every field is final and set once in the constructor. The field order matches the parameter
  // order of the constructor, create(), newInstance() and the Presenter constructor, so adding or
  // reordering a dependency means changing all of them together.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<MetricsDao> metricsDaoProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<AppMode> appModeProvider;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  private final Provider<HearingGoalsDao> hearingGoalsDaoProvider;

  // The field is named dispatcherProvider but holds a Provider of DispatcherProvider; get()
  // unwraps it to the DispatcherProvider object that newInstance() receives as dispatchers.
  private final Provider<DispatcherProvider> dispatcherProvider;

  // Likewise this is a Provider of RootIdProvider, and the Presenter receives the unwrapped
  // RootIdProvider, not the Provider.
  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider;

  public HearingTrackerDetail_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<MetricsDao> metricsDaoProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider, Provider<AppMode> appModeProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<HearingGoalsDao> hearingGoalsDaoProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.metricsDaoProvider = metricsDaoProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.appModeProvider = appModeProvider;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
    this.hearingGoalsDaoProvider = hearingGoalsDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.rootIdProvider = rootIdProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public HearingTrackerDetail.Presenter get() {
    // Arguments are resolved left to right, so a provider that throws stops the later ones from
    // being asked. No null check is made on any of the ten values.
    return newInstance(serviceConnectorProvider.get(), settingsDaoProvider.get(), metricsDaoProvider.get(), networkConnectivityProvider.get(), appModeProvider.get(), dataSyncDaoProvider.get(), hearingGoalsDaoProvider.get(), dispatcherProvider.get(), rootIdProvider.get(), analyticsLoggerProvider.get());
  }

  // Static counterpart to the constructor that adds nothing beyond calling it, so both paths give
  // a factory with identical behaviour.
  public static HearingTrackerDetail_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<MetricsDao> metricsDaoProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider, Provider<AppMode> appModeProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<HearingGoalsDao> hearingGoalsDaoProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider) {
    return new HearingTrackerDetail_Presenter_Factory(serviceConnectorProvider, settingsDaoProvider, metricsDaoProvider, networkConnectivityProvider, appModeProvider, dataSyncDaoProvider, hearingGoalsDaoProvider, dispatcherProvider, rootIdProvider, analyticsLoggerProvider);
  }

  // Lets a caller that already holds concrete instances build the Presenter without any providers.
  // The arguments reach the Presenter constructor unchanged and in this order.
  public static HearingTrackerDetail.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, SettingsDao settingsDao,
      MetricsDao metricsDao, NetworkConnectivity networkConnectivity, AppMode appMode,
      DataSyncDao dataSyncDao, HearingGoalsDao hearingGoalsDao, DispatcherProvider dispatchers,
      RootIdProvider rootIdProvider, HearingTrackerAnalyticsLogger analyticsLogger) {
    return new HearingTrackerDetail.Presenter(serviceConnector, settingsDao, metricsDao, networkConnectivity, appMode, dataSyncDao, hearingGoalsDao, dispatchers, rootIdProvider, analyticsLogger);
  }
}
