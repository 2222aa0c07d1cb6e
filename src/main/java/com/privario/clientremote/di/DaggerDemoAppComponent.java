/*
 * Wires the demo flavour's object graph with Dagger. A Builder collects module instances, insists
 * on DemoAppModule and AnalyticsModule, creates defaults for the rest, and passes them all to
 * DemoAppComponentImpl. Its constructor stores the modules and then runs initialize and
 * initialize2, which create every Provider field in dependency order. A provider wrapped in
 * DoubleCheck yields one instance per component; the others run their factory or module method on
 * every get. Component methods then return those values or build presenters, use cases and
 * injected members on request, and Cds and its root id provider, which depend on each other, are
 * joined through a DelegateFactory.
 */
package com.privario.clientremote.di;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.atlas.AtlasDao;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository;
import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler;
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.android.BluetoothStateProvider;
import com.privario.lego.compattooth.android.DeviceBondChangesProvider;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.lego.haapi.HaDao;
import com.privario.lego.haapi.HaManager;
import com.privario.nsapi.NsApi;
import com.privario.nsapi.NsApiDeviceConfiguration;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.HearingGoalsCache;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
import com.privario.nucleussmart.core.model.ErrorState;
import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.nucleussmart.datasyncconsent.analytics.DataSyncAnalyticsLogger;
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentModule;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentLoadingViewModel;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel_Factory;
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager;
import com.privario.nucleussmart.features.diagnostics.services.AmazonSupportBucketFileUploader;
import com.privario.nucleussmart.features.diagnostics.services.CollectDiagnosticsService;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule;
import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation;
import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider;
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector;
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao;
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultNearbyPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingLocationPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingNotificationsPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultSetupCompletedViewModel;
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.nucleussmart.pairing.di.PairingModule;
import com.privario.nucleussmart.settings.util.AttributionsRepository;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort;
import com.privario.nucleussmart.shared.domain.file.LogFileProvider;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilityStateAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySyncSchedulerAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySynchroniserAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.EnableFeatureAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingSetupViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultSystemSoundsViewModel;
import com.privario.nucleussmart.welcome.di.WelcomeModule;
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.data.DataSyncSettingsDao;
import com.privario.sabretooth.data.FeatureAvailabilityStateDao;
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.manager.AppNotificationManager;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.model.ImplantInformationRepository;
import com.privario.sabretooth.model.LocalImplantInformationRepository;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.FirmwareUpdateStateDao;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import io.reactivex.Observable;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.FetchAndSaveUserInformationIntoCacheUseCase;
import com.privario.cds.deviceconfiguration.OfflineFirstDeviceConfigurationRepository;
import com.privario.clientremote.util.RawResourceAttributionsRepository;
import com.privario.nucleussmart.controls.di.ControlsModule_ProvideBatteryStatusReaderFactory;
import com.privario.nucleussmart.controls.model.BatteryStatusReader;
import com.privario.nucleussmart.controls.model.BriefBatteryStatusReader;
import com.privario.nucleussmart.controls.model.DefaultBatteryStatusReader;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.manager.SurveyApi;
import com.privario.nucleussmart.core.manager.SurveyDownloader;
import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider;
import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiPairingDao;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.CheckFirstInstallUseCase;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.GetApplicationExitInformationUseCase;
import com.privario.nucleussmart.features.appanalytics.services.accessibility.AccessibilityPropertiesUpdaterService;
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateAnalyticsLogger;
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateObserver;
import com.privario.nucleussmart.features.appanalytics.services.appstate.ApplicationExitService;
import com.privario.nucleussmart.features.appanalytics.services.appstate.FirstInstallService;
import com.privario.nucleussmart.features.appanalytics.services.bundleid.BundleIdPropertyUpdaterService;
import com.privario.nucleussmart.features.appanalytics.services.features.FeatureAvailabilityObserver;
import com.privario.nucleussmart.features.diagnostics.domain.usecase.UploadDiagnosticsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.FindMyProcessorWarningsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.GetSoundProcessorProximityUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceSensorService;
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideFileCacheMetricsProviderFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideHearingGoalsDaoFactory;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
import com.privario.nucleussmart.shared.domain.featureavailability.EnableFeatureUseCase;
import com.privario.nucleussmart.shared.services.featureavailability.BuildConfigurationAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.CdsFeatureGatesAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureGateMigrationTargetAdapter;
import com.privario.nucleussmart.shared.services.hearingdevice.HearingDeviceAdapter;
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig;
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger;
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger;
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger;
import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.connection.SpapiConnectors;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.location.LocationServicesConnectedDelegate;
import com.privario.sabretooth.manager.ProcessorOperationManager;
import com.privario.sabretooth.service.SpapiConnectorHelper;
import com.privario.sabretooth.service.base.location.LocationSettingsUtils;
import com.privario.sabretooth.usecase.SoundProcessorRestarter;
import com.privario.sabretooth.usecase.timer.TimerManager;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.PairHearingAidDelayProvider;
import com.privario.sabretooth.util.analytics.LogAnalyticsAdapter;
import com.privario.sabretooth.util.analytics.MixpanelAnalyticsAdapter;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.spapi.SpapiDeviceTokenManager;
import com.privario.spapi.SpapiManager;
import com.privario.spapi.data.SpapiPreferencesDao;
import com.privario.wfu.data.WfuNotificationStateDao;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase_Factory;
import com.privario.nucleussmart.features.findmyprocessor.presentation.di.FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService_Factory;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase_Factory;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger_Factory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideOnBoardingContextFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilityStateAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.EnableFeatureAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger_Factory;
import com.privario.sabretooth.model.LocalImplantInformationRepository_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import com.privario.clientremote.util.RawResourceAttributionsRepository_Factory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSurveyViewModelFactory;
import com.privario.nucleussmart.core.data.disk.DemoHearingGoalsCache_Factory;
import com.privario.nucleussmart.core.di.NsaCoreModule_ProvideDataLogsUploadWorkerFactory;
import com.privario.nucleussmart.core.di.NsaCoreModule_ProvideDomainUploadWorkerFactory;
import com.privario.nucleussmart.core.di.NsaCoreModule_ProvideSurveyDownloaderWorkerFactory;
import com.privario.nucleussmart.datasyncconsent.analytics.DataSyncAnalyticsLogger_Factory;
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentLoadingViewModel_Factory;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel_Factory_Impl;
import com.privario.nucleussmart.features.diagnostics.domain.usecase.UploadDiagnosticsUseCase_Factory;
import com.privario.nucleussmart.features.diagnostics.services.AmazonSupportBucketFileUploader_Factory;
import com.privario.nucleussmart.features.diagnostics.services.CollectDiagnosticsService_Factory;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase_Factory;
import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel_Factory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory;
import com.privario.nucleussmart.hearingtracker.analytics.MockHearingTrackerAnalyticsLogger_Factory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploadWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploaderFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideSendHearingGoalWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultNearbyPermissionViewModel_Factory;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingLocationPermissionViewModel_Factory;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingNotificationsPermissionViewModel_Factory;
import com.privario.nucleussmart.onboarding.viewmodel.DefaultSetupCompletedViewModel_Factory;
import com.privario.nucleussmart.pairing.di.PairingModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.pairing.di.PairingModule_ProvidePermissionsStateManagerFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvidePairingConnectionViewModelFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvidePairingPreparationViewModelFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvideScanViewModelFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory;
import com.privario.nucleussmart.pairing.di.PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger_Factory;
import com.privario.nucleussmart.settings.di.SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory;
import com.privario.nucleussmart.settings.di.SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory;
import com.privario.nucleussmart.settings.di.SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory;
import com.privario.nucleussmart.shared.services.di.FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySynchroniserAdapter_Factory;
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger_Factory;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingSetupViewModel_Factory;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingViewModel_Factory;
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultSystemSoundsViewModel_Factory;
import com.privario.clientremote.App;
import com.privario.clientremote.App_MembersInjector;
import com.privario.clientremote.service.AppJobService;
import com.privario.clientremote.service.AppJobService_MembersInjector;
import com.privario.nucleussmart.controls.viewmodels.RestartSoundProcessorDialogViewModel;
import com.privario.nucleussmart.controls.viewmodels.SetUpHearingAidViewModel;
import com.privario.nucleussmart.controls.viewmodels.SoftObsoleteViewModel;
import com.privario.nucleussmart.controls.viewmodels.SurveyViewModel;
import com.privario.nucleussmart.datasyncconsent.ui.fragment.DataSyncConsentFragment;
import com.privario.nucleussmart.datasyncconsent.ui.fragment.DataSyncConsentFragment_MembersInjector;
import com.privario.nucleussmart.datasyncconsent.viewmodel.DataSyncConsentLoadingViewModel;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity_MembersInjector;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment_MembersInjector;
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.GeolocationViewModel;
import com.privario.nucleussmart.features.findmyprocessor.services.soundprocessor.LocatableSoundProcessorService;
import com.privario.nucleussmart.features.uplift.presentation.loading.UpliftLoadingViewModel;
import com.privario.nucleussmart.hearingaid.viewmodel.ConnectViewModel;
import com.privario.nucleussmart.hearingaid.viewmodel.HearingAidOnboardingViewModel;
import com.privario.nucleussmart.hearingaid.viewmodel.PairingGuideViewModel;
import com.privario.nucleussmart.hearingaid.viewmodel.ScanViewModel;
import com.privario.nucleussmart.hearingtracker.viewmodel.HearingTrackerGoalViewModel;
import com.privario.nucleussmart.hearingtracker.viewmodel.HearingTrackerTipsViewModel;
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment;
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment_MembersInjector;
import com.privario.nucleussmart.onboarding.viewmodel.NearbyPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingLocationPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingNotificationsPermissionViewModel;
import com.privario.nucleussmart.onboarding.viewmodel.SetupCompletedViewModel;
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel;
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectionViewModel;
import com.privario.nucleussmart.pairing.viewmodel.PairingPreparationViewModel;
import com.privario.nucleussmart.pairing.viewmodel.SoundProcessorPairingGuideViewModel;
import com.privario.nucleussmart.pairing.viewmodel.SoundProcessorPairingSelectionViewModel;
import com.privario.nucleussmart.settings.viewmodel.SettingsAccountDeletionViewModel;
import com.privario.nucleussmart.settings.viewmodel.SettingsAttributionsViewModel;
import com.privario.nucleussmart.settings.viewmodel.SettingsDiagnosticsViewModel;
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase;
import com.privario.nucleussmart.shared.domain.logout.usecases.LogOutUseCase;
import com.privario.nucleussmart.shared.services.user.LoggedInUserAdapter;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingFragment;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingFragment_MembersInjector;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingSetupFragment;
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingSetupFragment_MembersInjector;
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingSetupViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingViewModel;
import com.privario.nucleussmart.streamingsetup.viewmodel.SystemSoundsViewModel;
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity;
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity_MembersInjector;
import com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment;
import com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment_MembersInjector;
import dagger.internal.MapBuilder;
import java.util.Map;
import androidx.work.ListenableWorker;
import com.privario.clientremote.crashreporting.sentry.SentryInitializer;
import com.privario.nucleussmart.controls.screen.HomeNavigation;
import com.privario.nucleussmart.controls.screen.control.ExpandedControl;
import com.privario.nucleussmart.controls.screen.notification.AcknowledgeableAlarm;
import com.privario.nucleussmart.controls.screen.notification.Alert;
import com.privario.nucleussmart.controls.screen.status.BriefProcessorStatus;
import com.privario.nucleussmart.controls.screen.status.DetailedProcessorStatus;
import com.privario.nucleussmart.core.screen.SyncableScreen;
import com.privario.nucleussmart.core.screen.notification.FirmwareUpdate;
import com.privario.nucleussmart.core.screen.notification.LocationPermission;
import com.privario.nucleussmart.core.worker.DomainUploadWorker;
import com.privario.nucleussmart.core.worker.SurveyDownloaderWorker;
import com.privario.nucleussmart.datasyncconsent.screen.DataSyncConsent;
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadWorker;
import com.privario.nucleussmart.features.appanalytics.domain.ports.AnalyticsPropertyUpdaterPort;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.UpdateAnalyticsPropertiesUseCase;
import com.privario.nucleussmart.features.appanalytics.services.security.PinPropertyUpdaterService;
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessor;
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessorProximity;
import com.privario.nucleussmart.features.uplift.domain.analytics.UpliftAnalyticsLogger;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase;
import com.privario.nucleussmart.hearingtracker.analytics.MockHearingTrackerAnalyticsLogger;
import com.privario.nucleussmart.hearingtracker.data.MetricsDao;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideMetricsDaoFactory;
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail;
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploadWorker;
import com.privario.nucleussmart.hearingtracker.work.DeviceConfigurationSyncWorker;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsUploadWorker;
import com.privario.nucleussmart.onboarding.ui.OnboardingBluetoothRequiredDelegate;
import com.privario.nucleussmart.pairing.screen.Pairing;
import com.privario.nucleussmart.pairing.screen.PairingList;
import com.privario.nucleussmart.pairing.ui.fragment.PairingPreparationFragment;
import com.privario.nucleussmart.settings.screen.SettingsDeviceSettings;
import com.privario.nucleussmart.shared.domain.featureavailability.MigrateLegacyFeaturesUseCase;
import com.privario.nucleussmart.shared.domain.hearingdevices.usecases.UnpairHearingDeviceUseCase;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilitySyncWorker;
import com.privario.nucleussmart.streamingsetup.screen.AshaSetupContainer;
import com.privario.nucleussmart.welcome.screen.AtlasLogin;
import com.privario.nucleussmart.welcome.screen.ConnectionAwaiting;
import com.privario.sabretooth.connection.BluetoothRequired;
import com.privario.sabretooth.work.WorkerProviderBasedFactory;
import dagger.internal.SetBuilder;
import java.util.Set;
import com.privario.cds.database.CdsSingletonWrapper;
import com.privario.nucleussmart.bondingconsent.analytics.BondingConsentAnalyticsLogger;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.bondingconsent.screen.BondingConsent;
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger;
import com.privario.nucleussmart.controls.di.ControlsModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.controls.screen.ProcessorAlerts;
import com.privario.nucleussmart.controls.screen.ProcessorAlertsModal;
import com.privario.nucleussmart.controls.screen.status.ProcessorStatus;
import com.privario.nucleussmart.core.manager.AppUpdateManagerDelegate;
import com.privario.nucleussmart.core.screen.FirmwareReleaseNotes;
import com.privario.nucleussmart.core.screen.notification.ForegroundService;
import com.privario.nucleussmart.core.ui.ExtraMenuDelegate;
import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.ui.compose.HearingAidOnboardingMenu;
import com.privario.nucleussmart.onboarding.ui.menu.ExtraOnboardingMenuDelegate;
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest;
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTestContainer;
import com.privario.nucleussmart.settings.screen.SettingsRegulatory;
import com.privario.sabretooth.location.MapViewDelegate;
import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate;
import com.privario.sabretooth.work.DataSyncConsentPoll;
import androidx.lifecycle.ViewModelProvider;
import com.privario.clientremote.connection.RealSpapiServiceDelegate;
import com.privario.nucleussmart.controls.screen.control.RootControl;
import com.privario.nucleussmart.controls.screen.notification.RemoteCheckNotificationModal;
import com.privario.nucleussmart.core.screen.notification.PushNotification;
import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort;
import com.privario.nucleussmart.features.soundcheck.presentation.analytics.SoundCheckAnalyticsLogger;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.features.uplift.presentation.recipient.RecipientInformation;
import com.privario.nucleussmart.onboarding.screen.OnboardingError;
import com.privario.nucleussmart.settings.screen.SettingsAbout;
import com.privario.nucleussmart.settings.screen.SettingsAudioStreaming;
import com.privario.nucleussmart.settings.screen.SettingsBilateralControl;
import com.privario.nucleussmart.settings.screen.SettingsClinicDataSharing;
import com.privario.nucleussmart.shared.domain.file.FileUploader;
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger;
import com.privario.nucleussmart.welcome.di.WelcomeModule_ProvideAnalyticsLoggerFactory;
import com.privario.sabretooth.data.PushNotificationDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory;
import com.privario.sabretooth.manager.notification.PushNotificationManager;
import com.privario.sabretooth.model.PhoneBatteryState;
import com.privario.nucleussmart.controls.screen.notification.WfuNotificationModal;
import com.privario.nucleussmart.core.screen.notification.Survey;
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck;
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheckIntro;
import com.privario.nucleussmart.features.uplift.presentation.root.Uplift;
import com.privario.nucleussmart.features.uplift.presentation.selection.UpliftSelection;
import com.privario.nucleussmart.settings.screen.Settings;
import com.privario.nucleussmart.settings.screen.SettingsDataSync;
import com.privario.nucleussmart.settings.screen.SettingsFirmwareUpdate;
import com.privario.nucleussmart.settings.screen.SettingsNotifications;
import com.privario.nucleussmart.welcome.screen.Splash;
import com.privario.nucleussmart.welcome.screen.UrlInterceptor;
import com.privario.nucleussmart.welcome.screen.WelcomeReadyToLogin;





/**
 * Serves only as the holder of the static builder() entry point; the private constructor below
 * keeps it from being instantiated, so every component starts from a Builder.
 */
@DaggerGenerated
public final class DaggerDemoAppComponent {
    private DaggerDemoAppComponent() {}

    /**
     * Returns a new Builder for the demo app component.
     */
    public static Builder builder() {
        // Each call returns an independent Builder with every module field null. Two components
        // built from separate builders have separate DoubleCheck caches, so they share no cached
        // singletons, though they can still share state held inside module objects passed to both.
        return new Builder();
    }

    /**
     * Builder for the demo app component. [DemoAppModule] and [AnalyticsModule] must be set
     * ahead of creating the component; any other module left unset will be created
     * automatically.
     */
    public static final class Builder {
        /**
         * Required module: build() throws IllegalStateException while this is null, because unlike
         * most module fields here it gets no default instance.
         */
        private AnalyticsModule analyticsModule;

        /**
         * Optional, like every module field here except demoAppModule and analyticsModule: when no
         * setter ran, build() assigns new AppUpdateDemoModule() before creating the component, and
         * provideAppUpdateManagerDelegate later passes that instance to its module method.
         */
        private AppUpdateDemoModule appUpdateDemoModule;

        /**
         * Used by provideBondingConsentAnalyticsLogger on every call; build() creates a default if
         * the setter was never called.
         */
        private BondingConsentModule bondingConsentModule;

        /**
         * Feeds batteryStatusReader and provideControlsAnalyticsLogger, both resolved on each
         * request, so the instance chosen here is used for the whole life of the component.
         */
        private ControlsModule controlsModule;

        /**
         * Handed to the component but not stored there: its only use is while initialize2 creates
         * the DataSyncConsentUploadWorker provider, which keeps a reference to it.
         */
        private DataSyncConsentModule dataSyncConsentModule;

        /**
         * Read on each call of provideHearingAidOnboardingMenu and
         * provideRealSpapiServiceDelegate, which ask it for the menu and the WFU reminder delay.
         */
        private DefaultBuildDemoModule defaultBuildDemoModule;

        /**
         * Required module and the one most bindings come from; build() checks it before anything
         * else, so a Builder missing it fails even if every other module was set.
         */
        private DemoAppModule demoAppModule;

