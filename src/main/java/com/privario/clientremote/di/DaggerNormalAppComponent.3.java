package com.privario.clientremote.di;
import com.privario.clientremote.AppDatabase;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.GetApplicationExitInformationUseCase;
import com.privario.nucleussmart.features.appanalytics.services.appstate.FirstInstallService;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.FindMyProcessorWarningsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.GetSoundProcessorProximityUseCase;
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider;
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao;
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideFileCacheMetricsProviderFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideHearingGoalsDaoFactory;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler;
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;
import com.privario.nucleussmart.shared.services.hearingdevice.HearingDeviceAdapter;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.spapi.SpapiManager;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerNormalAppComponent {
  /**
   * Each private method here builds a new instance on every call and caches nothing. Only what a
   * Provider field returns can be shared between callers.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    private final AppModule appModule;

    /**
     * These Provider fields have no initializer and are not final, so they stay null until
     * assigned. Any method that calls get() on one before then throws NullPointerException.
     */
    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<NsApi> provideNsApiProvider2;

    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;

    private Provider<HearingGoalsWorkScheduler> provideHearingTrackerWorkSchedulerProvider;

    private Provider<SpapiManager> provideSpapiManagerProvider;

    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private FileCacheMetricsProvider fileCacheMetricsProvider() {
      return HearingTrackerModule_ProvideFileCacheMetricsProviderFactory.provideFileCacheMetricsProvider(provideApplicationContext());
    }

    private FindMyProcessorWarningsUseCase findMyProcessorWarningsUseCase() {
      // Because hearingDeviceAdapter() builds a new adapter on every call, each warnings use case
      // gets its own adapter rather than sharing one.
      return new FindMyProcessorWarningsUseCase(AppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(appModule), hearingDeviceAdapter(), provideBluetoothConnectivityPortProvider.get());
    }

    private FirmwareUpdateAnalyticsLogger firmwareUpdateAnalyticsLogger() {
      // A new logger is built on each call, while the analytics adapter comes from its Provider.
      return new FirmwareUpdateAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    private FirstInstallService firstInstallService() {
      return new FirstInstallService(provideApplicationContext());
    }

    private GetApplicationExitInformationUseCase getApplicationExitInformationUseCase() {
      return new GetApplicationExitInformationUseCase(applicationExitService());
    }

    private GetSoundProcessorProximityUseCase getSoundProcessorProximityUseCase() {
      return new GetSoundProcessorProximityUseCase(locatableSoundProcessorService());
    }

    private HearingDeviceAdapter hearingDeviceAdapter() {
      // Five of these arguments come from Provider fields, so this call fails if any of those
      // fields is still unassigned.
      return new HearingDeviceAdapter(provideDaoCleanerProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideDispatcherProvider.get(), provideSpapiConnectorHelper(), provideOsSettingsStateObservableProvider.get(), provideSpapiManagerProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    private HearingGoalsDao hearingGoalsDao() {
      return HearingTrackerModule_ProvideHearingGoalsDaoFactory.provideHearingGoalsDao(provideNsApiProvider2.get(), sharedPreferencesSettingsDao(), provideHearingTrackerWorkSchedulerProvider.get());
    }

    private HearingTrackerDao hearingTrackerDao() {
      // The database comes from a Provider, but the module instance is passed directly, so this
      // DAO depends on the final appModule field.
      return AppModule_ProvideHearingTrackerDaoFactory.provideHearingTrackerDao(appModule, provideAppDatabaseProvider.get());
    }
  }
}