        /**
         * Used twice over: initialize2 captures it into the permissions-state and pairing-logger
         * providers, and providePermissionsStateManager and providePairingAnalyticsLogger pass it
         * to their module methods on every call.
         */
        private PairingModule pairingModule;

        /**
         * Only provideSoundCheckAnalyticsLogger reads this, once per call.
         */
        private SoundCheckPresentationModule soundCheckPresentationModule;

        /**
         * Supplies the Bluetooth-required presenter and the extra and demo-mode menu delegates;
         * none of those are cached, so each request calls into this module again.
         */
        private UiModule uiModule;

        /**
         * provideViewModelProviderFactory passes this, together with a freshly built ViewModel
         * map, to its module method on every call.
         */
        private ViewModelProviderFactoryModule viewModelProviderFactoryModule;

        /**
         * provideWelcomeAnalyticsLogger reads this on every call to build a new welcome logger.
         */
        private WelcomeModule welcomeModule;

        /**
         * Private so builder() is the only way to obtain an instance.
         */
        private Builder() {}

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder analyticsModule(AnalyticsModule analyticsModule) {
            // checkNotNull throws NullPointerException on null, so a null module never reaches
            // build(); calling the setter a second time simply replaces the earlier module.
            this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder appUpdateDemoModule(AppUpdateDemoModule appUpdateDemoModule) {
            // Optional: if this is never called, build() falls back to new AppUpdateDemoModule().
            this.appUpdateDemoModule = Preconditions.checkNotNull(appUpdateDemoModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder bondingConsentModule(BondingConsentModule bondingConsentModule) {
            // Same null rule as the other setters; skipping it makes build() create a
            // BondingConsentModule with its no-argument constructor.
            this.bondingConsentModule = Preconditions.checkNotNull(bondingConsentModule);
            return this;
        }

        /**
         * Builds the demo app component, filling in a default instance of any module other than
         * [DemoAppModule] and [AnalyticsModule] that was not explicitly set.
         */
        public DemoAppComponent build() {
            // Runs before any default is filled in, so a Builder missing both required modules
            // fails here naming DemoAppModule, and the AnalyticsModule check further down is not
            // reached.
            Preconditions.checkBuilderRequirement(demoAppModule, DemoAppModule.class);
            // Each of these null checks keeps a module the caller supplied and only otherwise
            // creates one with its no-argument constructor; the default is stored back into the
            // Builder field.
            if (uiModule == null) {
                this.uiModule = new UiModule();
            }
            if (defaultBuildDemoModule == null) {
                this.defaultBuildDemoModule = new DefaultBuildDemoModule();
            }
            if (appUpdateDemoModule == null) {
                this.appUpdateDemoModule = new AppUpdateDemoModule();
            }
            if (welcomeModule == null) {
                this.welcomeModule = new WelcomeModule();
            }
            if (pairingModule == null) {
                this.pairingModule = new PairingModule();
            }
            if (bondingConsentModule == null) {
                this.bondingConsentModule = new BondingConsentModule();
            }
            if (dataSyncConsentModule == null) {
                this.dataSyncConsentModule = new DataSyncConsentModule();
            }
            if (controlsModule == null) {
                this.controlsModule = new ControlsModule();
            }
            if (viewModelProviderFactoryModule == null) {
                this.viewModelProviderFactoryModule = new ViewModelProviderFactoryModule();
            }
            // Checked between the defaults: if it fails, the defaults assigned above stay stored
            // in this Builder, so setting analyticsModule and calling build() again reuses those
            // same default module objects.
            Preconditions.checkBuilderRequirement(analyticsModule, AnalyticsModule.class);
            if (soundCheckPresentationModule == null) {
                this.soundCheckPresentationModule = new SoundCheckPresentationModule();
            }
            // Every module type is distinct, so swapped arguments would not compile. Calling
            // build() twice on one Builder gives two components with separate cached singletons
            // but the same module objects.
            return new DemoAppComponentImpl(demoAppModule, uiModule, defaultBuildDemoModule, appUpdateDemoModule, welcomeModule, pairingModule, bondingConsentModule, dataSyncConsentModule, controlsModule, viewModelProviderFactoryModule, analyticsModule, soundCheckPresentationModule);
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder controlsModule(ControlsModule controlsModule) {
            // Non-null check as in the other setters; the module given here also drives the
            // battery status reader choice.
            this.controlsModule = Preconditions.checkNotNull(controlsModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder dataSyncConsentModule(DataSyncConsentModule dataSyncConsentModule) {
            // The module set here is used only once, while initialize2 creates the data sync
            // consent upload worker provider.
            this.dataSyncConsentModule = Preconditions.checkNotNull(dataSyncConsentModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder defaultBuildDemoModule(DefaultBuildDemoModule defaultBuildDemoModule) {
            // Replaces the default DefaultBuildDemoModule; null is rejected with
            // NullPointerException.
            this.defaultBuildDemoModule = Preconditions.checkNotNull(defaultBuildDemoModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder demoAppModule(DemoAppModule demoAppModule) {
            // Must be called before build(), which throws IllegalStateException naming
            // DemoAppModule otherwise; passing null here throws NullPointerException instead.
            this.demoAppModule = Preconditions.checkNotNull(demoAppModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder pairingModule(PairingModule pairingModule) {
            // The pairing module supplied here is read both during initialization and on each
            // later permissions or pairing logger request.
            this.pairingModule = Preconditions.checkNotNull(pairingModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder soundCheckPresentationModule(
                SoundCheckPresentationModule soundCheckPresentationModule) {
            // Null is rejected; otherwise replaces any module set earlier on this Builder.
            this.soundCheckPresentationModule = Preconditions.checkNotNull(soundCheckPresentationModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder uiModule(UiModule uiModule) {
            // Overrides the UiModule default that build() would otherwise create.
            this.uiModule = Preconditions.checkNotNull(uiModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder viewModelProviderFactoryModule(
                ViewModelProviderFactoryModule viewModelProviderFactoryModule) {
            // Null is rejected; this module turns the ViewModel map into a
            // ViewModelProvider.Factory on each request.
            this.viewModelProviderFactoryModule = Preconditions.checkNotNull(viewModelProviderFactoryModule);
            return this;
        }

        /**
         * Sets the given module as part of the component being created.
         */
        public Builder welcomeModule(WelcomeModule welcomeModule) {
            // Replaces the default WelcomeModule; the last value set before build() is the one the
            // component uses.
            this.welcomeModule = Preconditions.checkNotNull(welcomeModule);
            return this;
        }
    }

    /**
     * Holds the whole graph: Provider fields for bindings that factories and caches reuse, final
     * module fields for bindings resolved afresh on each call, and the implementations of every
     * DemoAppComponent method. The constructor fills all provider fields before any method can be
     * called.
     */
    private static final class DemoAppComponentImpl implements DemoAppComponent {
        /**
         * Built from provideAppContextProvider by DemoAppModule and not cached, so each get runs
         * both module methods again.
         */
        private Provider<Context> provideContextProvider;

        private Provider<Application> provideAppContextProvider;

        /**
         * DoubleCheck-wrapped in initialize, so every coroutine-dispatcher consumer in the graph
         * receives one shared DispatcherProvider.
         */
        private Provider<DispatcherProvider> provideDispatcherProvider;

        /**
         * Unscoped: every get asks DemoAppModule for the application-state observable again.
         */
        private Provider<Observable<ApplicationState>> provideAppStateObservableProvider;

        private Provider<Observable<ErrorState>> provideErrorStateObservableProvider;

        /**
         * Cached from initialize2 onwards; presenters and view models that read the app mode share
         * one AppMode object.
         */
        private Provider<AppMode> provideAppModeProvider;

        private Provider<DefaultAudioStreamingViewModel> defaultAudioStreamingViewModelProvider;

        private Provider<DefaultAudioStreamingSetupViewModel> defaultAudioStreamingSetupViewModelProvider;

        private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider;

        private Provider<DefaultOnboardingLocationPermissionViewModel> defaultOnboardingLocationPermissionViewModelProvider;

        private Provider<DefaultOnboardingNotificationsPermissionViewModel> defaultOnboardingNotificationsPermissionViewModelProvider;

        private Provider<DefaultNearbyPermissionViewModel> defaultNearbyPermissionViewModelProvider;

        private Provider<DefaultSystemSoundsViewModel> defaultSystemSoundsViewModelProvider;

        private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;

        private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

        private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

        /**
         * Unscoped, so each consumer that gets it, such as the hearing aid and pairing loggers,
         * receives its own OnboardingCommonAnalyticsLogger built on the shared analytics adapter
         * and NucleusSmart logger.
         */
        private Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider;

        private Provider<HearingAidOnboardingNavigation> provideHearingAidOnboardingNavigationProvider;

        /**
         * HearingAidAnalyticsLogger provider for the hearing aid onboarding view models;
         * provideAnalyticsLoggerProvider2 further down is the pairing logger.
         */
        private Provider<HearingAidAnalyticsLogger> provideAnalyticsLoggerProvider;

        private Provider<DefaultUpliftLoadingViewModel> defaultUpliftLoadingViewModelProvider;

        /**
         * A second LogFileProvider binding, cached separately from provideLogFileProvider;
         * diagnostics collection receives both.
         */
        private Provider<LogFileProvider> provideGnLogFileProvider;

        private Provider<CollectDiagnosticsService> collectDiagnosticsServiceProvider;

        private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

        private Provider<AmazonSupportBucketFileUploader> amazonSupportBucketFileUploaderProvider;

        private Provider<DataSyncAnalyticsLogger> dataSyncAnalyticsLoggerProvider;

        private Provider<DefaultDataSyncConsentLoadingViewModel> defaultDataSyncConsentLoadingViewModelProvider;

        private Provider<LocalImplantInformationRepository> localImplantInformationRepositoryProvider;

        /**
         * Wraps localImplantInformationRepositoryProvider through DemoAppModule; neither layer is
         * cached, so each get builds a new local repository before the module method sees it.
         */
        private Provider<ImplantInformationRepository> provideImplantInformationRepositoryProvider;

        /**
         * Kept as the concrete factory class rather than a Provider because initialize2 hands it
         * to the _Factory_Impl that produces DefaultDataSyncConsentViewModel.Factory; this view
         * model is not in the ViewModel map.
         */
        private DefaultDataSyncConsentViewModel_Factory defaultDataSyncConsentViewModelProvider;

        /**
         * Supplies the DefaultDataSyncConsentViewModel.Factory that injectDataSyncConsentFragment
         * puts into DataSyncConsentFragment.
         */
        private Provider<DefaultDataSyncConsentViewModel.Factory> factoryProvider;

        private Provider<ViewModel> provideConnectViewModelProvider;

        private Provider<FirmwareUpdateStateDao> provideFirmwareUpdateStateDaoProvider;

        private Provider<FeatureAvailabilityStateDao> provideFeatureAvailabilityStateDaoProvider;

        private Provider<FeatureAvailabilityDao> provideFeaturesDaoProvider;

        private Provider<DataSyncSettingsDao> provideDataSyncSettingsDaoProvider;

        private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

        private Provider<HearingAidStateDao> provideHearingAidStateDaoProvider;

        private Provider<DataSyncDao> provideDataSyncDaoProvider;

        /**
         * Cached DataCleanerAdapter built from eighteen inputs in initialize2; pairing, settings,
         * login and bonding flows all share this one cleaner.
         */
        private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

        private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

        private Provider<BluetoothStateProvider> provideBluetoothStateProvider;

        private Provider<DeviceBondChangesProvider> provideDeviceBondChangesProvider;

        private Provider<Atlas> provideAtlasProvider;

        private Provider<AtlasDao> provideAtlasDaoProvider;

        private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

        /**
         * Cached FrameworkDependency; provideFrameworkDependencyProvider2 below only passes it
         * through DefaultBuildRealAndDemoModule.
         */
        private Provider<FrameworkDependency> provideFrameworkDependencyProvider;

        /**
         * Unscoped pass-through, so the wrapping module method runs on each get while the inner
         * dependency stays a single instance.
         */
        private Provider<FrameworkDependency> provideFrameworkDependencyProvider2;

        private Provider<AbstractBluetoothDeviceManager> provideAndroidBluetoothDeviceManagerProvider;

        private Provider<HaDao> provideHearingAidDaoProvider;

        private Provider<HaManager> provideHearingAidManagerProvider;

        /**
         * Typed as Provider but holds a DelegateFactory, because Cds and the root id provider need
         * each other; get() works only after initialize has set its delegate.
         */
        private Provider<Cds> provideCdsProvider;

        private Provider<LocalDeviceConfigurationDataSource> provideLocalDeviceConfigDaoProvider;

        private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;

        private Provider<NsApiDeviceConfiguration> bindDeviceConfigurationProvider;

        private Provider<NsApi> nsApiProvider;

        private Provider<DeviceConfigurationRepository> provideDeviceConfigurationRepositoryProvider;

        private Provider<AccountManager> provideAccountManagerProvider;

        /**
         * Cached base SPAPI connector that DemoAppModule derives from the cached WFU connector in
         * provideConnectorProvider; most presenters receive this one.
         */
        private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

        private Provider<DeviceManager> provideDeviceManagerProvider;

        /**
         * Unscoped view over the cached DeviceManager: each get reruns the shared module method on
         * that same manager.
         */
        private Provider<AbstractDeviceManager> provideAbstractDeviceManagerProvider;

        /**
         * Map value for GeolocationViewModel; unscoped, so every get builds a new view model from
         * its nine inputs.
         */
        private Provider<ViewModel> provideGeolocationViewModelProvider;

        private Provider<DefaultProcessorLocationsUseCase> defaultProcessorLocationsUseCaseProvider;

        private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;

        private Provider<AndroidDeviceLocationSettingsService> androidDeviceLocationSettingsServiceProvider;

        private Provider<DefaultFindMyProcessorAnalyticsLogger> defaultFindMyProcessorAnalyticsLoggerProvider;

        private Provider<FindMyProcessorSettingsPort> provideFindMyProcessorSettingsPortProvider;

        private Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateUseCaseProvider;

        private Provider<DeviceLocationPort> provideDeviceLocationPortProvider;

        private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;

        private Provider<ViewModel> provideHearingAidOnboardingViewModelProvider;

        private Provider<DataLogConnector> provideDataLogConnectorProvider;

        private Provider<DataLogsUploader> provideDataLogsUploaderProvider;

        private Provider<AudioFocusRequestManager> provideAudioFocusRequestManagerProvider;

        private Provider<DataLogCollectionIntervalProvider> provideDataLogCollectionIntervalProvider;

        private Provider<AlertsAnalyticsLogger> provideAlertsAnalyticsLoggerProvider;

        private Provider<HearingTrackerDao> provideHearingTrackerDaoProvider;

        private Provider<HearingGoalsWorkScheduler> provideHearingTrackerWorkSchedulerProvider;

        private Provider<HearingGoalsDao> provideHearingGoalsDaoProvider;

        private Provider<HearingGoalsCache> bindsGoalsCacheProvider;

        private Provider<ViewModel> provideHearingTrackerGoalViewModelProvider;

        private Provider<ViewModel> provideHearingTrackerTipsViewModelProvider;

        private Provider<DeviceConfigurationWorkScheduler> provideDeviceConfigurationWorkSchedulerProvider;

        private Provider<WorkerProvider> provideDeviceConfigurationSyncWorkerProvider;

        /**
         * Wraps the unscoped DemoAppModule configuration manager provider through
         * DefaultBuildRealAndDemoModule; neither layer caches, so each get runs both module
         * methods.
         */
        private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider2;

        private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider;

        private Provider<ErrorStateManager> provideErrorStateManagerProvider;

        private Provider<DefaultSetupCompletedViewModel> defaultSetupCompletedViewModelProvider;

        private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider2;

        private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

        private Provider<FeatureAvailabilityAnalyticsLogger> featureAvailabilityAnalyticsLoggerProvider;

        private Provider<DefaultFeatureAvailabilityStateAdapter> defaultFeatureAvailabilityStateAdapterProvider;

        /**
         * DoubleCheck over the unscoped state adapter provider: the adapter is built on the first
         * get of this port and that single instance serves every later request for the port.
         */
        private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

        private Provider<DefaultFeatureAvailabilitySynchroniserAdapter> defaultFeatureAvailabilitySynchroniserAdapterProvider;

        private Provider<FeatureAvailabilitySynchroniserPort> bindFeatureAvailabilitySynchroniserPortProvider;

        private Provider<DefaultFeatureAvailabilitySyncSchedulerAdapter> defaultFeatureAvailabilitySyncSchedulerAdapterProvider;

        private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

        private Provider<EnableFeatureAdapter> enableFeatureAdapterProvider;

        private Provider<WorkerProvider> provideDomainUploadWorkerProvider;

        private Provider<WorkerProvider> provideDataSyncConsentUploadWorkerProvider;

        private Provider<WorkerProvider> provideFeatureAvailabilitySyncWorkerProvider;

        private Provider<AnalyticsGroupIdUpdater> provideAnalyticsGroupIdUpdaterProvider;

        private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

        private Provider<NucleusSmartCommonAnalyticsLogger> provideCommonAnalyticsLoggerProvider;

        private Provider<FirmwareUpdateAnalyticsLogger> provideFirmwareUpdateAnalyticsLoggerProvider;

        private Provider<PairingAnalyticsLogger> provideAnalyticsLoggerProvider2;

        private Provider<AttributionsRepository> bindsAttributionsRepositoryProvider;

        /**
         * Cached WFU connector built in initialize from sixteen providers; the base connector, job
         * service, firmware and settings presenters all lead back to it.
         */
        private Provider<BaseSpapiService.Connector<WfuSpapiService>> provideConnectorProvider;


    private final DemoAppComponentImpl demoAppComponentImpl = this;

    /**
     * Cached privacy settings DAO made from the Cds delegate, so its first get also forces Cds
     * creation.
     */
    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;

    /**
     * Single MixpanelAPI shared by the Mixpanel adapter and the analytics distinct id provider, so
     * both see the same Mixpanel instance.
     */
    private Provider<MixpanelAPI> provideMixpanelProvider;

    private Provider<MixpanelAnalyticsAdapter> providesMixpanelAdapterProvider;

    private Provider<LogAnalyticsAdapter> providesLogAdapterProvider;

    /**
     * Cached NucleusSmart analytics logger; the common analytics logger, onboarding loggers and
     * several presenters all wrap this same object.
     */
    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;

    private Provider<SettingsDao> provideSettingsDaoProvider;

    private Provider<NotificationAnalyticsLogger> provideNotificationAnalyticsLoggerProvider;

    private Provider<NotificationStateDao> provideNotificationStateDaoProvider;

    /**
     * Cached offline-first repository; the device configuration sync worker and the
     * DeviceConfigurationRepository binding both reach this one instance.
     */
    private Provider<OfflineFirstDeviceConfigurationRepository> provideOfflineFirstDeviceConfigurationRepositoryProvider;

    private Provider<LoggedInUserManager> providePersonManagerProvider;

    /**
     * Cached PairingDao; pairing connectors, the SPAPI pairing DAO, the DAO cleaner and the
     * pairing list presenter share it.
     */
    private Provider<PairingDao> providePairingDataProvider;

    private Provider<SurveyApi> provideSurveyApiProvider;

    private Provider<SurveyAccessor> provideSurveyAccessorProvider;

    private Provider<SurveyNotificationDelayProvider> provideSurveyNotificationDelayProvider;

    private Provider<LocalizedConfig> provideLocalizedConfigProvider;

    /**
     * Unscoped factory; bindsAttributionsRepositoryProvider caches the repository it builds, so
     * the attributions repository is created once.
     */
    private Provider<RawResourceAttributionsRepository> rawResourceAttributionsRepositoryProvider;

    private Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> provideUpdateIntervalProvider;

    private Provider<SettingsAnalyticsLogger> settingsAnalyticsLoggerProvider;

    private Provider<RemoteAssistAnalyticsLogger> provideRemoteAssistAnalyticsLoggerProvider;

    /**
     * Cached root id provider built over the Cds delegate; provideRootIdProvider2 and the public
     * provideRootIdProvider pass it through DefaultBuildRealAndDemoModule.
     */
    private Provider<RootIdProvider> provideRootIdProvider;

    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;

    /**
     * Cached NsApi produced from the unscoped DemoAppModule nsApiProvider; goals, metrics, data
     * logs and feature sync all call through this one instance.
     */
    private Provider<NsApi> provideNsApiProvider;

    private Provider<SurveyDownloader> provideSurveyDownloaderProvider;

    private Provider<WorkerProvider> provideSurveyDownloaderWorkerProvider;

    private Provider<RootIdProvider> provideRootIdProvider2;

    /**
     * Cached SpapiConnectors built from fifteen providers; the survey accessor and the real SPAPI
     * service delegate share it.
     */
    private Provider<SpapiConnectors> provideSpapiConnectorsProvider;

    private Provider<ProcessorDao> provideProcessorDaoProvider;

    private Provider<ProcessorOperationManager> provideProcessorOperationManagerProvider;

    private Provider<SpapiConnectorHelper> provideSpapiConnectorHelperProvider;

    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;

    private Provider<PairHearingAidDelayProvider> providePairHearingAidDelayProvider;

    private Provider<SpapiManager> provideSpapiManagerProvider;

    private Provider<SpapiDeviceTokenManager> provideSpapiDeviceTokenManagerProvider;

    private Provider<SpapiPreferencesDao> provideSpapiPreferencesDaoProvider;

    /**
     * Cached hearing aid manager built on the unscoped hearing aid DAO; every HaManager request
     * unwraps to this instance through DefaultBuildRealAndDemoModule.
     */
    private Provider<HaManager> provideRealHearingAidManagerProvider;

    private Provider<TimerManager> provideTimerManagerProvider;

    private Provider<StreamingSetupAnalyticsLogger> streamingSetupAnalyticsLoggerProvider;

    private Provider<SoundProcessorRestarter> provideRestartSoundProcessorsUseCaseProvider;

    /**
     * Unscoped pass-through over the cached pair-hearing-aid delay provider, handed to both
     * connector bindings.
     */
    private Provider<PairHearingAidDelayProvider> providePairHearingAidDelayProvider2;

    private Provider<LocationSettingsUtils> provideLocationSettingsUtilsProvider;

    private Provider<LocationServicesConnectedDelegate> provideLocationServicesConnectedDelegateProvider;

    private Provider<OnboardingScreenResolver> provideOnboardingScreenResolverProvider;

    private Provider<WorkerProvider> provideSendHearingGoalWorkerProvider;

    /**
     * Unscoped: each get asks PairingModule for a permissions state manager using the current
     * context, configuration, location utilities and app-state observable.
     */
    private Provider<PermissionsStateManager> providePermissionsStateManagerProvider;

    private Provider<WfuNotificationStateDao> provideWfuNotificationStateDaoProvider;

    /**
     * Scan view model for the hearing aid onboarding flow, keyed under ScanViewModel in the map.
     */
    private Provider<ViewModel> provideScanViewModelProvider;

    /**
     * Pairing module's scan view model factory, built over the base connector, DAO cleaner,
     * feature state port and pairing logger; distinct from provideScanViewModelProvider above.
     */
    private Provider<ViewModel> provideScanViewModelProvider2;

    private Provider<ViewModel> providePairingPreparationViewModelProvider;

    private Provider<ViewModel> providePairingConnectionViewModelProvider;

    private Provider<ViewModel> providePairingGuideViewModelProvider;

    /**
     * Cached LogFileProvider from DemoAppModule; diagnostics collection takes it alongside
     * provideGnLogFileProvider.
     */
    private Provider<LogFileProvider> provideLogFileProvider;

    private Provider<StorageUseInformationProvider> provideStorageUseInformationProvider;

    /**
     * Unscoped use case combining the diagnostics collector, the uploader and network
     * connectivity; the settings diagnostics view model receives it.
     */
    private Provider<UploadDiagnosticsUseCase> uploadDiagnosticsUseCaseProvider;

    private Provider<ViewModel> provideSoftObsoleteViewModelProvider;

    private Provider<ViewModel> provideSurveyViewModelProvider;

    private Provider<ViewModel> provideSetUpHearingAidViewModelProvider;

    private Provider<ViewModel> provideSettingsDiagnosticsViewModelProvider;

    private Provider<ViewModel> provideSettingsAttributionsViewModelProvider;

    private Provider<ViewModel> provideSettingsAccountDeletionViewModelProvider;

    private Provider<ViewModel> provideRestartSoundProcessorDialogViewModelProvider;

    private Provider<SoundCheckDao> provideSoundCheckDaoProvider;

    private Provider<ViewModel> provideSoundProcessorPairingGuideViewModelProvider;

    private Provider<ViewModel> provideSoundProcessorPairingSelectionViewModelProvider;

    /**
     * Cached SPAPI pairing DAO created from the cached PairingDao; only the device manager
     * consumes it.
     */
    private Provider<SpapiPairingDao> provideSpapiPairingDaoProvider;

    /**
     * Stored because many methods call DemoAppModule_*Factory static methods with it on every
     * request instead of going through a provider field; for unscoped bindings both routes run the
     * module method each time.
     */
    private final DemoAppModule demoAppModule;

    private final UiModule uiModule;

    private final AnalyticsModule analyticsModule;

    private final AppUpdateDemoModule appUpdateDemoModule;

    private final PairingModule pairingModule;

    private final ViewModelProviderFactoryModule viewModelProviderFactoryModule;

    private final WelcomeModule welcomeModule;

    private final BondingConsentModule bondingConsentModule;

    private final ControlsModule controlsModule;

    /**
     * Read only by provideSoundCheckAnalyticsLogger.
     */
    private final SoundCheckPresentationModule soundCheckPresentationModule;

    /**
     * Read by provideHearingAidOnboardingMenu and by provideRealSpapiServiceDelegate for the WFU
     * reminder delay.
     */
    private final DefaultBuildDemoModule defaultBuildDemoModule;

    /**
     * Builds a new service per call around the single cached analytics adapter; only
     * setOfAnalyticsPropertyUpdaterPort calls it, so each UpdateAnalyticsPropertiesUseCase holds
     * its own.
     */
    private AccessibilityPropertiesUpdaterService accessibilityPropertiesUpdaterService() {
      return new AccessibilityPropertiesUpdaterService(provideApplicationContext(), provideAnalyticsAdapterProvider.get());
    }

    /**
     * Direct counterpart of amazonSupportBucketFileUploaderProvider with the same two inputs;
     * providesFileUploader uses this route, so each request gets a new uploader.
     */
    private AmazonSupportBucketFileUploader amazonSupportBucketFileUploader() {
      return new AmazonSupportBucketFileUploader(provideApplicationContext(), provideApplicationConfigurationProvider.get());
    }

    /**
     * Constructs a new settings service each call from the application context, the cached
     * location utilities and the shared dispatcher provider; observeLocationSettingsStateUseCase
     * is its caller.
     */
    private AndroidDeviceLocationSettingsService androidDeviceLocationSettingsService() {
      return new AndroidDeviceLocationSettingsService(provideApplicationContext(), provideLocationSettingsUtilsProvider.get(), provideDispatcherProvider.get());
    }

    /**
     * Fresh sensor service on every call; it is used only inside locatableSoundProcessorService,
     * so each proximity presenter ends up with its own.
     */
    private AndroidDeviceSensorService androidDeviceSensorService() {
      return new AndroidDeviceSensorService(provideApplicationContext());
    }

    /**
     * New logger around the shared analytics adapter, built only as part of appStateObserver.
     */
    private AppStateAnalyticsLogger appStateAnalyticsLogger() {
      return new AppStateAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    /**
     * Builds a small tree on each call: a logger, a first-install check and an exit-information
     * use case, each of which creates its own service from the application context. Only injectApp
     * calls it, so App holds the single observer.
     */
    private AppStateObserver appStateObserver() {
      return new AppStateObserver(provideApplicationContext(), appStateAnalyticsLogger(), checkFirstInstallUseCase(), getApplicationExitInformationUseCase());
    }

    /**
     * New exit service from the application context, consumed by
     * getApplicationExitInformationUseCase.
     */
    private ApplicationExitService applicationExitService() {
      return new ApplicationExitService(provideApplicationContext());
    }

    /**
     * Each call hands ControlsModule a brand-new DefaultBatteryStatusReader, and the module
     * decides which reader comes back.
     */
    private BatteryStatusReader batteryStatusReader() {
      return ControlsModule_ProvideBatteryStatusReaderFactory.provideBatteryStatusReader(controlsModule, new DefaultBatteryStatusReader());
    }

    /**
     * New brief reader per call over a new battery reader; briefProcessorStatusPresenter and
     * processorAlertsModalPresenter each receive their own.
     */
    private BriefBatteryStatusReader briefBatteryStatusReader() {
      return new BriefBatteryStatusReader(batteryStatusReader());
    }

    /**
     * Adapter over the single cached ApplicationConfiguration; isFeatureAvailableUseCase builds
     * one per use case.
     */
    private BuildConfigurationAdapter buildConfigurationAdapter() {
      return new BuildConfigurationAdapter(provideApplicationConfigurationProvider.get());
    }

    /**
     * New updater that writes through the cached AnalyticsPropertyManager; one of the three
     * members of the analytics property updater set.
     */
    private BundleIdPropertyUpdaterService bundleIdPropertyUpdaterService() {
      return new BundleIdPropertyUpdaterService(provideApplicationContext(), provideAnalyticsPropertyManagerProvider.get());
    }

    /**
     * Calls get() on the Cds delegate, so it works only after the constructor has set that
     * delegate; an earlier call would throw from the empty DelegateFactory.
     */
    private CdsFeatureGatesAdapter cdsFeatureGatesAdapter() {
      return new CdsFeatureGatesAdapter(provideCdsProvider.get(), provideApplicationConfigurationProvider.get(), provideDispatcherProvider.get());
    }

    /**
     * Wraps a freshly built FirstInstallService; appStateObserver is the only caller.
     */
    private CheckFirstInstallUseCase checkFirstInstallUseCase() {
      return new CheckFirstInstallUseCase(firstInstallService());
    }

    /**
     * Mirrors collectDiagnosticsServiceProvider with the same sixteen inputs in the same order but
     * resolves them now: cached values come from their providers, settings DAO, Atlas, Atlas DAO
     * and account DAO come straight from DemoAppModule, and the permissions manager and hearing
     * aid manager are produced by per-call methods.
     */
    private CollectDiagnosticsService collectDiagnosticsService() {
      return new CollectDiagnosticsService(provideFilesystemAccessDelegate(), provideAnalyticsDistinctIdProvider.get(), provideApplicationConfigurationProvider.get(), provideCompatBluetoothManagerProvider.get(), provideDispatcherProvider.get(), providePermissionsStateManager(), provideBaseSpapiServiceConnectorProvider.get(), provideCdsProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideHearingAidManager(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasDaoFactory.provideAtlasDao(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideLogFileProvider.get(), provideGnLogFileProvider.get(), provideStorageUseInformationProvider.get());
    }

    /**
     * Pairs the features DAO, fetched from DemoAppModule on this call, with a new feature
     * availability logger; migrateLegacyFeaturesUseCase uses it as the migration target.
     */
    private DefaultFeatureGateMigrationTargetAdapter defaultFeatureGateMigrationTargetAdapter() {
      return new DefaultFeatureGateMigrationTargetAdapter(DemoAppModule_ProvideFeaturesDaoFactory.provideFeaturesDao(demoAppModule), featureAvailabilityAnalyticsLogger());
    }

    /**
     * New logger per call; provideFindMyProcessorAnalyticsLogger and
     * findMyProcessorProximityPresenter each get a separate instance, though both log through the
     * shared adapter.
     */
    private DefaultFindMyProcessorAnalyticsLogger defaultFindMyProcessorAnalyticsLogger() {
      return new DefaultFindMyProcessorAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    /**
     * Wraps the cached EnableFeaturePort, so every use case built here writes through the same
     * EnableFeatureAdapter; urlInterceptorPresenter is the caller.
     */
    private EnableFeatureUseCase enableFeatureUseCase() {
      return new EnableFeatureUseCase(bindEnableFeaturePortProvider.get());
    }

    /**
     * New logger each call, all writing through the one cached AnalyticsPropertyManager.
     */
    private FeatureAvailabilityAnalyticsLogger featureAvailabilityAnalyticsLogger() {
      return new FeatureAvailabilityAnalyticsLogger(provideAnalyticsPropertyManagerProvider.get());
    }

    /**
     * Builds its own feature availability logger and asks DemoAppModule for the features DAO; only
     * injectApp uses it.
     */
    private FeatureAvailabilityObserver featureAvailabilityObserver() {
      return new FeatureAvailabilityObserver(featureAvailabilityAnalyticsLogger(), DemoAppModule_ProvideFeaturesDaoFactory.provideFeaturesDao(demoAppModule));
    }

    /**
     * Both inputs come from DemoAppModule at call time; atlasLoginPresenter gets a fresh use case
     * each time.
     */
    private FetchAndSaveUserInformationIntoCacheUseCase fetchAndSaveUserInformationIntoCacheUseCase() {
      return new FetchAndSaveUserInformationIntoCacheUseCase(DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule));
    }

    /**
     * Module method needs only the application context, which is itself resolved per call;
     * metricsDao is the caller.
     */
    private FileCacheMetricsProvider fileCacheMetricsProvider() {
      return HearingTrackerModule_ProvideFileCacheMetricsProviderFactory.provideFileCacheMetricsProvider(provideApplicationContext());
    }

    /**
     * Combines the settings port from DemoAppModule, a new HearingDeviceAdapter and the cached
     * Bluetooth connectivity port; findMyProcessorPresenter builds one per presenter.
     */
    private FindMyProcessorWarningsUseCase findMyProcessorWarningsUseCase() {
      return new FindMyProcessorWarningsUseCase(DemoAppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(demoAppModule), hearingDeviceAdapter(), provideBluetoothConnectivityPortProvider.get());
    }

    /**
     * Same module method that provideFirmwareUpdateAnalyticsLoggerProvider wraps, resolved
     * immediately; provideRealSpapiServiceDelegate receives this per-call instance.
     */
    private FirmwareUpdateAnalyticsLogger firmwareUpdateAnalyticsLogger() {
      return DemoAppModule_ProvideFirmwareUpdateAnalyticsLoggerFactory.provideFirmwareUpdateAnalyticsLogger(demoAppModule, provideAnalyticsAdapterProvider.get());
    }

    /**
     * New service from the application context for each first-install check.
     */
    private FirstInstallService firstInstallService() {
      return new FirstInstallService(provideApplicationContext());
    }

    /**
     * Wraps a fresh ApplicationExitService; built only inside appStateObserver.
     */
    private GetApplicationExitInformationUseCase getApplicationExitInformationUseCase() {
      return new GetApplicationExitInformationUseCase(applicationExitService());
    }

    /**
     * Builds the proximity use case over a new locatable processor service each call.
     */
    private GetSoundProcessorProximityUseCase getSoundProcessorProximityUseCase() {
      return new GetSoundProcessorProximityUseCase(locatableSoundProcessorService());
    }

    /**
     * Seven inputs, mostly cached singletons plus the SPAPI manager from DemoAppModule and a
     * per-call common logger. Each caller, such as unpairHearingDeviceUseCase or
     * findMyProcessorWarningsUseCase, builds its own adapter.
     */
    private HearingDeviceAdapter hearingDeviceAdapter() {
      return new HearingDeviceAdapter(provideDaoCleanerProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideDispatcherProvider.get(), provideSpapiConnectorHelperProvider.get(), provideOsSettingsStateObservableProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideNucleusSmartCommonAnalyticsLogger());
    }

    /**
     * Per-call twin of provideHearingGoalsDaoProvider; since the goals cache is
     * DoubleCheck-wrapped, every DAO built here shares the same DemoHearingGoalsCache.
     */
    private HearingGoalsDao hearingGoalsDao() {
      return HearingTrackerModule_ProvideHearingGoalsDaoFactory.provideHearingGoalsDao(provideNsApiProvider.get(), bindsGoalsCacheProvider.get(), DemoAppModule_ProvideHearingTrackerWorkSchedulerFactory.provideHearingTrackerWorkScheduler(demoAppModule));
    }




        /**
         * First half of provider setup. Each factory keeps the provider objects it receives at
         * this moment, so any field passed as an argument must already be assigned above it, or
         * the factory would hold null and fail on its first get. Nothing here calls get(), so no
         * object is built yet; construction happens on first use.
         */
        private void initialize(final DemoAppModule demoAppModuleParam,
                final UiModule uiModuleParam, final DefaultBuildDemoModule defaultBuildDemoModuleParam,
                final AppUpdateDemoModule appUpdateDemoModuleParam, final WelcomeModule welcomeModuleParam,
                final PairingModule pairingModuleParam, final BondingConsentModule bondingConsentModuleParam,
                final DataSyncConsentModule dataSyncConsentModuleParam, final ControlsModule controlsModuleParam,
                final ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
                final AnalyticsModule analyticsModuleParam, final SoundCheckPresentationModule soundCheckPresentationModuleParam) {
            // Unscoped: each get of the processor DAO asks DemoAppModule again; several later
            // factories capture this provider.
            this.provideProcessorDaoProvider = DemoAppModule_ProvideProcessorDaoFactory.create(demoAppModuleParam);
            this.provideAtlasProvider = DemoAppModule_ProvideAtlasFactory.create(demoAppModuleParam);
            // DoubleCheck gives one PairingDao for the component, which is what lets connectors,
            // the cleaner and the SPAPI pairing DAO observe the same pairing data.
            this.providePairingDataProvider = DoubleCheck.provider(DemoAppModule_ProvidePairingDataFactory.create(demoAppModuleParam));
            this.provideSpapiManagerProvider = DemoAppModule_ProvideSpapiManagerFactory.create(demoAppModuleParam);
            this.provideAtlasConfigurationManagerProvider = DemoAppModule_ProvideAtlasConfigurationManagerFactory.create(demoAppModuleParam);
            // Must follow the line above, since this pass-through captures
            // provideAtlasConfigurationManagerProvider.
            this.provideAtlasConfigurationManagerProvider2 = DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory.create(this.provideAtlasConfigurationManagerProvider);
            // Created before the adapter and distinct id providers so both capture the same cached
            // MixpanelAPI provider.
            this.provideMixpanelProvider = DoubleCheck.provider(AnalyticsModule_ProvideMixpanelFactory.create(analyticsModuleParam));
            this.providesMixpanelAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvidesMixpanelAdapterFactory.create(analyticsModuleParam, this.provideMixpanelProvider));
            this.provideAppContextProvider = DemoAppModule_ProvideAppContextFactory.create(demoAppModuleParam);
            this.provideFilesystemAccessDelegateProvider = DemoAppModule_ProvideFilesystemAccessDelegateFactory.create(demoAppModuleParam, this.provideAppContextProvider);
            // Depends on the filesystem delegate provider assigned just above, which is why that
            // unscoped provider is created first.
            this.providesLogAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvidesLogAdapterFactory.create(analyticsModuleParam, this.provideFilesystemAccessDelegateProvider));
            // The single AnalyticsAdapter combines the Mixpanel and log adapters; almost every
            // analytics logger in this component is built on it.
            this.provideAnalyticsAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsAdapterFactory.create(analyticsModuleParam, this.providesMixpanelAdapterProvider, this.providesLogAdapterProvider));
            this.provideAnalyticsPropertyManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsPropertyManagerFactory.create(analyticsModuleParam, this.provideAnalyticsAdapterProvider));
            this.provideFirmwareUpdateAnalyticsLoggerProvider = DemoAppModule_ProvideFirmwareUpdateAnalyticsLoggerFactory.create(demoAppModuleParam, this.provideAnalyticsAdapterProvider);
            // Captures the unscoped firmware update logger provider, but since this logger is
            // cached, the firmware logger inside it is created only once, on first use.
            this.provideNucleusSmartAnalyticsLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvideNucleusSmartAnalyticsLoggerFactory.create(analyticsModuleParam, this.provideAnalyticsAdapterProvider, this.provideAnalyticsPropertyManagerProvider, this.provideFirmwareUpdateAnalyticsLoggerProvider));
            this.provideSettingsDaoProvider = DemoAppModule_ProvideSettingsDaoFactory.create(demoAppModuleParam);
            // Context provider depends on provideAppContextProvider, assigned a few lines above.
            this.provideContextProvider = DemoAppModule_ProvideContextFactory.create(demoAppModuleParam, this.provideAppContextProvider);
            // BuildFlavourModule factory takes only the context provider, so the location port is
            // one cached object for the component.
            this.provideDeviceLocationPortProvider = DoubleCheck.provider(BuildFlavourModule_ProvideDeviceLocationPortFactory.create(this.provideContextProvider));
            this.provideHearingAidDaoProvider = DemoAppModule_ProvideHearingAidDaoFactory.create(demoAppModuleParam);
            // Caches the real manager; provideHearingAidManagerProvider below passes it through
            // DefaultBuildRealAndDemoModule on each get.
            this.provideRealHearingAidManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideRealHearingAidManagerFactory.create(demoAppModuleParam, this.provideHearingAidDaoProvider));
            this.provideHearingAidManagerProvider = DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory.create(this.provideRealHearingAidManagerProvider);
            this.provideHearingAidStateDaoProvider = DemoAppModule_ProvideHearingAidStateDaoFactory.create(demoAppModuleParam);
            // Constructor-injected repository provider; unscoped, so each get makes a new
            // LocalImplantInformationRepository.
            this.localImplantInformationRepositoryProvider = LocalImplantInformationRepository_Factory.create(this.provideContextProvider);
            this.provideImplantInformationRepositoryProvider = DemoAppModule_ProvideImplantInformationRepositoryFactory.create(demoAppModuleParam, this.localImplantInformationRepositoryProvider);
            this.provideFeaturesDaoProvider = DemoAppModule_ProvideFeaturesDaoFactory.create(demoAppModuleParam);
            // The AppConfigModule factory takes no module instance, so this binding needs none of
            // the builder's modules.
            this.provideDispatcherProvider = DoubleCheck.provider(AppConfigModule_ProvideDispatcherProviderFactory.create());
            this.featureAvailabilityAnalyticsLoggerProvider = FeatureAvailabilityAnalyticsLogger_Factory.create(this.provideAnalyticsPropertyManagerProvider);
            // Unscoped adapter provider; the DoubleCheck on the next line is what makes the state
            // port a single instance.
            this.defaultFeatureAvailabilityStateAdapterProvider = DefaultFeatureAvailabilityStateAdapter_Factory.create(this.provideFeaturesDaoProvider, this.provideDispatcherProvider, this.featureAvailabilityAnalyticsLoggerProvider);
            // The raw Provider cast lets the adapter provider stand in for a Provider of the port
            // interface; the adapter is built on the first port get and reused.
            this.bindFeatureAvailabilityStatePortProvider = DoubleCheck.provider((Provider) this.defaultFeatureAvailabilityStateAdapterProvider);
            this.provideSpapiPairingDaoProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideSpapiPairingDaoFactory.create(this.providePairingDataProvider));
            // Cached DeviceManager built from the SPAPI manager, pairing DAO, processor DAO,
            // dispatcher and hearing aid manager providers, all assigned above.
            this.provideDeviceManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideDeviceManagerFactory.create(this.provideSpapiManagerProvider, this.provideSpapiPairingDaoProvider, this.provideProcessorDaoProvider, this.provideDispatcherProvider, this.provideHearingAidManagerProvider));
            this.provideAbstractDeviceManagerProvider = RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory.create(this.provideDeviceManagerProvider);
            this.provideFrameworkDependencyProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideFrameworkDependencyFactory.create());
            this.provideFrameworkDependencyProvider2 = DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory.create(this.provideFrameworkDependencyProvider);
            // One combined notification DAO for the component; the notification-state and
            // WFU-notification DAOs are both derived from it.
            this.provideCombinedNotificationStateDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideCombinedNotificationStateDaoFactory.create(demoAppModuleParam, this.provideFrameworkDependencyProvider2, this.provideDispatcherProvider));
            this.provideNotificationStateDaoProvider = DemoAppModule_ProvideNotificationStateDaoFactory.create(demoAppModuleParam, this.provideCombinedNotificationStateDaoProvider);
            this.providePairHearingAidDelayProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvidePairHearingAidDelayProviderFactory.create());
            this.providePairHearingAidDelayProvider2 = DefaultBuildRealAndDemoModule_ProvidePairHearingAidDelayProviderFactory.create(this.providePairHearingAidDelayProvider);
            // Largest connector binding: sixteen providers plus the module, every one assigned
            // above this line. Cached, so the WFU connector is created once and shared by every
            // consumer.
            this.provideConnectorProvider = DoubleCheck.provider(DemoAppModule_ProvideConnectorFactory.create(demoAppModuleParam, this.provideProcessorDaoProvider, this.provideAtlasProvider, this.providePairingDataProvider, this.provideSpapiManagerProvider, this.provideAtlasConfigurationManagerProvider2, this.provideNucleusSmartAnalyticsLoggerProvider, this.provideSettingsDaoProvider, this.provideDeviceLocationPortProvider, this.provideHearingAidManagerProvider, this.provideHearingAidStateDaoProvider, this.provideImplantInformationRepositoryProvider, this.bindFeatureAvailabilityStatePortProvider, this.provideAbstractDeviceManagerProvider, this.provideNotificationStateDaoProvider, this.provideFrameworkDependencyProvider2, this.providePairHearingAidDelayProvider2));
            // Base connector derived by DemoAppModule from the cached WFU connector and itself
            // cached.
            this.provideBaseSpapiServiceConnectorProvider = DoubleCheck.provider(DemoAppModule_ProvideBaseSpapiServiceConnectorFactory.create(demoAppModuleParam, this.provideConnectorProvider));
            this.provideDataSyncDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideDataSyncDaoFactory.create(demoAppModuleParam));
            this.provideNetworkConnectivityProvider = DoubleCheck.provider(DemoAppModule_ProvideNetworkConnectivityFactory.create(demoAppModuleParam));
            // Application configuration is cached here; many presenters read it by get() on this
            // provider.
            this.provideApplicationConfigurationProvider = DoubleCheck.provider(AppConfigModule_ProvideApplicationConfigurationFactory.create(this.provideAppContextProvider));
            this.provideBluetoothStateProvider = DoubleCheck.provider(DemoAppModule_ProvideBluetoothStateProviderFactory.create(demoAppModuleParam));
            this.provideDeviceBondChangesProvider = DoubleCheck.provider(DemoAppModule_ProvideDeviceBondChangesProviderFactory.create(demoAppModuleParam));
            // The application scope factory is created inline and unscoped, so the scope passed to
            // the Bluetooth manager comes from its own module call.
            this.provideAndroidBluetoothDeviceManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideAndroidBluetoothDeviceManagerFactory.create(this.provideAppContextProvider, this.provideBluetoothStateProvider, this.provideDeviceBondChangesProvider, RealAndDemoModeSharedModule_ProvideApplicationScopeFactory.create()));
            // Cached compat manager over the cached Bluetooth device manager and dispatcher;
            // diagnostics collection reads it.
            this.provideCompatBluetoothManagerProvider = DoubleCheck.provider(AppConfigModule_ProvideCompatBluetoothManagerFactory.create(this.provideAppContextProvider, this.provideAndroidBluetoothDeviceManagerProvider, this.provideDispatcherProvider));
            this.provideAppNotificationManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideAppNotificationManagerFactory.create(demoAppModuleParam));
            this.provideOsSettingsStateObservableProvider = DoubleCheck.provider(DemoAppModule_ProvideOsSettingsStateObservableFactory.create(demoAppModuleParam));
            this.provideProcessorOperationManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideProcessorOperationManagerFactory.create());
            this.enableFeatureAdapterProvider = EnableFeatureAdapter_Factory.create(this.provideFeaturesDaoProvider, this.featureAvailabilityAnalyticsLoggerProvider);
            // Same raw-cast binding as the feature state port: the enable-feature port is one
            // cached EnableFeatureAdapter.
            this.bindEnableFeaturePortProvider = DoubleCheck.provider((Provider) this.enableFeatureAdapterProvider);
            this.defaultFeatureAvailabilitySyncSchedulerAdapterProvider = DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory.create(this.provideContextProvider);
            // Sync scheduler port cached over the unscoped scheduler adapter provider; App and
            // several presenters share it.
            this.bindFeatureAvailabilitySyncSchedulerPortProvider = DoubleCheck.provider((Provider) this.defaultFeatureAvailabilitySyncSchedulerAdapterProvider);
            this.provideRemoteAssistAnalyticsLoggerProvider = DoubleCheck.provider(DemoAppModule_ProvideRemoteAssistAnalyticsLoggerFactory.create(demoAppModuleParam, this.provideAnalyticsAdapterProvider));
            this.provideAlertsAnalyticsLoggerProvider = DoubleCheck.provider(DemoAppModule_ProvideAlertsAnalyticsLoggerFactory.create(demoAppModuleParam));
            this.provideNotificationAnalyticsLoggerProvider = DoubleCheck.provider(DemoAppModule_ProvideNotificationAnalyticsLoggerFactory.create(demoAppModuleParam, this.provideAnalyticsAdapterProvider));
            this.provideAppStateObservableProvider = DemoAppModule_ProvideAppStateObservableFactory.create(demoAppModuleParam);
            // Cached timer manager capturing the unscoped app-state provider, which must be
            // assigned first.
            this.provideTimerManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideTimerManagerFactory.create(demoAppModuleParam, this.provideAppStateObservableProvider));
            this.provideLocationServicesConnectedDelegateProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocationServicesConnectedDelegateFactory.create());
            // Connector helper captures the base connector provider set above and is cached.
            this.provideSpapiConnectorHelperProvider = DoubleCheck.provider(DemoAppModule_ProvideSpapiConnectorHelperFactory.create(demoAppModuleParam, this.provideBaseSpapiServiceConnectorProvider));
            // Restarter depends on the connector helper and remote-assist logger, both assigned
            // just before it.
            this.provideRestartSoundProcessorsUseCaseProvider = DoubleCheck.provider(DemoAppModule_ProvideRestartSoundProcessorsUseCaseFactory.create(demoAppModuleParam, this.provideSpapiConnectorHelperProvider, this.provideRemoteAssistAnalyticsLoggerProvider));
            this.providePersonManagerProvider = DoubleCheck.provider(DemoAppModule_ProvidePersonManagerFactory.create(demoAppModuleParam));
            this.provideAudioFocusRequestManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideAudioFocusRequestManagerFactory.create(demoAppModuleParam));
            // Cached SpapiConnectors using fifteen providers; the alerts logger it needs is
            // assigned a few lines earlier.
            this.provideSpapiConnectorsProvider = DoubleCheck.provider(DemoAppModule_ProvideSpapiConnectorsFactory.create(demoAppModuleParam, this.provideSpapiManagerProvider, this.providePairingDataProvider, this.provideProcessorDaoProvider, this.provideNucleusSmartAnalyticsLoggerProvider, this.provideAtlasConfigurationManagerProvider2, this.provideHearingAidManagerProvider, this.provideHearingAidStateDaoProvider, this.provideImplantInformationRepositoryProvider, this.provideAlertsAnalyticsLoggerProvider, this.bindFeatureAvailabilityStatePortProvider, this.provideAbstractDeviceManagerProvider, this.provideNotificationStateDaoProvider, this.provideFrameworkDependencyProvider2, this.providePairHearingAidDelayProvider2));
            this.provideLogFileProvider = DoubleCheck.provider(DemoAppModule_ProvideLogFileProviderFactory.create(demoAppModuleParam));
            this.provideGnLogFileProvider = DoubleCheck.provider(DemoAppModule_ProvideGnLogFileProviderFactory.create(demoAppModuleParam));
            // Storage-use information comes from the filesystem delegate provider and is cached.
            this.provideStorageUseInformationProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideStorageUseInformationProviderFactory.create(this.provideFilesystemAccessDelegateProvider));
            // Reuses the same cached Mixpanel provider as the Mixpanel adapter, so the distinct id
            // matches the analytics client.
            this.provideAnalyticsDistinctIdProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsDistinctIdProviderFactory.create(analyticsModuleParam, this.provideMixpanelProvider));
            this.provideBluetoothConnectivityPortProvider = DoubleCheck.provider(DemoAppModule_ProvideBluetoothConnectivityPortFactory.create(demoAppModuleParam));
            // Unscoped account manager provider; Cds and the analytics group id updater capture
            // it.
            this.provideAccountManagerProvider = DemoAppModule_ProvideAccountManagerFactory.create(demoAppModuleParam);
            // Cds and the root id provider depend on each other, so Cds is bound through a delegate
            this.provideCdsProvider = new DelegateFactory<>();
            // Receives the still-empty delegate; because nothing calls get() before the delegate
            // is set below, building the root id provider waits until first use.
            this.provideRootIdProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideRootIdProviderFactory.create(this.provideCdsProvider));
            // Unscoped pass-through over the cached root id provider; Cds and several consumers
            // capture this wrapper.
            this.provideRootIdProvider2 = DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory.create(this.provideRootIdProvider);
            // Sets the delegate to a DoubleCheck-cached Cds; DelegateFactory accepts this once.
            // Both Cds users and the root id chain then reach the same Cds instance.
            DelegateFactory.setDelegate(this.provideCdsProvider, DoubleCheck.provider(DemoAppModule_ProvideCdsFactory.create(demoAppModuleParam, this.provideApplicationConfigurationProvider, this.provideAppStateObservableProvider, this.provideAccountManagerProvider, this.provideRootIdProvider2, this.provideDataSyncDaoProvider)));
            this.nsApiProvider = DemoAppModule_NsApiFactory.create(demoAppModuleParam);
            // DoubleCheck over the unscoped DemoAppModule NsApi provider, so the pass-through
            // module method runs once.
            this.provideNsApiProvider = DoubleCheck.provider(DefaultBuildRealAndDemoModule_ProvideNsApiFactory.create(this.nsApiProvider));
            // Privacy settings DAO derived from the Cds delegate, which is valid only from the
            // previous step onward.
            this.providePrivacySettingsDaoProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvidePrivacySettingsDaoFactory.create(this.provideCdsProvider));
            this.provideFirmwareUpdateStateDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideFirmwareUpdateStateDaoFactory.create(demoAppModuleParam));
            this.provideSpapiDeviceTokenManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideSpapiDeviceTokenManagerFactory.create(demoAppModuleParam));
            // Cached domain upload manager over Cds and the device token manager; App, uplift and
            // the DAO cleaner share it.
            this.provideDomainUploadManagerProvider = DoubleCheck.provider(DemoAppModule_ProvideDomainUploadManagerFactory.create(demoAppModuleParam, this.provideCdsProvider, this.provideSpapiDeviceTokenManagerProvider));
            this.provideSurveyApiProvider = DoubleCheck.provider(DemoAppModule_ProvideSurveyApiFactory.create(demoAppModuleParam));
            // Survey downloader needs the survey API provider created on the line above.
            this.provideSurveyDownloaderProvider = DoubleCheck.provider(DemoAppModule_ProvideSurveyDownloaderFactory.create(demoAppModuleParam, this.provideSurveyApiProvider, this.provideSettingsDaoProvider));
            // Survey accessor captures the SpapiConnectors provider set earlier, so its first get
            // can build those connectors.
            this.provideSurveyAccessorProvider = DoubleCheck.provider(DemoAppModule_ProvideSurveyAccessorFactory.create(demoAppModuleParam, this.provideSettingsDaoProvider, this.provideSpapiConnectorsProvider, this.provideFrameworkDependencyProvider2));
            this.provideSurveyNotificationDelayProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideSurveyNotificationDelayProviderFactory.create());
            this.provideLocationSettingsUtilsProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocationSettingsUtilsFactory.create(this.provideContextProvider));
            // Unscoped use case provider; each get builds a new processor locations use case.
            this.defaultProcessorLocationsUseCaseProvider = DefaultProcessorLocationsUseCase_Factory.create(this.provideDeviceLocationPortProvider, this.provideProcessorDaoProvider);
            // Unscoped common logger over the cached NucleusSmart logger; each get calls the
            // module method afresh.
            this.provideCommonAnalyticsLoggerProvider = AnalyticsModule_ProvideCommonAnalyticsLoggerFactory.create(analyticsModuleParam, this.provideNucleusSmartAnalyticsLoggerProvider);
            this.defaultFindMyProcessorAnalyticsLoggerProvider = DefaultFindMyProcessorAnalyticsLogger_Factory.create(this.provideAnalyticsAdapterProvider, this.provideCommonAnalyticsLoggerProvider);
            this.androidDeviceLocationSettingsServiceProvider = AndroidDeviceLocationSettingsService_Factory.create(this.provideContextProvider, this.provideLocationSettingsUtilsProvider, this.provideDispatcherProvider);
            this.provideFindMyProcessorSettingsPortProvider = DemoAppModule_ProvideFindMyProcessorSettingsPortFactory.create(demoAppModuleParam);
            // Unscoped; the settings service provider and settings port provider it captures are
            // both unscoped, so each get creates new ones.
            this.observeLocationSettingsStateUseCaseProvider = ObserveLocationSettingsStateUseCase_Factory.create((javax.inject.Provider) this.androidDeviceLocationSettingsServiceProvider, this.provideFindMyProcessorSettingsPortProvider);
            // Nine inputs, all assigned above, including the unscoped find-my-processor logger and
            // location-settings use case providers; each view model gets new instances of those.
            this.provideGeolocationViewModelProvider = FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory.create(this.provideBaseSpapiServiceConnectorProvider, this.provideDeviceLocationPortProvider, this.defaultProcessorLocationsUseCaseProvider, this.provideLocationSettingsUtilsProvider, this.provideSpapiManagerProvider, this.provideSettingsDaoProvider, this.provideDispatcherProvider, (javax.inject.Provider) this.defaultFindMyProcessorAnalyticsLoggerProvider, this.observeLocationSettingsStateUseCaseProvider);
            // Cached navigation shared by all hearing aid onboarding view models so they move
            // through one navigation state.
            this.provideHearingAidOnboardingNavigationProvider = DoubleCheck.provider(HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory.create(this.provideHearingAidStateDaoProvider));
            this.provideErrorStateObservableProvider = DemoAppModule_ProvideErrorStateObservableFactory.create(demoAppModuleParam);
            // The onboarding context factory is created separately for each view model provider
            // here, so those providers do not share one context provider.
            this.provideHearingAidOnboardingViewModelProvider = HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory.create(this.provideBaseSpapiServiceConnectorProvider, this.provideHearingAidManagerProvider, this.provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), this.provideDispatcherProvider, this.provideErrorStateObservableProvider);
            this.onboardingCommonAnalyticsLoggerProvider = OnboardingCommonAnalyticsLogger_Factory.create(this.provideAnalyticsAdapterProvider, this.provideNucleusSmartAnalyticsLoggerProvider);
            // HearingAid analytics logger provider over the shared adapter and the unscoped
            // onboarding common logger.
            this.provideAnalyticsLoggerProvider = HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory.create(this.provideAnalyticsAdapterProvider, this.onboardingCommonAnalyticsLoggerProvider);
            // Pairing guide view model for hearing aid onboarding, built from the same navigation
            // and logger providers as the scan view model below.
            this.providePairingGuideViewModelProvider = HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory.create(this.provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), this.provideApplicationConfigurationProvider, this.provideDispatcherProvider, this.provideAnalyticsLoggerProvider);
            // Must come after the analytics logger provider above, which it captures.
            this.provideScanViewModelProvider = HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory.create(this.provideApplicationConfigurationProvider, this.provideHearingAidManagerProvider, this.provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), this.provideDispatcherProvider, this.provideAnalyticsLoggerProvider);
        }




    /**
     * Second half of provider setup; the constructor runs it after initialize because it captures
     * many providers assigned there, such as the dispatcher, Cds delegate and base connector.
     * Within it the same rule holds: arguments must be assigned earlier in one of the two methods.
     */
    @SuppressWarnings({"CheckReturnValue", "unchecked", "rawtypes"})
    private void initialize2(final DemoAppModule demoAppModuleParam, final UiModule uiModuleParam,
        final DefaultBuildDemoModule defaultBuildDemoModuleParam,
        final AppUpdateDemoModule appUpdateDemoModuleParam, final WelcomeModule welcomeModuleParam,
        final PairingModule pairingModuleParam,
        final BondingConsentModule bondingConsentModuleParam,
        final DataSyncConsentModule dataSyncConsentModuleParam,
        final ControlsModule controlsModuleParam,
        final ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
        final AnalyticsModule analyticsModuleParam,
        final SoundCheckPresentationModule soundCheckPresentationModuleParam) {
      // Connect view model for hearing aid onboarding; captures providers from initialize only.
      this.provideConnectViewModelProvider = HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory.create(provideHearingAidManagerProvider, provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideDispatcherProvider, provideAnalyticsLoggerProvider);
      // Assigned here ahead of its first use in the DAO cleaner binding below.
      this.provideAtlasAccountDaoProvider = DemoAppModule_ProvideAtlasAccountDaoFactory.create(demoAppModuleParam);
      // WFU notification DAO derived from the cached combined notification DAO, like the
      // notification-state DAO.
      this.provideWfuNotificationStateDaoProvider = DemoAppModule_ProvideWfuNotificationStateDaoFactory.create(demoAppModuleParam, provideCombinedNotificationStateDaoProvider);
      this.provideFeatureAvailabilityStateDaoProvider = DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory.create(demoAppModuleParam);
      this.provideSpapiPreferencesDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideSpapiPreferencesDaoFactory.create(demoAppModuleParam));
      // Eighteen providers, all assigned above; cached, so one cleaner serves every flow that
      // clears data.
      this.provideDaoCleanerProvider = DoubleCheck.provider(DemoAppModule_ProvideDaoCleanerFactory.create(demoAppModuleParam, provideDispatcherProvider, provideAtlasProvider, provideAccountManagerProvider, provideFilesystemAccessDelegateProvider, provideSettingsDaoProvider, providePairingDataProvider, provideAtlasAccountDaoProvider, provideFirmwareUpdateStateDaoProvider, provideWfuNotificationStateDaoProvider, provideFeatureAvailabilityStateDaoProvider, provideSpapiPreferencesDaoProvider, provideHearingAidStateDaoProvider, provideHearingAidManagerProvider, provideDomainUploadManagerProvider, provideSpapiDeviceTokenManagerProvider, provideBaseSpapiServiceConnectorProvider, provideCdsProvider, provideCommonAnalyticsLoggerProvider));
      // Pairing logger provider; unscoped, so every pairing view model built from it gets its own
      // logger.
      this.provideAnalyticsLoggerProvider2 = PairingModule_ProvideAnalyticsLoggerFactory.create(pairingModuleParam, provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider, onboardingCommonAnalyticsLoggerProvider);
      // Needs the DAO cleaner provider assigned just above.
      this.provideScanViewModelProvider2 = PairingViewModelModule_ProvideScanViewModelFactory.create(provideBaseSpapiServiceConnectorProvider, provideDaoCleanerProvider, bindFeatureAvailabilityStatePortProvider, provideAnalyticsLoggerProvider2);
      this.provideSoundProcessorPairingSelectionViewModelProvider = PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory.create(provideApplicationConfigurationProvider, provideAnalyticsLoggerProvider2);
      // Permissions-state provider assigned before the pairing preparation view model and the
      // diagnostics collector capture it.
      this.providePermissionsStateManagerProvider = PairingModule_ProvidePermissionsStateManagerFactory.create(pairingModuleParam, provideContextProvider, provideApplicationConfigurationProvider, provideLocationSettingsUtilsProvider, provideAppStateObservableProvider);
      this.providePairingPreparationViewModelProvider = PairingViewModelModule_ProvidePairingPreparationViewModelFactory.create(providePermissionsStateManagerProvider, provideDaoCleanerProvider, provideAnalyticsLoggerProvider2);
      this.provideSoundProcessorPairingGuideViewModelProvider = PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory.create(provideAnalyticsLoggerProvider2);
      this.providePairingConnectionViewModelProvider = PairingViewModelModule_ProvidePairingConnectionViewModelFactory.create(provideDaoCleanerProvider, provideBaseSpapiServiceConnectorProvider, provideAnalyticsLoggerProvider2);
      // Restart dialog view model over the cached restarter.
      this.provideRestartSoundProcessorDialogViewModelProvider = ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory.create(provideRestartSoundProcessorsUseCaseProvider);
      // Soft-obsolete view model uses the unscoped configuration manager pass-through and settings
      // DAO, both resolved per view model.
      this.provideSoftObsoleteViewModelProvider = ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory.create(provideAtlasConfigurationManagerProvider2, provideSettingsDaoProvider);
      this.provideSetUpHearingAidViewModelProvider = ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory.create(provideHearingAidStateDaoProvider);
      // Survey view model over the cached survey accessor.
      this.provideSurveyViewModelProvider = ControlsViewModelModule_ProvideSurveyViewModelFactory.create(provideSurveyAccessorProvider);
      // Unscoped settings logger provider; the settings view models each receive a new logger.
      this.settingsAnalyticsLoggerProvider = SettingsAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider);
      // Account deletion view model combines the settings logger, settings DAO, Atlas, cleaner and
      // dispatcher.
      this.provideSettingsAccountDeletionViewModelProvider = SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory.create(settingsAnalyticsLoggerProvider, provideSettingsDaoProvider, provideAtlasProvider, provideDaoCleanerProvider, provideDispatcherProvider);
      this.provideAtlasDaoProvider = DemoAppModule_ProvideAtlasDaoFactory.create(demoAppModuleParam);
      // Unscoped collector provider with the same sixteen inputs as collectDiagnosticsService;
      // each get builds a new collector.
      this.collectDiagnosticsServiceProvider = CollectDiagnosticsService_Factory.create(provideFilesystemAccessDelegateProvider, provideAnalyticsDistinctIdProvider, provideApplicationConfigurationProvider, provideCompatBluetoothManagerProvider, provideDispatcherProvider, providePermissionsStateManagerProvider, provideBaseSpapiServiceConnectorProvider, provideCdsProvider, provideSettingsDaoProvider, provideHearingAidManagerProvider, provideAtlasProvider, provideAtlasDaoProvider, provideAtlasAccountDaoProvider, provideLogFileProvider, provideGnLogFileProvider, provideStorageUseInformationProvider);
      this.amazonSupportBucketFileUploaderProvider = AmazonSupportBucketFileUploader_Factory.create(provideContextProvider, provideApplicationConfigurationProvider);
      // Raw javax casts adapt the concrete collector and uploader providers to the port types the
      // use case factory expects.
      this.uploadDiagnosticsUseCaseProvider = UploadDiagnosticsUseCase_Factory.create((javax.inject.Provider) collectDiagnosticsServiceProvider, (javax.inject.Provider) amazonSupportBucketFileUploaderProvider, provideNetworkConnectivityProvider);
      // Diagnostics view model depends on the upload use case provider set on the previous line.
      this.provideSettingsDiagnosticsViewModelProvider = SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory.create(provideApplicationConfigurationProvider, uploadDiagnosticsUseCaseProvider, provideBaseSpapiServiceConnectorProvider, settingsAnalyticsLoggerProvider, provideDispatcherProvider);
      this.rawResourceAttributionsRepositoryProvider = RawResourceAttributionsRepository_Factory.create(provideContextProvider, provideDispatcherProvider);
      // Caches the attributions repository so every attributions view model reads the same one.
      this.bindsAttributionsRepositoryProvider = DoubleCheck.provider((Provider) rawResourceAttributionsRepositoryProvider);
      this.provideSettingsAttributionsViewModelProvider = SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory.create(bindsAttributionsRepositoryProvider, settingsAnalyticsLoggerProvider);
      // One cached DemoHearingGoalsCache for the component, shared by all hearing goals DAOs.
      this.bindsGoalsCacheProvider = DoubleCheck.provider((Provider) DemoHearingGoalsCache_Factory.create());
      this.provideHearingTrackerWorkSchedulerProvider = DemoAppModule_ProvideHearingTrackerWorkSchedulerFactory.create(demoAppModuleParam);
      // Unscoped goals DAO provider over the cached NsApi, cached goals cache and unscoped work
      // scheduler.
      this.provideHearingGoalsDaoProvider = HearingTrackerModule_ProvideHearingGoalsDaoFactory.create(provideNsApiProvider, bindsGoalsCacheProvider, provideHearingTrackerWorkSchedulerProvider);
      // The mock hearing tracker logger factory is created inline, so each goal view model gets a
      // new logger.
      this.provideHearingTrackerGoalViewModelProvider = HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory.create(provideHearingGoalsDaoProvider, provideRootIdProvider2, (javax.inject.Provider) MockHearingTrackerAnalyticsLogger_Factory.create());
      // Tips view model takes only a mock logger, also new per view model.
      this.provideHearingTrackerTipsViewModelProvider = HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory.create((javax.inject.Provider) MockHearingTrackerAnalyticsLogger_Factory.create());
      // Onboarding permission and setup view models below all use the unscoped onboarding common
      // logger provider.
      this.defaultNearbyPermissionViewModelProvider = DefaultNearbyPermissionViewModel_Factory.create(provideHearingAidManagerProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultOnboardingNotificationsPermissionViewModelProvider = DefaultOnboardingNotificationsPermissionViewModel_Factory.create(provideNotificationStateDaoProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultOnboardingLocationPermissionViewModelProvider = DefaultOnboardingLocationPermissionViewModel_Factory.create(provideSettingsDaoProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultSetupCompletedViewModelProvider = DefaultSetupCompletedViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, onboardingCommonAnalyticsLoggerProvider);
      this.provideErrorStateManagerProvider = DemoAppModule_ProvideErrorStateManagerFactory.create(demoAppModuleParam);
      // A new CheckAccountUpliftUseCase factory is created inline, giving each uplift loading view
      // model its own use case.
      this.defaultUpliftLoadingViewModelProvider = DefaultUpliftLoadingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideSettingsDaoProvider, provideErrorStateManagerProvider, provideDomainUploadManagerProvider, CheckAccountUpliftUseCase_Factory.create(), provideAtlasAccountDaoProvider);
      this.dataSyncAnalyticsLoggerProvider = DataSyncAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      // Data sync consent loading view model; its logger provider is assigned on the line above.
      this.defaultDataSyncConsentLoadingViewModelProvider = DefaultDataSyncConsentLoadingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideAtlasAccountDaoProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideDispatcherProvider, dataSyncAnalyticsLoggerProvider);
      this.streamingSetupAnalyticsLoggerProvider = StreamingSetupAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      // Streaming view models share the provider for the streaming logger but each get builds a
      // new logger.
      this.defaultAudioStreamingSetupViewModelProvider = DefaultAudioStreamingSetupViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideDispatcherProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultAudioStreamingViewModelProvider = DefaultAudioStreamingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultSystemSoundsViewModelProvider = DefaultSystemSoundsViewModel_Factory.create(provideOsSettingsStateObservableProvider, provideSettingsDaoProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultDataSyncConsentViewModelProvider = DefaultDataSyncConsentViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideApplicationConfigurationProvider, provideDataSyncDaoProvider, provideSettingsDaoProvider, provideRootIdProvider2, dataSyncAnalyticsLoggerProvider);
      // Wraps the concrete factory from the line above into the
      // DefaultDataSyncConsentViewModel.Factory provider.
      this.factoryProvider = DefaultDataSyncConsentViewModel_Factory_Impl.createFactoryProvider(defaultDataSyncConsentViewModelProvider);
      // Interval provider comes from RealAndDemoModeSharedModule and is passed through
      // DefaultBuildRealAndDemoModule; neither is cached.
      this.provideUpdateIntervalProvider = DefaultBuildRealAndDemoModule_ProvideUpdateIntervalProviderFactory.create(RealAndDemoModeSharedModule_ProvideUpdateIntervalProviderFactory.create());
      // Cached group id updater; App receives this same instance.
      this.provideAnalyticsGroupIdUpdaterProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideAnalyticsGroupIdUpdaterFactory.create(provideAccountManagerProvider, provideAppStateObservableProvider, provideAnalyticsAdapterProvider, provideContextProvider, provideUpdateIntervalProvider));
      this.provideDataSyncSettingsDaoProvider = DemoAppModule_ProvideDataSyncSettingsDaoFactory.create(demoAppModuleParam);
      // The only use of the data sync consent module in the component.
      this.provideDataSyncConsentUploadWorkerProvider = DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory.create(dataSyncConsentModuleParam, provideNsApiProvider, provideDataSyncSettingsDaoProvider);
      this.provideHearingTrackerDaoProvider = DemoAppModule_ProvideHearingTrackerDaoFactory.create(demoAppModuleParam);
      // Data logs uploader provider needs the hearing tracker DAO provider from the line above and
      // the Cds delegate.
      this.provideDataLogsUploaderProvider = HearingTrackerModule_ProvideDataLogsUploaderFactory.create(provideHearingTrackerDaoProvider, provideCdsProvider, provideNsApiProvider, provideDataSyncDaoProvider, provideRootIdProvider2);
      // Worker provider for DataLogsUploadWorker; each get builds through an unscoped uploader.
      this.provideDataLogsUploadWorkerProvider = HearingTrackerModule_ProvideDataLogsUploadWorkerFactory.create(provideDataLogsUploaderProvider);
      this.provideSendHearingGoalWorkerProvider = HearingTrackerModule_ProvideSendHearingGoalWorkerFactory.create(provideNsApiProvider);
      this.provideLocalDeviceConfigDaoProvider = DemoAppModule_ProvideLocalDeviceConfigDaoFactory.create(demoAppModuleParam);
      // Raw cast binds the DemoDeviceConfiguration factory as NsApiDeviceConfiguration, cached as
      // one instance.
      this.bindDeviceConfigurationProvider = DoubleCheck.provider((Provider) DemoDeviceConfiguration_Factory.create());
      this.provideDeviceConfigurationWorkSchedulerProvider = DemoAppModule_ProvideDeviceConfigurationWorkSchedulerFactory.create(demoAppModuleParam);
      // Cached offline-first repository over the local DAO, demo configuration, work scheduler and
      // framework dependency.
      this.provideOfflineFirstDeviceConfigurationRepositoryProvider = DoubleCheck.provider(HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory.create(provideLocalDeviceConfigDaoProvider, bindDeviceConfigurationProvider, provideDeviceConfigurationWorkSchedulerProvider, provideFrameworkDependencyProvider2));
      // The raw cast passes the cached repository provider where the worker factory expects its
      // own Provider type.
      this.provideDeviceConfigurationSyncWorkerProvider = HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory.create((Provider) provideOfflineFirstDeviceConfigurationRepositoryProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideCdsProvider);
      this.provideDomainUploadWorkerProvider = NsaCoreModule_ProvideDomainUploadWorkerFactory.create(provideDomainUploadManagerProvider);
      this.provideSurveyDownloaderWorkerProvider = NsaCoreModule_ProvideSurveyDownloaderWorkerFactory.create(provideSurveyDownloaderProvider);
      this.provideDataLogsUploadWorkerProvider2 = NsaCoreModule_ProvideDataLogsUploadWorkerFactory.create(provideAnalyticsAdapterProvider, provideNsApiProvider);
      // Synchroniser adapter provider over NsApi, features DAO, root id and feature logger;
      // unscoped until the next line caches its port.
      this.defaultFeatureAvailabilitySynchroniserAdapterProvider = DefaultFeatureAvailabilitySynchroniserAdapter_Factory.create((javax.inject.Provider) provideNsApiProvider, provideFeaturesDaoProvider, provideRootIdProvider2, featureAvailabilityAnalyticsLoggerProvider);
      this.bindFeatureAvailabilitySynchroniserPortProvider = DoubleCheck.provider((Provider) defaultFeatureAvailabilitySynchroniserAdapterProvider);
      // Feature availability sync worker uses the cached synchroniser port, so every worker run
      // calls the same synchroniser.
      this.provideFeatureAvailabilitySyncWorkerProvider = FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory.create(bindFeatureAvailabilitySynchroniserPortProvider);
      this.provideOnboardingScreenResolverProvider = DoubleCheck.provider(DemoAppModule_ProvideOnboardingScreenResolverFactory.create(demoAppModuleParam));
      this.provideLocalizedConfigProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocalizedConfigFactory.create());
      // Cached SoundCheckDao built with the filesystem delegate provider.
      this.provideSoundCheckDaoProvider = DoubleCheck.provider(DemoAppModule_ProvideSoundCheckDaoFactory.create(demoAppModuleParam, provideFilesystemAccessDelegateProvider));
      this.provideAppModeProvider = DoubleCheck.provider(DemoAppModule_ProvideAppModeFactory.create(demoAppModuleParam));
      // DeviceConfigurationRepository derived from the cached offline-first repository and cached
      // itself.
      this.provideDeviceConfigurationRepositoryProvider = DoubleCheck.provider(HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory.create(provideOfflineFirstDeviceConfigurationRepositoryProvider));
      this.provideDataLogCollectionIntervalProvider = DefaultBuildRealAndDemoModule_ProvideDataLogCollectionIntervalProviderFactory.create(RealAndDemoModeSharedModule_ProvideDataLogCollectionIntervalProviderFactory.create());
      // Cached data log connector with eleven inputs; the device configuration repository it needs
      // is assigned just above.
      this.provideDataLogConnectorProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideDataLogConnectorFactory.create(provideContextProvider, provideCdsProvider, provideHearingTrackerDaoProvider, provideProcessorDaoProvider, provideProcessorOperationManagerProvider, provideDataSyncDaoProvider, provideAtlasAccountDaoProvider, provideRootIdProvider2, provideDeviceConfigurationRepositoryProvider, provideFrameworkDependencyProvider2, provideDataLogCollectionIntervalProvider));
    }



    /**
     * Builds a new map of 28 entries on each call, keyed by ViewModel class. Every value is an
     * unscoped provider, so each get constructs a new ViewModel; provideViewModelProviderFactory
     * is the only caller.
     */
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(28).put(GeolocationViewModel.class, provideGeolocationViewModelProvider).put(HearingAidOnboardingViewModel.class, provideHearingAidOnboardingViewModelProvider).put(PairingGuideViewModel.class, providePairingGuideViewModelProvider).put(ScanViewModel.class, provideScanViewModelProvider).put(ConnectViewModel.class, provideConnectViewModelProvider).put(PairingConnectedViewModel.class, provideScanViewModelProvider2).put(SoundProcessorPairingSelectionViewModel.class, provideSoundProcessorPairingSelectionViewModelProvider).put(PairingPreparationViewModel.class, providePairingPreparationViewModelProvider).put(SoundProcessorPairingGuideViewModel.class, provideSoundProcessorPairingGuideViewModelProvider).put(PairingConnectionViewModel.class, providePairingConnectionViewModelProvider).put(RestartSoundProcessorDialogViewModel.class, provideRestartSoundProcessorDialogViewModelProvider).put(SoftObsoleteViewModel.class, provideSoftObsoleteViewModelProvider).put(SetUpHearingAidViewModel.class, provideSetUpHearingAidViewModelProvider).put(SurveyViewModel.class, provideSurveyViewModelProvider).put(SettingsAccountDeletionViewModel.class, provideSettingsAccountDeletionViewModelProvider).put(SettingsDiagnosticsViewModel.class, provideSettingsDiagnosticsViewModelProvider).put(SettingsAttributionsViewModel.class, provideSettingsAttributionsViewModelProvider).put(HearingTrackerGoalViewModel.class, provideHearingTrackerGoalViewModelProvider).put(HearingTrackerTipsViewModel.class, provideHearingTrackerTipsViewModelProvider).put(NearbyPermissionViewModel.class, (Provider) defaultNearbyPermissionViewModelProvider).put(OnboardingNotificationsPermissionViewModel.class, defaultOnboardingNotificationsPermissionViewModelProvider).put(OnboardingLocationPermissionViewModel.class, defaultOnboardingLocationPermissionViewModelProvider).put(SetupCompletedViewModel.class, defaultSetupCompletedViewModelProvider).put(UpliftLoadingViewModel.class, defaultUpliftLoadingViewModelProvider).put(DataSyncConsentLoadingViewModel.class, defaultDataSyncConsentLoadingViewModelProvider).put(AudioStreamingSetupViewModel.class, defaultAudioStreamingSetupViewModelProvider).put(AudioStreamingViewModel.class, defaultAudioStreamingViewModelProvider).put(SystemSoundsViewModel.class, defaultSystemSoundsViewModelProvider).build();
    }

    /**
     * New use case per call combining a per-call logged-in user adapter, a per-call build
     * configuration adapter and the shared feature state port, so all instances read the same
     * feature state.
     */
    private IsFeatureAvailableUseCase isFeatureAvailableUseCase() {
      return new IsFeatureAvailableUseCase(loggedInUserAdapter(), buildConfigurationAdapter(), bindFeatureAvailabilityStatePortProvider.get());
    }

    /**
     * Direct counterpart of localImplantInformationRepositoryProvider;
     * provideImplantInformationRepository passes the result through DemoAppModule.
     */
    private LocalImplantInformationRepository localImplantInformationRepository() {
      return new LocalImplantInformationRepository(provideApplicationContext());
    }

    /**
     * Wraps the cached LoggedInUserManager, so each adapter sees the same logged-in user.
     */
    private LoggedInUserAdapter loggedInUserAdapter() {
      return new LoggedInUserAdapter(providePersonManagerProvider.get());
    }

    /**
     * Combines the base connector, the framework dependency pass-through and a new sensor service.
     */
    private LocatableSoundProcessorService locatableSoundProcessorService() {
      return new LocatableSoundProcessorService(provideBaseSpapiServiceConnectorProvider.get(), provideFrameworkDependency(), androidDeviceSensorService());
    }

    /**
     * Pairs a new unpair use case, with its own HearingDeviceAdapter, with the shared DAO cleaner;
     * settingsPresenter builds one per presenter.
     */
    private LogOutUseCase logOutUseCase() {
      return new LogOutUseCase(unpairHearingDeviceUseCase(), provideDaoCleanerProvider.get());
    }

    /**
     * Sets 23 members in order, each resolved right then, so the first call builds cached
     * singletons such as the analytics logger and group id updater. The worker factory's map holds
     * providers only, so no worker dependency is created here.
     */
    private App injectApp(App instance) {
      // The phone battery subject comes from DemoAppModule on this call.
      App_MembersInjector.injectPhoneBatteryState(instance, DemoAppModule_ProvidePhoneBatteryStateSubjectFactory.providePhoneBatteryStateSubject(demoAppModule));
      App_MembersInjector.injectAnalyticsLogger(instance, provideNucleusSmartAnalyticsLoggerProvider.get());
      App_MembersInjector.injectDistinctIdProvider(instance, provideAnalyticsDistinctIdProvider.get());
      // A new SentryInitializer built from the cached distinct id provider, property manager and
      // analytics logger.
      App_MembersInjector.injectSentryInitializer(instance, sentryInitializer());
      App_MembersInjector.injectSpapiManager(instance, DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
      // Both HaManager members receive values from provideHearingAidManager, each from its own
      // call, unwrapping the same cached real manager.
      App_MembersInjector.injectHaManager(instance, provideHearingAidManager());
      App_MembersInjector.injectNotificationStateDao(instance, provideNotificationStateDao());
      App_MembersInjector.injectAtlasConfigurationManager(instance, provideAtlasConfigurationManager());
      App_MembersInjector.injectAtlas(instance, DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule));
      App_MembersInjector.injectOsSettingsStateObservable(instance, provideOsSettingsStateObservableProvider.get());
      App_MembersInjector.injectSettingsDao(instance, DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule));
      App_MembersInjector.injectAnalyticsGroupIdUpdater(instance, provideAnalyticsGroupIdUpdaterProvider.get());
      App_MembersInjector.injectAppNotificationManager(instance, provideAppNotificationManagerProvider.get());
      App_MembersInjector.injectAccountManager(instance, DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule));
      App_MembersInjector.injectPushNotificationManager(instance, DemoAppModule_ProvidePushNotificationManagerFactory.providePushNotificationManager(demoAppModule));
      App_MembersInjector.injectHearingManager(instance, provideHearingAidManager());
      App_MembersInjector.injectAppStateObserver(instance, appStateObserver());
      App_MembersInjector.injectUpdateAnalyticsProperties(instance, updateAnalyticsPropertiesUseCase());
      App_MembersInjector.injectStorageUseInformationProvider(instance, provideStorageUseInformationProvider.get());
      App_MembersInjector.injectFeatureAvailabilitySyncSchedulerPort(instance, bindFeatureAvailabilitySyncSchedulerPortProvider.get());
      // The application scope here comes from its own module call, separate from the one supplied
      // to the Bluetooth device manager.
      App_MembersInjector.injectApplicationScope(instance, RealAndDemoModeSharedModule_ProvideApplicationScopeFactory.provideApplicationScope());
      App_MembersInjector.injectFeatureAvailabilityObserver(instance, featureAvailabilityObserver());
      // App receives a worker factory holding eight worker providers.
      App_MembersInjector.injectWorkerProviderFactory(instance, workerProviderBasedFactory());
      return instance;
    }

    /**
     * Sets nine members; the Cds get relies on the constructor having set the Cds delegate.
     */
    private AppJobService injectAppJobService(AppJobService instance) {
      AppJobService_MembersInjector.injectErrorManager(instance, DemoAppModule_ProvideErrorStateManagerFactory.provideErrorStateManager(demoAppModule));
      AppJobService_MembersInjector.injectAtlas(instance, DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule));
      AppJobService_MembersInjector.injectAtlasConfigurationManager(instance, provideAtlasConfigurationManager());
      AppJobService_MembersInjector.injectCds(instance, provideCdsProvider.get());
      // The job service gets the WFU connector itself rather than the base connector derived from
      // it.
      AppJobService_MembersInjector.injectServiceConnector(instance, provideConnectorProvider.get());
      AppJobService_MembersInjector.injectFirmwareUpdateDao(instance, provideFirmwareUpdateStateDaoProvider.get());
      AppJobService_MembersInjector.injectAppConfiguration(instance, provideApplicationConfigurationProvider.get());
      // Two push managers from two different DemoAppModule methods, each resolved on this call.
      AppJobService_MembersInjector.injectPushNotificationManager(instance, DemoAppModule_ProvidePushNotificationManagerFactory.providePushNotificationManager(demoAppModule));
      AppJobService_MembersInjector.injectPushNotificationsManager(instance, DemoAppModule_ProvidePushNotificationsManagerFactory.providePushNotificationsManager(demoAppModule));
      return instance;
    }

    /**
     * Splash and find-my-processor activities both receive the one cached
     * LocationServicesConnectedDelegate.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectLocationServicesConnectedDelegate(instance, provideLocationServicesConnectedDelegateProvider.get());
      return instance;
    }

    private FindMyProcessorActivity injectFindMyProcessorActivity(FindMyProcessorActivity instance) {
      FindMyProcessorActivity_MembersInjector.injectLocationServicesConnectedDelegate(instance, provideLocationServicesConnectedDelegateProvider.get());
      return instance;
    }

    /**
     * Map view delegate comes from BuildFlavourModule on each injection, needing no module
     * instance.
     */
    private GeolocationFragment injectGeolocationFragment(GeolocationFragment instance) {
      GeolocationFragment_MembersInjector.injectMapsDelegate(instance, BuildFlavourModule_ProvideMapViewDelegateFactory.provideMapViewDelegate());
      return instance;
    }

    /**
     * Both members come straight from DemoAppModule at injection time.
     */
    private AtlasLoginFragment injectAtlasLoginFragment(AtlasLoginFragment instance) {
      AtlasLoginFragment_MembersInjector.injectAtlas(instance, DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule));
      AtlasLoginFragment_MembersInjector.injectAccountManager(instance, DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule));
      return instance;
    }

    /**
     * Each fragment gets its own Bluetooth-required delegate wrapping its own presenter from
     * UiModule.
     */
    private AudioStreamingFragment injectAudioStreamingFragment(AudioStreamingFragment instance) {
      AudioStreamingFragment_MembersInjector.injectBluetoothRequiredDelegate(instance, onboardingBluetoothRequiredDelegate());
      return instance;
    }

    private AudioStreamingSetupFragment injectAudioStreamingSetupFragment(
        AudioStreamingSetupFragment instance) {
      AudioStreamingSetupFragment_MembersInjector.injectBluetoothRequiredDelegate(instance, onboardingBluetoothRequiredDelegate());
      return instance;
    }

    private DataSyncConsentFragment injectDataSyncConsentFragment(DataSyncConsentFragment instance) {
      // Gets the assisted Factory for DefaultDataSyncConsentViewModel from factoryProvider.
      DataSyncConsentFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private OnboardingErrorFragment injectOnboardingErrorFragment(OnboardingErrorFragment instance) {
      // The error state subject comes from DemoAppModule on each injection.
      OnboardingErrorFragment_MembersInjector.injectErrorStateSubject(instance, DemoAppModule_ProvideErrorStateSubjectFactory.provideErrorStateSubject(demoAppModule));
      return instance;
    }



    /**
     * Each call builds a new presenter with its own warnings use case; the settings DAO comes from
     * DemoAppModule.
     */
    @Override
    public FindMyProcessor.Presenter findMyProcessorPresenter() {
      return new FindMyProcessor.Presenter(findMyProcessorWarningsUseCase(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideDispatcherProvider.get());
    }

    /**
     * Combines the app-state observable, a per-call WFU notification DAO, the cached analytics
     * logger and the cached WFU connector.
     */
    @Override
    public FirmwareUpdate.Presenter firmwareUpdatePresenter() {
      return new FirmwareUpdate.Presenter(DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), wfuNotificationStateDao(), provideNucleusSmartAnalyticsLoggerProvider.get(), provideConnectorProvider.get());
    }

    /**
     * Eight inputs, mostly cached; the feature availability use case and pairing logger are built
     * fresh for this presenter.
     */
    @Override
    public PairingList.Presenter pairingListPresenter() {
      return new PairingList.Presenter(provideApplicationConfigurationProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideDaoCleanerProvider.get(), bindFeatureAvailabilityStatePortProvider.get(), providePairingDataProvider.get(), isFeatureAvailableUseCase(), providePairingAnalyticsLogger());
    }

    /**
     * Needs only the SPAPI manager from DemoAppModule.
     */
    @Override
    public Pairing.Presenter pairingPresenter() {
      return new Pairing.Presenter(DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
    }

    /**
     * Onboarding resolver and base connector are cached; the settings DAO is resolved on this
     * call.
     */
    @Override
    public AshaSetupContainer.Presenter ashaSetupContainerPresenter() {
      return new AshaSetupContainer.Presenter(provideOnboardingScreenResolverProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideBaseSpapiServiceConnectorProvider.get());
    }

    /**
     * Builds a metrics DAO over the cached NsApi, a new file cache metrics provider and cached
     * network connectivity.
     */
    private MetricsDao metricsDao() {
      return HearingTrackerModule_ProvideMetricsDaoFactory.provideMetricsDao(provideNsApiProvider.get(), fileCacheMetricsProvider(), provideNetworkConnectivityProvider.get());
    }

    /**
     * Ten inputs, including a new metrics DAO, a new goals DAO sharing the cached goals cache, and
     * a new mock logger made with its constructor.
     */
    @Override
    public HearingTrackerDetail.Presenter hearingTrackerDetailPresenter() {
      return new HearingTrackerDetail.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), metricsDao(), provideNetworkConnectivityProvider.get(), provideAppModeProvider.get(), provideDataSyncDaoProvider.get(), hearingGoalsDao(), provideDispatcherProvider.get(), provideRootIdProvider(), new MockHearingTrackerAnalyticsLogger());
    }

    /**
     * Hearing tracker home presenter with a new mock logger and cached connector, configuration
     * and app mode.
     */
    @Override
    public HearingTrackerHome.Presenter hearingTrackerHomePresenter() {
      return new HearingTrackerHome.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideApplicationConfigurationProvider.get(), provideAppModeProvider.get(), new MockHearingTrackerAnalyticsLogger());
    }

    /**
     * Three updaters, each newly built on every call; being a Set, callers cannot count on
     * insertion order.
     */
    private Set<AnalyticsPropertyUpdaterPort> setOfAnalyticsPropertyUpdaterPort() {
      return SetBuilder.<AnalyticsPropertyUpdaterPort>newSetBuilder(3).add(bundleIdPropertyUpdaterService()).add(pinPropertyUpdaterService()).add(accessibilityPropertiesUpdaterService()).build();
    }

    /**
     * Wraps a newly built updater set; only injectApp asks for it.
     */
    private UpdateAnalyticsPropertiesUseCase updateAnalyticsPropertiesUseCase() {
      return new UpdateAnalyticsPropertiesUseCase(setOfAnalyticsPropertyUpdaterPort());
    }

    /**
     * New uplift logger per call; homeNavigation, uplift and uplift selection presenters each get
     * their own.
     */
    private UpliftAnalyticsLogger upliftAnalyticsLogger() {
      return new UpliftAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    /**
     * Expanded control presenter with a per-call controls logger, the hearing aid manager and the
     * base connector.
     */
    @Override
    public ExpandedControl.Presenter expandedControlPresenter() {
      return new ExpandedControl.Presenter(provideControlsAnalyticsLogger(), provideHearingAidManager(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public DataSyncConsent.Presenter dataSyncConsentPresenter() {
      return new DataSyncConsent.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule));
    }

    /**
     * Combines the cached connector and cleaner with a new settings logger and unpair use case.
     */
    @Override
    public SettingsDeviceSettings.Presenter deviceSettingsPresenter() {
      return new SettingsDeviceSettings.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideDaoCleanerProvider.get(), provideSettingsAnalyticsLogger(), unpairHearingDeviceUseCase());
    }

    /**
     * Wraps a Bluetooth-required presenter obtained on this call; the two streaming fragments each
     * get one.
     */
    private OnboardingBluetoothRequiredDelegate onboardingBluetoothRequiredDelegate() {
      return new OnboardingBluetoothRequiredDelegate(presenterOfView());
    }

    /**
     * UiModule builds the presenter from the SPAPI manager that DemoAppModule returns on this
     * call.
     */
    private BluetoothRequired.Presenter<BluetoothRequired.View> presenterOfView(
        ) {
      return UiModule_ProvideBluetoothRequiredPresenterFactory.provideBluetoothRequiredPresenter(uiModule, DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
    }

    /**
     * Proximity presenter with a new proximity use case and a new find-my-processor logger.
     */
    @Override
    public FindMyProcessorProximity.Presenter findMyProcessorProximityPresenter() {
      return new FindMyProcessorProximity.Presenter(getSoundProcessorProximityUseCase(), defaultFindMyProcessorAnalyticsLogger());
    }

    /**
     * New PIN property updater over the application context and the shared analytics adapter.
     */
    private PinPropertyUpdaterService pinPropertyUpdaterService() {
      return new PinPropertyUpdaterService(provideApplicationContext(), provideAnalyticsAdapterProvider.get());
    }

    /**
     * Builds a new map of eight worker entries keyed by ListenableWorker class; values are
     * unscoped providers, so each worker request builds its worker provider afresh.
     */
    private Map<Class<? extends ListenableWorker>, javax.inject.Provider<WorkerProvider>> mapOfClassOfAndProviderOfWorkerProvider(
        ) {
      return MapBuilder.<Class<? extends ListenableWorker>, javax.inject.Provider<WorkerProvider>>newMapBuilder(8).put(DataSyncConsentUploadWorker.class, provideDataSyncConsentUploadWorkerProvider).put(DataLogsUploadWorker.class, provideDataLogsUploadWorkerProvider).put(HearingGoalsUploadWorker.class, provideSendHearingGoalWorkerProvider).put(DeviceConfigurationSyncWorker.class, provideDeviceConfigurationSyncWorkerProvider).put(DomainUploadWorker.class, provideDomainUploadWorkerProvider).put(SurveyDownloaderWorker.class, provideSurveyDownloaderWorkerProvider).put(AnalyticsGroupIdUpdater.UpdateWorker.class, provideDataLogsUploadWorkerProvider2).put(FeatureAvailabilitySyncWorker.class, provideFeatureAvailabilitySyncWorkerProvider).build();
    }

    /**
     * Wraps a new worker map; only injectApp calls it.
     */
    private WorkerProviderBasedFactory workerProviderBasedFactory() {
      return new WorkerProviderBasedFactory(mapOfClassOfAndProviderOfWorkerProvider());
    }

    /**
     * Alarm presenter reads the settings DAO and app-state observable from DemoAppModule on this
     * call.
     */
    @Override
    public AcknowledgeableAlarm.Presenter acknowledgeableAlarmPresenter() {
      return new AcknowledgeableAlarm.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideBaseSpapiServiceConnectorProvider.get());
    }

    /**
     * Like the alarm presenter, plus a new controls logger.
     */
    @Override
    public Alert.Presenter alertPresenter() {
      return new Alert.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideControlsAnalyticsLogger(), provideBaseSpapiServiceConnectorProvider.get());
    }

    /**
     * Five inputs; the permissions manager and interval provider are built for this presenter.
     */
    @Override
    public LocationPermission.Presenter locationPermissionNotificationPresenter(
        ) {
      return new LocationPermission.Presenter(provideBaseSpapiServiceConnectorProvider.get(), providePermissionsStateManager(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideLocationPermissionMissingNotificationIntervalProvider(), provideFrameworkDependency());
    }

    /**
     * Fourteen inputs mixing cached singletons with per-call module values, a new welcome logger
     * and a new fetch-and-save use case.
     */
    @Override
    public AtlasLogin.Presenter atlasLoginPresenter() {
      return new AtlasLogin.Presenter(provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideApplicationContext(), provideDaoCleanerProvider.get(), provideOnboardingScreenResolverProvider.get(), provideWelcomeAnalyticsLogger(), provideNetworkConnectivityProvider.get(), provideAtlasConfigurationManager(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideLocalizedConfigProvider.get(), fetchAndSaveUserInformationIntoCacheUseCase(), bindFeatureAvailabilitySynchroniserPortProvider.get());
    }

    /**
     * Combines the base connector with a per-call configuration manager.
     */
    @Override
    public ConnectionAwaiting.Presenter connectionAwaitingPresenter() {
      return new ConnectionAwaiting.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasConfigurationManager());
    }

    @Override
    public DetailedProcessorStatus.Presenter detailedProcessorStatusPresenter() {
      return new DetailedProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideHearingAidManager());
    }

    /**
     * Default syncable presenter over the base connector and the SPAPI manager.
     */
    @Override
    public SyncableScreen.DefaultPresenter defaultSyncableScreenPresenter() {
      return new SyncableScreen.DefaultPresenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
    }

    /**
     * Each call builds a new brief battery reader for the presenter.
     */
    @Override
    public BriefProcessorStatus.Presenter briefProcessorStatusPresenter() {
      return new BriefProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideHearingAidManager(), briefBatteryStatusReader());
    }

    /**
     * Twenty-three inputs; cached singletons plus new uplift, controls and uplift loggers, a new
     * CheckAccountUpliftUseCase, a location-settings use case and a feature use case built per
     * presenter.
     */
    @Override
    public HomeNavigation.Presenter homeNavigationPresenter() {
      return new HomeNavigation.Presenter(provideConnectorProvider.get(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideCdsProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideCombinedNotificationStateDaoProvider.get(), provideAppModeProvider.get(), DemoAppModule_ProvideErrorStateManagerFactory.provideErrorStateManager(demoAppModule), provideAtlasConfigurationManager(), provideDomainUploadManagerProvider.get(), providePersonManagerProvider.get(), provideApplicationConfigurationProvider.get(), providePrivacySettingsDaoProvider.get(), provideRestartSoundProcessorsUseCaseProvider.get(), provideSurveyAccessorProvider.get(), provideRootIdProvider(), new CheckAccountUpliftUseCase(), provideControlsAnalyticsLogger(), upliftAnalyticsLogger(), observeLocationSettingsStateUseCase(), bindFeatureAvailabilitySyncSchedulerPortProvider.get(), isFeatureAvailableUseCase(), provideDispatcherProvider.get());
    }

    // The demo component injects nothing into this fragment.
    @Override
    public void inject(PairingPreparationFragment fragment) {
    }

    /**
     * Pairs a new Cds gates adapter, which needs the Cds delegate already set, with a new
     * migration target adapter.
     */
    private MigrateLegacyFeaturesUseCase migrateLegacyFeaturesUseCase() {
      return new MigrateLegacyFeaturesUseCase(cdsFeatureGatesAdapter(), defaultFeatureGateMigrationTargetAdapter());
    }

    /**
     * Built per call; injectApp is the only caller.
     */
    private SentryInitializer sentryInitializer() {
      return new SentryInitializer(provideAnalyticsDistinctIdProvider.get(), provideAnalyticsPropertyManagerProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    /**
     * New HearingDeviceAdapter plus the cached Bluetooth connectivity port.
     */
    private UnpairHearingDeviceUseCase unpairHearingDeviceUseCase() {
      return new UnpairHearingDeviceUseCase(hearingDeviceAdapter(), provideBluetoothConnectivityPortProvider.get());
    }

    /**
     * WFU notification DAO derived from the cached combined DAO on each call.
     */
    private WfuNotificationStateDao wfuNotificationStateDao() {
      return DemoAppModule_ProvideWfuNotificationStateDaoFactory.provideWfuNotificationStateDao(demoAppModule, provideCombinedNotificationStateDaoProvider.get());
    }

    /**
     * New settings service and the settings port from DemoAppModule.
     */
    private ObserveLocationSettingsStateUseCase observeLocationSettingsStateUseCase() {
      return new ObserveLocationSettingsStateUseCase(androidDeviceLocationSettingsService(), DemoAppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(demoAppModule));
    }




    /**
     * Container presenter built from the error state observable and SPAPI manager, both from
     * DemoAppModule.
     */
    @Override
    public PhysicalPresenceTestContainer.Presenter physicalPresenceTestContainerPresenter() {
      return new PhysicalPresenceTestContainer.Presenter(DemoAppModule_ProvideErrorStateObservableFactory.provideErrorStateObservable(demoAppModule), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule));
    }

    /**
     * Pairing analytics logger is built for this presenter.
     */
    @Override
    public PhysicalPresenceTest.Presenter physicalPresenceTestPresenter() {
      return new PhysicalPresenceTest.Presenter(provideApplicationConfigurationProvider.get(), providePairingAnalyticsLogger(), provideBaseSpapiServiceConnectorProvider.get());
    }

    /**
     * Ten inputs; battery reader, notification DAO, location use case and feature use case are new
     * for each presenter.
     */
    @Override
    public ProcessorAlertsModal.Presenter processorAlertsModalPresenter() {
      return new ProcessorAlertsModal.Presenter(provideConnectorProvider.get(), briefBatteryStatusReader(), providePersonManagerProvider.get(), provideNotificationStateDao(), providePrivacySettingsDaoProvider.get(), provideHearingAidManager(), provideSurveyAccessorProvider.get(), observeLocationSettingsStateUseCase(), isFeatureAvailableUseCase(), provideDispatcherProvider.get());
    }

    @Override
    public ProcessorAlerts.Presenter processorAlertsPresenter() {
      return new ProcessorAlerts.Presenter(provideBaseSpapiServiceConnectorProvider.get());
    }

    /**
     * Regulatory presenter with cached configuration and a new settings logger.
     */
    @Override
    public SettingsRegulatory.Presenter processorSettingsRegulatoryPresenter() {
      return new SettingsRegulatory.Presenter(provideApplicationConfigurationProvider.get(), provideSettingsAnalyticsLogger());
    }

    /**
     * Process status presenter uses the cached SoundCheckDao and a new controls logger.
     */
    @Override
    public ProcessorStatus.Presenter processorStatusPresenter() {
      return new ProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideSoundCheckDaoProvider.get(), provideControlsAnalyticsLogger());
    }

    /**
     * Returns the cached Bluetooth device manager, created on first request.
     */
    @Override
    public AbstractBluetoothDeviceManager provideAbstractBluetoothDeviceManager() {
      return provideAndroidBluetoothDeviceManagerProvider.get();
    }

    /**
     * Passes the cached DeviceManager through the shared module method on each call.
     */
    @Override
    public AbstractDeviceManager provideAbstractDeviceManager() {
      return RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory.provideAbstractDeviceManager(provideDeviceManagerProvider.get());
    }

    /**
     * Same DemoAppModule method that provideAtlasAccountManager calls.
     */
    @Override
    public AccountManager provideAccountManager() {
      return DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule);
    }

    @Override
    public AlertsAnalyticsLogger provideAlertsAnalyticsLogger() {
      return provideAlertsAnalyticsLoggerProvider.get();
    }

    @Override
    public AnalyticsAdapter provideAnalyticsAdapter() {
      return provideAnalyticsAdapterProvider.get();
    }

    @Override
    public AnalyticsDistinctIdProvider provideAnalyticsDistinctIdProvider() {
      return provideAnalyticsDistinctIdProvider.get();
    }

    /**
     * Builds a new onboarding common logger and then the hearing aid logger around it.
     */
    @Override
    public HearingAidAnalyticsLogger provideAnalyticsLogger() {
      return HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideOnboardingCommonAnalyticsLogger());
    }

    /**
     * Uses the AppUpdateDemoModule the Builder supplied or defaulted.
     */
    @Override
    public AppUpdateManagerDelegate provideAppUpdateManagerDelegate() {
      return AppUpdateDemoModule_ProvideAppUpdateManagerDelegateFactory.provideAppUpdateManagerDelegate(appUpdateDemoModule);
    }

    @Override
    public ApplicationConfiguration provideApplicationConfiguration() {
      return provideApplicationConfigurationProvider.get();
    }

    /**
     * Not cached: both DemoAppModule context methods run on every call, and many helpers here call
     * it.
     */
    @Override
    public Context provideApplicationContext() {
      return DemoAppModule_ProvideContextFactory.provideContext(demoAppModule, DemoAppModule_ProvideAppContextFactory.provideAppContext(demoAppModule));
    }

    @Override
    public Observable<ApplicationState> provideApplicationStateObservable() {
      // Same module method as provideAppStateObservableProvider, called directly.
      return DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule);
    }

    @Override
    public Atlas provideAtlas() {
      return DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule);
    }

    @Override
    public AtlasAccountDao provideAtlasAccountDao() {
      return DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule);
    }

    @Override
    public AccountManager provideAtlasAccountManager() {
      return DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule);
    }

    /**
     * Runs both configuration manager module methods on each call.
     */
    @Override
    public AtlasConfigurationManager provideAtlasConfigurationManager() {
      return DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory.provideAtlasConfigurationManager(DemoAppModule_ProvideAtlasConfigurationManagerFactory.provideAtlasConfigurationManager(demoAppModule));
    }

    @Override
    public AtlasDao provideAtlasDao() {
      return DemoAppModule_ProvideAtlasDaoFactory.provideAtlasDao(demoAppModule);
    }

    @Override
    public AudioFocusRequestManager provideAudioFocusRequestManager() {
      return provideAudioFocusRequestManagerProvider.get();
    }

    /**
     * Cached base connector; first call triggers creation of the WFU connector chain.
     */
    @Override
    public BaseSpapiService.Connector<BaseSpapiService> provideBasicSpapiConnector() {
      return provideBaseSpapiServiceConnectorProvider.get();
    }

    @Override
    public BluetoothConnectivityPort provideBluetoothConnectivityPort() {
      return provideBluetoothConnectivityPortProvider.get();
    }

    @Override
    public BondingConsentAnalyticsLogger provideBondingConsentAnalyticsLogger() {
      return BondingConsentModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(bondingConsentModule, provideAnalyticsAdapterProvider.get());
    }

    @Override
    public BondingConsent.Presenter provideBondingConsentPresenter() {
      return new BondingConsent.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideDaoCleanerProvider.get(), provideBondingConsentAnalyticsLogger());
    }

    @Override
    public Cds provideCds() {
      // Returns the cached Cds through the delegate set during initialize.
      return provideCdsProvider.get();
    }

    @Override
    public CdsSingletonWrapper provideCdsSingletonWrapper() {
      // Wraps the cached Cds through DemoAppModule on each call.
      return DemoAppModule_ProvideCdsSingletonWrapperFactory.provideCdsSingletonWrapper(demoAppModule, provideCdsProvider.get());
    }

    @Override
    public CompatBluetoothManager provideCompatBluetoothManager() {
      return provideCompatBluetoothManagerProvider.get();
    }

    @Override
    public ControlsAnalyticsLogger provideControlsAnalyticsLogger() {
      // New controls logger over the shared adapter and a per-call common logger.
      return ControlsModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(controlsModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    @Override
    public DataCleanerAdapter provideDaoCleaner() {
      return provideDaoCleanerProvider.get();
    }

    @Override
    public DataLogsUploader provideDataLogsUploader() {
      // Five inputs resolved now; the hearing tracker DAO comes straight from DemoAppModule.
      return HearingTrackerModule_ProvideDataLogsUploaderFactory.provideDataLogsUploader(DemoAppModule_ProvideHearingTrackerDaoFactory.provideHearingTrackerDao(demoAppModule), provideCdsProvider.get(), provideNsApiProvider.get(), provideDataSyncDaoProvider.get(), provideRootIdProvider());
    }

    @Override
    public DataSyncConsentPoll provideDataSyncConsentPoll() {
      return DemoAppModule_ProvideDataSyncConsentPollFactory.provideDataSyncConsentPoll(demoAppModule);
    }

    @Override
    public DataSyncDao provideDataSyncDao() {
      return provideDataSyncDaoProvider.get();
    }

    @Override
    public DataSyncSettingsDao provideDataSyncSettingsDao() {
      return DemoAppModule_ProvideDataSyncSettingsDaoFactory.provideDataSyncSettingsDao(demoAppModule);
    }

    @Override
    public DemoModeMenuCallbacksDelegate provideDemoModeMenuCallbacksDelegate() {
      // Demo-mode menu delegate from UiModule, per call.
      return UiModule_ProvideDemoModeMenuCallbacksDelegateFactory.provideDemoModeMenuCallbacksDelegate(uiModule);
    }

    @Override
    public DeviceManager provideDeviceManager() {
      return provideDeviceManagerProvider.get();
    }

    @Override
    public DispatcherProvider provideDispatcherProvider() {
      // Cached DispatcherProvider shared by the whole graph.
      return provideDispatcherProvider.get();
    }

    @Override
    public DomainUploadManager provideDomainUploadManager() {
      return provideDomainUploadManagerProvider.get();
    }

    @Override
    public EnableFeaturePort provideEnableFeaturePort() {
      return bindEnableFeaturePortProvider.get();
    }

    @Override
    public ExtraMenuDelegate provideExtraMenuDelegate() {
      // Both menu delegates take the application context resolved on this call.
      return UiModule_ProvideExtraMenuDelegateFactory.provideExtraMenuDelegate(uiModule, provideApplicationContext());
    }

    @Override
    public ExtraOnboardingMenuDelegate provideExtraOnboardingMenuDelegate() {
      return UiModule_ProvideExtraOnboardingMenuDelegateFactory.provideExtraOnboardingMenuDelegate(uiModule, provideApplicationContext());
    }

    @Override
    public FeatureAvailabilityStateDao provideFeatureAvailabilityStateDao() {
      return DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory.provideFeatureAvailabilityStateDao(demoAppModule);
    }

    @Override
    public FeatureAvailabilityStatePort provideFeatureAvailabilityStatePort() {
      return bindFeatureAvailabilityStatePortProvider.get();
    }

    @Override
    public FeatureAvailabilitySyncSchedulerPort provideFeatureAvailabilitySyncSchedulerPort() {
      return bindFeatureAvailabilitySyncSchedulerPortProvider.get();
    }

    @Override
    public FilesystemAccessDelegate provideFilesystemAccessDelegate() {
      // Runs both DemoAppModule methods on each call; not cached.
      return DemoAppModule_ProvideFilesystemAccessDelegateFactory.provideFilesystemAccessDelegate(demoAppModule, DemoAppModule_ProvideAppContextFactory.provideAppContext(demoAppModule));
    }

    @Override
    public FindMyProcessorAnalyticsLogger provideFindMyProcessorAnalyticsLogger() {
      // New logger per call, via defaultFindMyProcessorAnalyticsLogger.
      return defaultFindMyProcessorAnalyticsLogger();
    }

    @Override
    public FindMyProcessorSettingsPort provideFindMyProcessorSettingsPort() {
      return DemoAppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(demoAppModule);
    }

    @Override
    public FirmwareReleaseNotes.Presenter provideFirmwareReleaseNotesPresenter() {
      return new FirmwareReleaseNotes.Presenter(provideConnectorProvider.get(), provideFirmwareUpdateStateDaoProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public ForegroundService.Presenter provideForegroundServicePresenter() {
      return new ForegroundService.Presenter(DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideAtlasConfigurationManager(), provideHearingAidManager(), providePermissionsStateManager());
    }

    @Override
    public FrameworkDependency provideFrameworkDependency() {
      // Passes the cached FrameworkDependency through DefaultBuildRealAndDemoModule.
      return DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory.provideFrameworkDependency(provideFrameworkDependencyProvider.get());
    }

    @Override
    public LogFileProvider provideGnLogFileProvider() {
      return provideGnLogFileProvider.get();
    }

    @Override
    public HaManager provideHearingAidManager() {
      // Unwraps the cached real manager through DefaultBuildRealAndDemoModule on each call.
      return DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory.provideHearingAidManager(provideRealHearingAidManagerProvider.get());
    }

    @Override
    public HearingAidOnboardingMenu provideHearingAidOnboardingMenu() {
      // Uses the DefaultBuildDemoModule stored by the constructor.
      return DefaultBuildDemoModule_ProvideHearingAidOnboardingMenuFactory.provideHearingAidOnboardingMenu(defaultBuildDemoModule);
    }

    @Override
    public HearingAidStateDao provideHearingAidStateDao() {
      return DemoAppModule_ProvideHearingAidStateDaoFactory.provideHearingAidStateDao(demoAppModule);
    }

    @Override
    public ImplantInformationRepository provideImplantInformationRepository() {
      // Builds a new local repository and hands it to DemoAppModule.
      return DemoAppModule_ProvideImplantInformationRepositoryFactory.provideImplantInformationRepository(demoAppModule, localImplantInformationRepository());
    }

    @Override
    public LocationPermissionMissingNotificationIntervalProvider provideLocationPermissionMissingNotificationIntervalProvider(
        ) {
      // Interval provider from RealAndDemoModeSharedModule wrapped by
      // DefaultBuildRealAndDemoModule, both per call.
      return DefaultBuildRealAndDemoModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory.provideLocationPermissionMissingNotificationIntervalProvider(RealAndDemoModeSharedModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory.provideLocationPermissionMissingNotificationIntervalProvider());
    }

    @Override
    public LocationServicesConnectedDelegate provideLocationServicesConnectedDelegate() {
      return provideLocationServicesConnectedDelegateProvider.get();
    }

    @Override
    public LogFileProvider provideLogFileProvider() {
      return provideLogFileProvider.get();
    }

    @Override
    public MapViewDelegate provideMapViewDelegate() {
      return BuildFlavourModule_ProvideMapViewDelegateFactory.provideMapViewDelegate();
    }



    @Override
    public RecipientInformation.Presenter recipientInformationPresenter() {
      // The only presenter here built with no dependencies.
      return new RecipientInformation.Presenter();
    }

    @Override
    public RealSpapiServiceDelegate provideRealSpapiServiceDelegate() {
      // Twenty-one inputs; the permissions manager, WFU DAO, filesystem delegate and firmware
      // logger are built per call while connectors, data log connector and operation manager are
      // cached.
      return new RealSpapiServiceDelegate(provideApplicationContext(), provideSpapiConnectorsProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get(), provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideErrorStateSubjectFactory.provideErrorStateSubject(demoAppModule), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideDeviceLocationPortProvider.get(), DemoAppModule_ProvideProcessorDaoFactory.provideProcessorDao(demoAppModule), provideFirmwareUpdateStateDaoProvider.get(), providePermissionsStateManager(), wfuNotificationStateDao(), DefaultBuildDemoModule_ProvideWfuReminderDelayFactory.provideWfuReminderDelay(defaultBuildDemoModule), provideFrameworkDependency(), provideFilesystemAccessDelegate(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), DemoAppModule_ProvidePhoneBatteryStateSubjectFactory.providePhoneBatteryStateSubject(demoAppModule), provideAtlasConfigurationManager(), provideDataLogConnectorProvider.get(), provideProcessorOperationManagerProvider.get(), provideHearingAidManager(), firmwareUpdateAnalyticsLogger());
    }

    @Override
    public NsApi provideNsApi() {
      return provideNsApiProvider.get();
    }

    @Override
    public NotificationStateDao provideNotificationStateDao() {
      // Derives from the cached combined notification DAO on every call.
      return DemoAppModule_ProvideNotificationStateDaoFactory.provideNotificationStateDao(demoAppModule, provideCombinedNotificationStateDaoProvider.get());
    }

    @Override
    public AppNotificationManager provideNotificationManager() {
      return provideAppNotificationManagerProvider.get();
    }

    @Override
    public NucleusSmartCommonAnalyticsLogger provideNucleusSmartCommonAnalyticsLogger() {
      // New common logger over the cached NucleusSmart logger.
      return AnalyticsModule_ProvideCommonAnalyticsLoggerFactory.provideCommonAnalyticsLogger(analyticsModule, provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public NotificationAnalyticsLogger provideNotificationAnalyticsLogger() {
      return provideNotificationAnalyticsLoggerProvider.get();
    }

    @Override
    public RemoteAssistAnalyticsLogger provideRemoteAssistAnalyticsLogger() {
      return provideRemoteAssistAnalyticsLoggerProvider.get();
    }

    @Override
    public WelcomeAnalyticsLogger provideWelcomeAnalyticsLogger() {
      // Welcome logger built from the adapter, a new common logger and the property manager.
      return WelcomeModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(welcomeModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger(), provideAnalyticsPropertyManagerProvider.get());
    }

    @Override
    public PermissionsStateManager providePermissionsStateManager() {
      // Each call gets a PairingModule permissions manager built from current context and cached
      // utilities.
      return PairingModule_ProvidePermissionsStateManagerFactory.providePermissionsStateManager(pairingModule, provideApplicationContext(), provideApplicationConfigurationProvider.get(), provideLocationSettingsUtilsProvider.get(), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule));
    }

    @Override
    public NetworkConnectivity provideNetworkConnectivity() {
      return provideNetworkConnectivityProvider.get();
    }

    @Override
    public NucleusSmartAnalyticsLogger provideNucleusSmartAnalyticsLogger() {
      return provideNucleusSmartAnalyticsLoggerProvider.get();
    }

    @Override
    public OnboardingCommonAnalyticsLogger provideOnboardingCommonAnalyticsLogger() {
      // Direct construction with the same two inputs as onboardingCommonAnalyticsLoggerProvider.
      return new OnboardingCommonAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public OnboardingError.Presenter provideOnboardingErrorPresenter() {
      return new OnboardingError.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideErrorStateObservableFactory.provideErrorStateObservable(demoAppModule));
    }

    @Override
    public OnboardingScreenResolver provideOnboardingScreenResolver() {
      return provideOnboardingScreenResolverProvider.get();
    }

    @Override
    public OsSettingsStateObservable provideOsSettingsStateObservable() {
      return provideOsSettingsStateObservableProvider.get();
    }

    @Override
    public PairingAnalyticsLogger providePairingAnalyticsLogger() {
      // Pairing logger with a new common and a new onboarding logger each call.
      return PairingModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(pairingModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger(), provideOnboardingCommonAnalyticsLogger());
    }

    @Override
    public LoggedInUserManager providePersonManager() {
      return providePersonManagerProvider.get();
    }

    @Override
    public Observable<PhoneBatteryState> providePhoneBatteryStateObservable() {
      // Observable from DemoAppModule, distinct method from the battery state subject given to
      // App.
      return DemoAppModule_ProvidePhoneBatteryStateObservableFactory.providePhoneBatteryStateObservable(demoAppModule);
    }

    @Override
    public PrivacySettingsDao providePrivacySettingsDao() {
      return providePrivacySettingsDaoProvider.get();
    }

    @Override
    public ProcessorDao provideProcessorDao() {
      return DemoAppModule_ProvideProcessorDaoFactory.provideProcessorDao(demoAppModule);
    }

    @Override
    public ProcessorOperationManager provideProcessorOperationManager() {
      return provideProcessorOperationManagerProvider.get();
    }

    @Override
    public PushNotificationDao providePushNotificationDao() {
      // BuildFlavourModule method needs no module instance.
      return BuildFlavourModule_ProvidePushNotificationDaoFactory.providePushNotificationDao();
    }

    @Override
    public PushNotificationManager providePushNotificationManager() {
      return DemoAppModule_ProvidePushNotificationManagerFactory.providePushNotificationManager(demoAppModule);
    }

    @Override
    public SoundProcessorRestarter provideRestartSoundProcessorsUseCase() {
      return provideRestartSoundProcessorsUseCaseProvider.get();
    }

    @Override
    public RootIdProvider provideRootIdProvider() {
      // Passes the cached root id provider through DefaultBuildRealAndDemoModule.
      return DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory.provideRootIdProvider(provideRootIdProvider.get());
    }

    @Override
    public SettingsAnalyticsLogger provideSettingsAnalyticsLogger() {
      // New settings logger each call; settings presenters each hold their own.
      return new SettingsAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    @Override
    public SettingsDao provideSettingsDao() {
      return DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule);
    }

    @Override
    public SoundCheckAnalyticsLogger provideSoundCheckAnalyticsLogger() {
      return SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(soundCheckPresentationModule, provideAnalyticsAdapterProvider.get());
    }

    @Override
    public SpapiConnectorHelper provideSpapiConnectorHelper() {
      return provideSpapiConnectorHelperProvider.get();
    }

    @Override
    public SpapiConnectors provideSpapiConnectors() {
      return provideSpapiConnectorsProvider.get();
    }

    @Override
    public SpapiManager provideSpapiManager() {
      return DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule);
    }

    @Override
    public StorageUseInformationProvider provideStorageUseInformationProvider() {
      return provideStorageUseInformationProvider.get();
    }

    @Override
    public StreamingSetupAnalyticsLogger provideStreamingSetupAnalyticsLogger() {
      return new StreamingSetupAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    @Override
    public SurveyAccessor provideSurveyAccessor() {
      return provideSurveyAccessorProvider.get();
    }

    @Override
    public SurveyDownloader provideSurveyDownloader() {
      return provideSurveyDownloaderProvider.get();
    }

    @Override
    public SurveyNotificationDelayProvider provideSurveyNotificationDelayProvider() {
      // Passes the cached delay provider through DefaultBuildRealAndDemoModule.
      return DefaultBuildRealAndDemoModule_ProvideSurveyNotificationDelayProviderFactory.provideSurveyNotificationDelayProvider(provideSurveyNotificationDelayProvider.get());
    }

    @Override
    public TimerManager provideTimerManager() {
      return provideTimerManagerProvider.get();
    }

    @Override
    public ViewModelProvider.Factory provideViewModelProviderFactory() {
      // Builds a new factory over a new 28-entry map every call.
      return ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory.provideViewModelProviderFactory(viewModelProviderFactoryModule, mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public ApplicationConfiguration provideWelcomeAppConfiguration() {
      // Same cached configuration as provideApplicationConfiguration.
      return provideApplicationConfigurationProvider.get();
    }

    @Override
    public BaseSpapiService.Connector<WfuSpapiService> provideWfuServiceConnector() {
      // Returns the cached WFU connector.
      return provideConnectorProvider.get();
    }

    @Override
    public CollectDiagnosticsPort providesCollectDiagnosticsPort() {
      // Port backed by a new collector each call.
      return collectDiagnosticsService();
    }

    @Override
    public FileUploader providesFileUploader() {
      // Port backed by a new uploader each call.
      return amazonSupportBucketFileUploader();
    }

    @Override
    public PushNotification.Presenter pushNotificationPresenter() {
      // Nine inputs, including the cached feature state and sync scheduler ports.
      return new PushNotification.Presenter(DemoAppModule_ProvidePushNotificationManagerFactory.providePushNotificationManager(demoAppModule), provideApplicationConfigurationProvider.get(), bindFeatureAvailabilityStatePortProvider.get(), provideConnectorProvider.get(), providePersonManagerProvider.get(), DemoAppModule_ProvideAppStateObservableFactory.provideAppStateObservable(demoAppModule), provideNotificationAnalyticsLoggerProvider.get(), bindFeatureAvailabilitySyncSchedulerPortProvider.get(), provideDispatcherProvider.get());
    }

    @Override
    public RemoteCheckNotificationModal.Presenter remoteCheckNotificationModalPresenter() {
      return new RemoteCheckNotificationModal.Presenter(provideNotificationStateDao(), providePersonManagerProvider.get());
    }

    @Override
    public RootControl.Presenter rootControlPresenter() {
      // Ten inputs; the settings DAO, SPAPI manager and controls logger come per call.
      return new RootControl.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideOsSettingsStateObservableProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideHearingAidManager(), provideNotificationStateDao(), provideControlsAnalyticsLogger(), provideSpapiConnectorHelperProvider.get(), provideAbstractDeviceManager(), provideDispatcherProvider.get());
    }

    @Override
    public SettingsAbout.Presenter settingsAboutPresenter() {
      // About presenter combines cached configuration and localized config with a per-call
      // settings logger.
      return new SettingsAbout.Presenter(provideApplicationConfigurationProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideApplicationContext(), provideHearingAidManager(), provideSettingsAnalyticsLogger(), provideLocalizedConfigProvider.get());
    }

    @Override
    public SettingsAudioStreaming.Presenter settingsAudioStreamingPresenter() {
      // Audio streaming settings with a new feature use case and settings logger.
      return new SettingsAudioStreaming.Presenter(isFeatureAvailableUseCase(), provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideOsSettingsStateObservableProvider.get(), provideAppModeProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideSpapiConnectorHelperProvider.get(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsBilateralControl.Presenter settingsBilateralControlPresenter() {
      return new SettingsBilateralControl.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsClinicDataSharing.Presenter settingsClinicDataSharingPresenter() {
      // Clinic data sharing presenter reads the cached privacy settings DAO.
      return new SettingsClinicDataSharing.Presenter(provideApplicationConfigurationProvider.get(), providePrivacySettingsDaoProvider.get());
    }




    @Override
    public SettingsDataSync.Presenter settingsDataSyncPresenter() {
      // Seven inputs, including the data sync consent poll from DemoAppModule and the root id
      // pass-through.
      return new SettingsDataSync.Presenter(provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideNetworkConnectivityProvider.get(), provideDataSyncDaoProvider.get(), DemoAppModule_ProvideDataSyncConsentPollFactory.provideDataSyncConsentPoll(demoAppModule), provideRootIdProvider(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsFirmwareUpdate.Presenter settingsFirmwareUpdatePresenter() {
      // Firmware update settings use the cached WFU connector.
      return new SettingsFirmwareUpdate.Presenter(DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideConnectorProvider.get(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsNotifications.Presenter settingsNotificationsPresenter() {
      return new SettingsNotifications.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideSettingsAnalyticsLogger());
    }

    @Override
    public Settings.Presenter settingsPresenter() {
      // Thirteen inputs, including a new log-out use case that pairs a new unpair use case with
      // the shared cleaner.
      return new Settings.Presenter(provideConnectorProvider.get(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideNetworkConnectivityProvider.get(), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), DemoAppModule_ProvideErrorStateManagerFactory.provideErrorStateManager(demoAppModule), provideAppModeProvider.get(), provideSettingsAnalyticsLogger(), providePrivacySettingsDaoProvider.get(), providePersonManagerProvider.get(), DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory.provideFeatureAvailabilityStateDao(demoAppModule), provideApplicationConfigurationProvider.get(), logOutUseCase());
    }

    @Override
    public SoundCheckIntro.Presenter soundCheckIntroPresenter() {
      return new SoundCheckIntro.Presenter(DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule));
    }

    @Override
    public SoundCheck.Presenter soundCheckPresenter() {
      // Sound check presenter with cached DAO and operation manager, a per-call filesystem
      // delegate and a new sound check logger.
      return new SoundCheck.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSoundCheckDaoProvider.get(), provideProcessorOperationManagerProvider.get(), provideFilesystemAccessDelegate(), provideOsSettingsStateObservableProvider.get(), DemoAppModule_ProvideSpapiManagerFactory.provideSpapiManager(demoAppModule), provideSpapiConnectorHelperProvider.get(), provideSoundCheckAnalyticsLogger());
    }

    @Override
    public Splash.Presenter splashPresenter() {
      // Splash presenter with a new migration use case, which needs the Cds delegate already set.
      return new Splash.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasConfigurationManager(), provideApplicationConfigurationProvider.get(), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), migrateLegacyFeaturesUseCase());
    }

    @Override
    public Survey.Presenter surveyNotificationPresenter() {
      // Survey presenter over the cached survey accessor and combined notification DAO.
      return new Survey.Presenter(provideSurveyAccessorProvider.get(), provideCombinedNotificationStateDaoProvider.get(), provideFrameworkDependency(), provideSurveyNotificationDelayProvider());
    }

    @Override
    public Uplift.Presenter upliftPresenter() {
      // Eight inputs with a new CheckAccountUpliftUseCase and uplift logger.
      return new Uplift.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideAtlasFactory.provideAtlas(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), DemoAppModule_ProvideSettingsDaoFactory.provideSettingsDao(demoAppModule), provideDomainUploadManagerProvider.get(), provideCdsProvider.get(), new CheckAccountUpliftUseCase(), upliftAnalyticsLogger());
    }

    @Override
    public UpliftSelection.Presenter upliftSelectionPresenter() {
      return new UpliftSelection.Presenter(provideBaseSpapiServiceConnectorProvider.get(), upliftAnalyticsLogger());
    }

    @Override
    public UrlInterceptor.Presenter urlInterceptorPresenter() {
      // URL interceptor presenter with a new enable-feature use case over the cached port.
      return new UrlInterceptor.Presenter(provideBaseSpapiServiceConnectorProvider.get(), DemoAppModule_ProvideAccountManagerFactory.provideAccountManager(demoAppModule), DemoAppModule_ProvideAtlasAccountDaoFactory.provideAtlasAccountDao(demoAppModule), provideDaoCleanerProvider.get(), enableFeatureUseCase(), provideDispatcherProvider.get());
    }

    @Override
    public WelcomeReadyToLogin.Presenter welcomeReadyToLoginPresenter() {
      return new WelcomeReadyToLogin.Presenter(provideNetworkConnectivityProvider.get(), provideWelcomeAnalyticsLogger());
    }

    @Override
    public WfuNotificationModal.Presenter wfuNotificationModalPresenter() {
      // WFU modal presenter with a per-call WFU DAO and the cached connector.
      return new WfuNotificationModal.Presenter(wfuNotificationStateDao(), provideConnectorProvider.get());
    }

    /**
     * Stores the modules that later methods read, then fills all provider fields; the data sync
     * consent module is not stored because only initialize2 needs it.
     */
    private DemoAppComponentImpl(DemoAppModule demoAppModuleParam, UiModule uiModuleParam,
        DefaultBuildDemoModule defaultBuildDemoModuleParam,
        AppUpdateDemoModule appUpdateDemoModuleParam, WelcomeModule welcomeModuleParam,
        PairingModule pairingModuleParam, BondingConsentModule bondingConsentModuleParam,
        DataSyncConsentModule dataSyncConsentModuleParam, ControlsModule controlsModuleParam,
        ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
        AnalyticsModule analyticsModuleParam,
        SoundCheckPresentationModule soundCheckPresentationModuleParam) {

      this.demoAppModule = demoAppModuleParam;
      this.uiModule = uiModuleParam;
      this.analyticsModule = analyticsModuleParam;
      this.appUpdateDemoModule = appUpdateDemoModuleParam;

      this.pairingModule = pairingModuleParam;
      this.viewModelProviderFactoryModule = viewModelProviderFactoryModuleParam;
      this.welcomeModule = welcomeModuleParam;

      this.bondingConsentModule = bondingConsentModuleParam;
      this.controlsModule = controlsModuleParam;

      this.soundCheckPresentationModule = soundCheckPresentationModuleParam;
      this.defaultBuildDemoModule = defaultBuildDemoModuleParam;
      // Must run before initialize2, whose factories capture providers assigned here.
      initialize(demoAppModuleParam, uiModuleParam, defaultBuildDemoModuleParam, appUpdateDemoModuleParam, welcomeModuleParam, pairingModuleParam, bondingConsentModuleParam, dataSyncConsentModuleParam, controlsModuleParam, viewModelProviderFactoryModuleParam, analyticsModuleParam, soundCheckPresentationModuleParam);
      // Completes the provider fields; after this the component is ready for any method call.
      initialize2(demoAppModuleParam, uiModuleParam, defaultBuildDemoModuleParam, appUpdateDemoModuleParam, welcomeModuleParam, pairingModuleParam, bondingConsentModuleParam, dataSyncConsentModuleParam, controlsModuleParam, viewModelProviderFactoryModuleParam, analyticsModuleParam, soundCheckPresentationModuleParam);

    }

    @Override
    public void inject(OnboardingErrorFragment fragment) {
      // The helper returns the fragment, but this method discards it since injection works in
      // place.
      injectOnboardingErrorFragment(fragment);
    }

    @Override
    public void inject(SplashActivity activity) {
      // Only the location services delegate is injected into the splash activity.
      injectSplashActivity(activity);
    }

    @Override
    public void inject(AtlasLoginFragment fragment) {
      injectAtlasLoginFragment(fragment);
    }

    @Override
    public void inject(DataSyncConsentFragment fragment) {
      // Injects the data sync consent view model factory.
      injectDataSyncConsentFragment(fragment);
    }

    @Override
    public void inject(AudioStreamingFragment fragment) {
      injectAudioStreamingFragment(fragment);
    }

    @Override
    public void inject(AudioStreamingSetupFragment fragment) {
      injectAudioStreamingSetupFragment(fragment);
    }

    @Override
    public void inject(FindMyProcessorActivity activity) {
      injectFindMyProcessorActivity(activity);
    }

    @Override
    public void inject(GeolocationFragment fragment) {
      injectGeolocationFragment(fragment);
    }

    @Override
    public void inject(App app) {
      // Triggers the 23-member injection of App.
      injectApp(app);
    }

    @Override
    public void inject(AppJobService service) {
      // Triggers the nine-member injection of the job service.
      injectAppJobService(service);
    }
  }
}
