/*
 * Builds the application's object graph with Dagger. The Builder collects module instances,
 * build() supplies defaults for the optional ones and constructs NormalAppComponentImpl, whose
 * constructor wires every provider field through initialize and then initialize2. Providers
 * wrapped in DoubleCheck create their object on the first get() and return that same object
 * afterwards; the others call their module method or constructor again on each request. Entry
 * points either read a cached provider, call a private helper that builds a fresh object, or
 * construct a screen presenter from those parts. The inject methods copy dependencies into Android
 * classes the framework creates, and two maps route view model classes and WorkManager worker
 * classes to their providers.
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
import com.privario.cds.backup.CdsBackupDataAccess;
import com.privario.cds.backup.CdsBackupRecordDao;
import com.privario.cds.database.CdsSingletonWrapper;
import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository;
import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler;
import com.privario.clientremote.AppDatabase;
import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.android.BluetoothStateProvider;
import com.privario.lego.compattooth.android.DeviceBondChangesProvider;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.lego.haapi.HaDao;
import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule;
import com.privario.nucleussmart.controls.di.ControlsModule;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.data.disk.CdsFeatureAvailabilityStateDao;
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
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadScheduler;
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
import com.privario.nucleussmart.hearingtracker.analytics.DefaultHearingTrackerAnalyticsLogger;
import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider;
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector;
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader;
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
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.manager.AppNotificationManager;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.model.LocalImplantInformationRepository;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.sabretooth.work.DataSyncConsentPoll;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;
import com.privario.wfu.data.FirmwareUpdateStateDao;
import com.couchbase.lite.Collection;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import io.reactivex.Observable;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.FetchAndSaveUserInformationIntoCacheUseCase;
import com.privario.cds.backup.work.QueueCdsBackupWork;
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource;
import com.privario.cds.deviceconfiguration.OfflineFirstDeviceConfigurationRepository;
import com.privario.clientremote.util.RawResourceAttributionsRepository;
import com.privario.nsapi.NsApi;
import com.privario.nsapi.NsApiCdsBackupUploader;
import com.privario.nsapi.NsApiDeviceConfiguration;
import com.privario.nucleussmart.controls.di.ControlsModule_ProvideBatteryStatusReaderFactory;
import com.privario.nucleussmart.controls.model.BatteryStatusReader;
import com.privario.nucleussmart.controls.model.BriefBatteryStatusReader;
import com.privario.nucleussmart.controls.model.DefaultBatteryStatusReader;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.disk.SharedPreferencesSettingsDao;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.manager.SurveyApi;
import com.privario.nucleussmart.core.manager.SurveyConfigurationUriProvider;
import com.privario.nucleussmart.core.manager.SurveyDownloader;
import com.privario.nucleussmart.core.manager.SurveyMatcher;
import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider;
import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiPairingDao;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.CheckFirstInstallUseCase;
import com.privario.nucleussmart.features.appanalytics.services.accessibility.AccessibilityPropertiesUpdaterService;
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateAnalyticsLogger;
import com.privario.nucleussmart.features.appanalytics.services.appstate.AppStateObserver;
import com.privario.nucleussmart.features.appanalytics.services.appstate.ApplicationExitService;
import com.privario.nucleussmart.features.appanalytics.services.bundleid.BundleIdPropertyUpdaterService;
import com.privario.nucleussmart.features.appanalytics.services.features.FeatureAvailabilityObserver;
import com.privario.nucleussmart.features.diagnostics.domain.usecase.UploadDiagnosticsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceSensorService;
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao;
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
import com.privario.nucleussmart.shared.domain.featureavailability.EnableFeatureUseCase;
import com.privario.nucleussmart.shared.services.featureavailability.BuildConfigurationAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.CdsFeatureGatesAdapter;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureGateMigrationTargetAdapter;
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig;
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger;
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger;
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger;
import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.connection.SpapiConnectors;
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.location.LocationServicesConnectedDelegate;
import com.privario.sabretooth.manager.ProcessorOperationManager;
import com.privario.sabretooth.manager.notification.PushNotificationManager;
import com.privario.sabretooth.model.ImplantInformationRepository;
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
import com.privario.spapi.crypto.AtlasSpapiCryptoSessionManager;
import com.privario.spapi.data.SpapiPreferencesDao;
import com.privario.wfu.data.WfuNotificationStateDao;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.GetApplicationExitInformationUseCase;
import com.privario.nucleussmart.features.appanalytics.services.appstate.FirstInstallService;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.FindMyProcessorWarningsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.GetSoundProcessorProximityUseCase;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideFileCacheMetricsProviderFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideHearingGoalsDaoFactory;
import com.privario.nucleussmart.shared.services.hearingdevice.HearingDeviceAdapter;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilityStateAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.EnableFeatureAdapter_Factory;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger_Factory;
import com.privario.sabretooth.model.LocalImplantInformationRepository_Factory;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import com.privario.cds.di.CdsModule_ProvideCdsBackupDataAccessFactory;
import com.privario.cds.di.CdsModule_ProvideCdsBackupUploaderWorkerFactory;
import com.privario.cds.di.CdsModule_ProvideNsApiDeviceConfigurationFactory;
import com.privario.clientremote.util.RawResourceAttributionsRepository_Factory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory;
import com.privario.nucleussmart.controls.di.ControlsViewModelModule_ProvideSurveyViewModelFactory;
import com.privario.nucleussmart.core.data.disk.SharedPreferencesSettingsDao_Factory;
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
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase_Factory;
import com.privario.nucleussmart.features.findmyprocessor.presentation.di.FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService_Factory;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger_Factory;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase_Factory;
import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel_Factory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule_ProvideOnBoardingContextFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory;
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory;
import com.privario.nucleussmart.hearingtracker.analytics.DefaultHearingTrackerAnalyticsLogger_Factory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploadWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDataLogsUploaderFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideSendHearingGoalWorkerFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger_Factory;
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
import com.privario.cds.backup.work.CdsBackupUploadWorker;
import com.privario.cds.di.CdsModule_ProvideCdsBackupUploaderReporterWorkerFactory;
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
import com.privario.nucleussmart.hearingtracker.data.MetricsDao;
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule_ProvideMetricsDaoFactory;
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail;
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploadWorker;
import com.privario.nucleussmart.hearingtracker.work.DeviceConfigurationSyncWorker;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsUploadWorker;
import com.privario.nucleussmart.onboarding.ui.OnboardingBluetoothRequiredDelegate;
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
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.ui.compose.HearingAidOnboardingMenu;
import com.privario.nucleussmart.onboarding.ui.menu.ExtraOnboardingMenuDelegate;
import com.privario.nucleussmart.pairing.screen.Pairing;
import com.privario.nucleussmart.pairing.screen.PairingList;
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest;
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTestContainer;
import com.privario.nucleussmart.settings.screen.SettingsRegulatory;
import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate;
import androidx.lifecycle.ViewModelProvider;
import com.privario.clientremote.connection.RealSpapiServiceDelegate;
import com.privario.nucleussmart.controls.screen.control.RootControl;
import com.privario.nucleussmart.controls.screen.notification.RemoteCheckNotificationModal;
import com.privario.nucleussmart.core.screen.notification.PushNotification;
import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider;
import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort;
import com.privario.nucleussmart.features.soundcheck.presentation.analytics.SoundCheckAnalyticsLogger;
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory;
import com.privario.nucleussmart.features.uplift.presentation.recipient.RecipientInformation;
import com.privario.nucleussmart.onboarding.screen.OnboardingError;
import com.privario.nucleussmart.settings.screen.SettingsAbout;
import com.privario.nucleussmart.shared.domain.file.FileUploader;
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger;
import com.privario.nucleussmart.welcome.di.WelcomeModule_ProvideAnalyticsLoggerFactory;
import com.privario.sabretooth.data.PushNotificationDao;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory;
import com.privario.sabretooth.location.MapViewDelegate;
import com.privario.sabretooth.model.PhoneBatteryState;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.nucleussmart.controls.screen.notification.WfuNotificationModal;
import com.privario.nucleussmart.core.screen.notification.Survey;
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck;
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheckIntro;
import com.privario.nucleussmart.features.uplift.presentation.root.Uplift;
import com.privario.nucleussmart.features.uplift.presentation.selection.UpliftSelection;
import com.privario.nucleussmart.settings.screen.Settings;
import com.privario.nucleussmart.settings.screen.SettingsAudioStreaming;
import com.privario.nucleussmart.settings.screen.SettingsBilateralControl;
import com.privario.nucleussmart.settings.screen.SettingsClinicDataSharing;
import com.privario.nucleussmart.settings.screen.SettingsDataSync;
import com.privario.nucleussmart.settings.screen.SettingsFirmwareUpdate;
import com.privario.nucleussmart.settings.screen.SettingsNotifications;
import com.privario.nucleussmart.welcome.screen.Splash;
import com.privario.nucleussmart.welcome.screen.UrlInterceptor;
import com.privario.nucleussmart.welcome.screen.WelcomeReadyToLogin;





/**
 * Holds no state of its own. The only way in is builder(), and the private constructor stops
 * callers from creating an instance.
 */
@DaggerGenerated
public final class DaggerNormalAppComponent {
  private DaggerNormalAppComponent() {
  }

  /**
   * Each call returns a new, empty Builder, so two builds give two independent graphs, each with
   * its own cached objects and its own component instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Gathers the module instances for one component. Setters can be called in any order and more
   * than once, with the last value kept. A null argument throws NullPointerException at the setter
   * rather than later in build().
   */
  public static final class Builder {
    /**
     * Required. build() throws if this is still null, because no default AppModule is ever created
     * here.
     */
    private AppModule appModule;

    /**
     * Optional. build() substitutes new UiModule() when this is left unset, so a caller only sets
     * it to supply a customised module.
     */
    private UiModule uiModule;

    /**
     * This field and the remaining optional modules are filled with their no-argument constructors
     * when the caller leaves them unset. A module passed in explicitly replaces that default.
     */
    private DefaultBuildModule defaultBuildModule;

    private WelcomeModule welcomeModule;

    private PairingModule pairingModule;

    private BondingConsentModule bondingConsentModule;

    private DataSyncConsentModule dataSyncConsentModule;

    private ControlsModule controlsModule;

    private ViewModelProviderFactoryModule viewModelProviderFactoryModule;

    /**
     * Required, like appModule. It is one of the two modules build() checks instead of
     * default-constructing.
     */
    private AnalyticsModule analyticsModule;

    private SoundCheckPresentationModule soundCheckPresentationModule;

    /**
     * Reachable only through DaggerNormalAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for null, so a missing argument fails
     * here rather than inside the graph. Returning this lets the setters chain.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * A supplied instance is kept as is, and build() then skips creating its own default UiModule.
     */
    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }

    public Builder defaultBuildModule(DefaultBuildModule defaultBuildModule) {
      this.defaultBuildModule = Preconditions.checkNotNull(defaultBuildModule);
      return this;
    }

    public Builder welcomeModule(WelcomeModule welcomeModule) {
      this.welcomeModule = Preconditions.checkNotNull(welcomeModule);
      return this;
    }

    public Builder pairingModule(PairingModule pairingModule) {
      this.pairingModule = Preconditions.checkNotNull(pairingModule);
      return this;
    }

    public Builder bondingConsentModule(BondingConsentModule bondingConsentModule) {
      this.bondingConsentModule = Preconditions.checkNotNull(bondingConsentModule);
      return this;
    }

    /**
     * This module is handed to the component's wiring but not stored on it, so only the provider
     * built from it during initialize2 ever sees it.
     */
    public Builder dataSyncConsentModule(DataSyncConsentModule dataSyncConsentModule) {
      this.dataSyncConsentModule = Preconditions.checkNotNull(dataSyncConsentModule);
      return this;
    }

    public Builder controlsModule(ControlsModule controlsModule) {
      this.controlsModule = Preconditions.checkNotNull(controlsModule);
      return this;
    }

    public Builder viewModelProviderFactoryModule(
        ViewModelProviderFactoryModule viewModelProviderFactoryModule) {
      this.viewModelProviderFactoryModule = Preconditions.checkNotNull(viewModelProviderFactoryModule);
      return this;
    }

    /**
     * One of the two setters that must be called. Skipping it makes build() throw
     * IllegalStateException after the optional defaults have been filled in.
     */
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder soundCheckPresentationModule(
        SoundCheckPresentationModule soundCheckPresentationModule) {
      this.soundCheckPresentationModule = Preconditions.checkNotNull(soundCheckPresentationModule);
      return this;
    }

    /**
     * Validates and completes the module set, then constructs the component, whose constructor
     * wires every provider immediately. Calling build() twice on one Builder reuses the same
     * module objects, including defaults created by the first call, because the null checks then
     * find them set. The two components still keep separate cached instances.
     */
    public NormalAppComponent build() {
      // Throws IllegalStateException naming AppModule when appModule() was never called. This is
      // checked before any default is created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // A default is created only when the field is still null, so a caller-supplied module
      // survives.
      if (uiModule == null) {
        this.uiModule = new UiModule();
      }
      if (defaultBuildModule == null) {
        this.defaultBuildModule = new DefaultBuildModule();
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
      // Checked after the earlier defaults are filled in. A Builder missing both required modules
      // therefore reports AppModule first, and AnalyticsModule only once AppModule is present.
      Preconditions.checkBuilderRequirement(analyticsModule, AnalyticsModule.class);
      if (soundCheckPresentationModule == null) {
        this.soundCheckPresentationModule = new SoundCheckPresentationModule();
      }
      // Hands over every module, including dataSyncConsentModule, which the component reads only
      // during wiring. The argument order matches the NormalAppComponentImpl constructor.
      return new NormalAppComponentImpl(appModule, uiModule, defaultBuildModule, welcomeModule, pairingModule, bondingConsentModule, dataSyncConsentModule, controlsModule, viewModelProviderFactoryModule, analyticsModule, soundCheckPresentationModule);
    }
  }

  /**
   * Implements NormalAppComponent. Provider fields are assigned once, during construction, and are
   * not reassigned afterwards. Objects produced by DoubleCheck providers live as long as this
   * component, so one component means one instance of each cached dependency.
   */
  private static final class NormalAppComponentImpl implements NormalAppComponent {
    /**
     * Unscoped: each get() asks AppModule for the Application again. provideContextProvider and
     * several factories build on it.
     */
    private Provider<Application> provideAppContextProvider;

    private Provider<Context> provideContextProvider;

    /**
     * Cached Couchbase Lite Collection, shared by the processor DAO and the pairing data provider
     * built from it in initialize.
     */
    private Provider<Collection> provideCollectionProvider;

    private Provider<CdsSingletonWrapper> provideCdsSingletonWrapperProvider;

    /**
     * Typed as a plain Provider but holds a DelegateFactory whose target is set partway through
     * initialize. Any get() before that point throws IllegalStateException.
     */
    private Provider<Cds> provideCdsProvider;

    private Provider<CdsBackupDataAccess> provideCdsBackupDataAccessProvider;

    private Provider<CdsBackupRecordDao> provideCdsBackupRecordDaoProvider;

    /**
     * One of several WorkerProvider fields. Each is used only as a value in
     * mapOfClassOfAndProviderOfWorkerProvider, keyed by the worker class it serves.
     */
    private Provider<WorkerProvider> provideCdsBackupUploaderWorkerProvider;

    /**
     * Cached adapter combining the Mixpanel adapter and the log adapter. Nearly every analytics
     * logger in this graph takes it, directly or through a provider.
     */
    private Provider<AnalyticsAdapter> provideAnalyticsAdapterProvider;

    /**
     * Cached connector to BaseSpapiService, passed to most presenters, view models and the
     * diagnostics service. One connector instance is shared across the whole component.
     */
    private Provider<BaseSpapiService.Connector<BaseSpapiService>> provideBaseSpapiServiceConnectorProvider;

    private Provider<CompatBluetoothManager> provideCompatBluetoothManagerProvider;

    private Provider<AtlasDao> provideAtlasDaoProvider;

    private Provider<Atlas> provideAtlasProvider;

    private Provider<AppNotificationManager> provideAppNotificationManagerProvider;

    private Provider<ClientRemoteNotificationStateDao> provideCombinedNotificationStateDaoProvider;

    private Provider<AlertsAnalyticsLogger> provideAlertsAnalyticsLoggerProvider;

    /**
     * Cached AppMode from AppModule, read by the hearing tracker, home navigation, settings and
     * audio streaming presenters.
     */
    private Provider<AppMode> provideAppModeProvider;

    private Provider<AnalyticsPropertyManager> provideAnalyticsPropertyManagerProvider;

    /**
     * Unscoped: each get() asks AppModule for a FeatureAvailabilityDao over the cached
     * AppDatabase. The private featureAvailabilityDao() helper does the same for direct
     * construction.
     */
    private Provider<FeatureAvailabilityDao> provideFeatureDaoProvider;

    private Provider<FeatureAvailabilityAnalyticsLogger> featureAvailabilityAnalyticsLoggerProvider;

    private Provider<DefaultFeatureAvailabilitySynchroniserAdapter> defaultFeatureAvailabilitySynchroniserAdapterProvider;

    private Provider<DefaultFeatureAvailabilitySyncSchedulerAdapter> defaultFeatureAvailabilitySyncSchedulerAdapterProvider;

    private Provider<DefaultFeatureAvailabilityStateAdapter> defaultFeatureAvailabilityStateAdapterProvider;

    private Provider<FeatureAvailabilityStateDao> provideFeatureAvailabilityStateDaoProvider;

    private Provider<FeatureAvailabilitySyncSchedulerPort> bindFeatureAvailabilitySyncSchedulerPortProvider;

    private Provider<FeatureAvailabilitySynchroniserPort> bindFeatureAvailabilitySynchroniserPortProvider;

    /**
     * defaultFeatureAvailabilityStateAdapterProvider is unscoped, but this binding wraps it in
     * DoubleCheck. Every consumer of the port therefore shares one adapter, and the raw factory is
     * not read anywhere else.
     */
    private Provider<FeatureAvailabilityStatePort> bindFeatureAvailabilityStatePortProvider;

    private Provider<AtlasAccountDao> provideAtlasAccountDaoProvider;

    private Provider<AtlasConfigurationManager> provideAtlasConfigurationManagerProvider;

    private Provider<AudioFocusRequestManager> provideAudioFocusRequestManagerProvider;

    private Provider<DataSyncAnalyticsLogger> dataSyncAnalyticsLoggerProvider;

    private Provider<DataSyncDao> provideDataSyncDaoProvider;

    private Provider<DataSyncSettingsDao> provideDataSyncSettingsDaoProvider;

    private Provider<DataSyncConsentUploadScheduler> provideDataSyncConsentWorkSchedulerProvider;

    private Provider<WorkerProvider> provideDataSyncConsentUploadWorkerProvider;

    private Provider<WorkerProvider> provideDomainUploadWorkerProvider;

    private Provider<DataSyncConsentPoll> provideDataSyncConsentPollProvider;

    private Provider<AmazonSupportBucketFileUploader> amazonSupportBucketFileUploaderProvider;

    private Provider<AnalyticsGroupIdUpdater> provideAnalyticsGroupIdUpdaterProvider;

    private Provider<DefaultFindMyProcessorAnalyticsLogger> defaultFindMyProcessorAnalyticsLoggerProvider;

    private Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateUseCaseProvider;

    private Provider<AndroidDeviceLocationSettingsService> androidDeviceLocationSettingsServiceProvider;

    private Provider<DefaultProcessorLocationsUseCase> defaultProcessorLocationsUseCaseProvider;

    private Provider<DeviceLocationPort> provideDeviceLocationPortProvider;

    private Provider<FindMyProcessorSettingsPort> provideFindMyProcessorSettingsPortProvider;

    /**
     * Cached database. FeatureAvailabilityDao, HearingTrackerDao, CdsBackupRecordDao and the local
     * device configuration DAO all come from this one instance through AppModule.
     */
    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<LocalImplantInformationRepository> localImplantInformationRepositoryProvider;

    private Provider<CdsFeatureAvailabilityStateDao> provideCdsFeatureAvailabilityStateDaoProvider;

    private Provider<DeviceConfigurationRepository> provideDeviceConfigurationRepositoryProvider;

    private Provider<WorkerProvider> provideDeviceConfigurationSyncWorkerProvider;

    private Provider<DeviceConfigurationWorkScheduler> provideDeviceConfigurationWorkSchedulerProvider;

    /**
     * Cached DataCleanerAdapter with the longest dependency list in the graph. Pairing, settings,
     * bonding consent, error state and URL interceptor code all take it, so it is assigned before
     * those providers in initialize2.
     */
    private Provider<DataCleanerAdapter> provideDaoCleanerProvider;

    private Provider<FirmwareUpdateStateDao> provideFirmwareUpdateStateDaoProvider;

    private Provider<FirmwareUpdateAnalyticsLogger> firmwareUpdateAnalyticsLoggerProvider;

    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider;

    /**
     * Built from NsaCoreModule from the analytics adapter and NsApi. It is separate from
     * provideDataLogsUploadWorkerProvider above and is registered under a different worker key in
     * the worker map.
     */
    private Provider<WorkerProvider> provideDataLogsUploadWorkerProvider2;

    private Provider<DataLogsUploader> provideDataLogsUploaderProvider;

    private Provider<DataLogCollectionIntervalProvider> provideDataLogCollectionIntervalProvider;

    private Provider<DataLogConnector> provideDataLogConnectorProvider;

    private Provider<FileCacheMetricsProvider> provideFileCacheMetricsProvider;

    private Provider<AnalyticsDistinctIdProvider> provideAnalyticsDistinctIdProvider;

    private Provider<AccountManager> provideAccountManagerProvider;

    /**
     * Yields HearingAidAnalyticsLogger. provideAnalyticsLoggerProvider2 yields
     * PairingAnalyticsLogger; the numeric suffix only separates two providers whose names would
     * otherwise clash.
     */
    private Provider<HearingAidAnalyticsLogger> provideAnalyticsLoggerProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<DefaultHearingTrackerAnalyticsLogger> defaultHearingTrackerAnalyticsLoggerProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<HaDao> provideHearingAidDaoProvider;

    private Provider<DeviceBondChangesProvider> provideDeviceBondChangesProvider;

    private Provider<BluetoothStateProvider> provideBluetoothStateProvider;

    private Provider<LogFileProvider> provideGnLogFileProvider;

    private Provider<DefaultAudioStreamingViewModel> defaultAudioStreamingViewModelProvider;

    private Provider<DefaultAudioStreamingSetupViewModel> defaultAudioStreamingSetupViewModelProvider;

    private Provider<DefaultSystemSoundsViewModel> defaultSystemSoundsViewModelProvider;

    private Provider<NucleusSmartCommonAnalyticsLogger> provideCommonAnalyticsLoggerProvider;

    private Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider;

    private Provider<DefaultNearbyPermissionViewModel> defaultNearbyPermissionViewModelProvider;

    private Provider<DefaultOnboardingLocationPermissionViewModel> defaultOnboardingLocationPermissionViewModelProvider;

    private Provider<DefaultSetupCompletedViewModel> defaultSetupCompletedViewModelProvider;

    private Provider<DefaultOnboardingNotificationsPermissionViewModel> defaultOnboardingNotificationsPermissionViewModelProvider;

    /**
     * Unscoped: each get() asks AppModule for the Observable of ApplicationState. Entry points
     * that need it call the AppModule factory method directly instead.
     */
    private Provider<Observable<ApplicationState>> provideAppStateObservableProvider;

    private Provider<Observable<ErrorState>> provideErrorStateObservableProvider;

    private Provider<ErrorStateManager> provideErrorStateManagerProvider;

    private Provider<FrameworkDependency> provideFrameworkDependencyProvider;

    private Provider<PairingAnalyticsLogger> provideAnalyticsLoggerProvider2;

    private Provider<FilesystemAccessDelegate> provideFilesystemAccessDelegateProvider;

    private Provider<AbstractBluetoothDeviceManager> provideAndroidBluetoothDeviceManagerProvider;

    private Provider<AbstractDeviceManager> provideAbstractDeviceManagerProvider;

    private Provider<DeviceManager> provideDeviceManagerProvider;

    private Provider<HaManager> provideHearingAidManagerProvider;

    /**
     * Uncached pass-through of the cached HaManager above through DefaultBuildRealAndDemoModule.
     * View models, the device manager and the DAO cleaner are given this form.
     */
    private Provider<HaManager> provideHearingAidManagerProvider2;

    /**
     * provideFrameworkDependencyProvider caches the shared-module instance. This ...2 provider
     * passes it through DefaultBuildRealAndDemoModule on each get() without caching, and it is
     * what dependent factories receive.
     */
    private Provider<FrameworkDependency> provideFrameworkDependencyProvider2;

    private Provider<AttributionsRepository> bindsAttributionsRepositoryProvider;

    private Provider<CollectDiagnosticsService> collectDiagnosticsServiceProvider;

    private Provider<WorkerProvider> provideFeatureAvailabilitySyncWorkerProvider;

    private Provider<DomainUploadManager> provideDomainUploadManagerProvider;

    private Provider<HearingAidOnboardingNavigation> provideHearingAidOnboardingNavigationProvider;

    private Provider<ViewModel> provideHearingAidOnboardingViewModelProvider;

    private Provider<ViewModel> provideConnectViewModelProvider;

    private Provider<ViewModel> provideGeolocationViewModelProvider;

    /**
     * Kept as the concrete factory type because DefaultDataSyncConsentViewModel_Factory_Impl needs
     * that type to build the assisted factory held in factoryProvider.
     */
    private DefaultDataSyncConsentViewModel_Factory defaultDataSyncConsentViewModelProvider;

    /**
     * Supplies DefaultDataSyncConsentViewModel.Factory to DataSyncConsentFragment. That view model
     * is absent from mapOfClassOfAndProviderOfViewModel, so the fragment builds it through this
     * factory instead.
     */
    private Provider<DefaultDataSyncConsentViewModel.Factory> factoryProvider;

    private Provider<DefaultDataSyncConsentLoadingViewModel> defaultDataSyncConsentLoadingViewModelProvider;

    private Provider<DefaultUpliftLoadingViewModel> defaultUpliftLoadingViewModelProvider;

    private Provider<EnableFeaturePort> bindEnableFeaturePortProvider;

    private Provider<EnableFeatureAdapter> enableFeatureAdapterProvider;

    private Provider<BluetoothConnectivityPort> provideBluetoothConnectivityPortProvider;


    private Provider<HearingAidStateDao> provideHearingAidStateDaoProvider;
    private Provider<HearingGoalsDao> provideHearingGoalsDaoProvider;
    private Provider<HearingTrackerDao> provideHearingTrackerDaoProvider;
    private Provider<ViewModel> provideHearingTrackerGoalViewModelProvider;
    private Provider<ViewModel> provideHearingTrackerTipsViewModelProvider;
    private Provider<HearingGoalsWorkScheduler> provideHearingTrackerWorkSchedulerProvider;
    private Provider<ImplantInformationRepository> provideImplantInformationRepositoryProvider;
    private Provider<LocalDeviceConfigurationDataSource> provideLocalDeviceConfigDaoProvider;
    private Provider<LocalizedConfig> provideLocalizedConfigProvider;
    private Provider<LocationServicesConnectedDelegate> provideLocationServicesConnectedDelegateProvider;
    private Provider<LocationSettingsUtils> provideLocationSettingsUtilsProvider;
    private Provider<LogFileProvider> provideLogFileProvider;
    private Provider<MixpanelAPI> provideMixpanelProvider;
    private Provider<NetworkConnectivity> provideNetworkConnectivityProvider;
    private Provider<NotificationAnalyticsLogger> provideNotificationAnalyticsLoggerProvider;
    private Provider<NotificationStateDao> provideNotificationStateDaoProvider;
    private Provider<NsApiCdsBackupUploader> provideNsApiCdsBackupUploaderProvider;
    private Provider<NsApiDeviceConfiguration> provideNsApiDeviceConfigurationProvider;
    private Provider<NsApi> provideNsApiProvider;
    /**
     * What consumers receive as NsApi. It caches the result of passing the cached
     * provideNsApiProvider through DefaultBuildRealAndDemoModule, so both layers hold one instance
     * each.
     */
    private Provider<NsApi> provideNsApiProvider2;
    private Provider<NucleusSmartAnalyticsLogger> provideNucleusSmartAnalyticsLoggerProvider;
    private Provider<OfflineFirstDeviceConfigurationRepository> provideOfflineFirstDeviceConfigurationRepositoryProvider;
    private Provider<OnboardingScreenResolver> provideOnboardingScreenResolverProvider;
    private Provider<OsSettingsStateObservable> provideOsSettingsStateObservableProvider;
    private Provider<PairHearingAidDelayProvider> providePairHearingAidDelayProvider;
    /**
     * Uncached pass-through of the cached delay provider through DefaultBuildRealAndDemoModule.
     * SpapiConnectors takes this form.
     */
    private Provider<PairHearingAidDelayProvider> providePairHearingAidDelayProvider2;
    private Provider<ViewModel> providePairingConnectionViewModelProvider;
    private Provider<PairingDao> providePairingDataProvider;
    private Provider<ViewModel> providePairingGuideViewModelProvider;
    private Provider<ViewModel> providePairingPreparationViewModelProvider;
    private Provider<PermissionsStateManager> providePermissionsStateManagerProvider;
    private Provider<LoggedInUserManager> providePersonManagerProvider;
    private Provider<PrivacySettingsDao> providePrivacySettingsDaoProvider;
    private Provider<ProcessorDao> provideProcessorDaoProvider;
    private Provider<ProcessorOperationManager> provideProcessorOperationManagerProvider;
    private Provider<PushNotificationManager> providePushNotificationManagerProvider;
    private Provider<QueueCdsBackupWork> provideQueueCdsBackupWorkProvider;
    /**
     * Cached real configuration manager. provideAtlasConfigurationManagerProvider wraps it through
     * DefaultBuildRealAndDemoModule without caching, and that wrapped form is what consumers and
     * entry points get.
     */
    private Provider<AtlasConfigurationManager> provideRealAtlasConfigurationManagerProvider;
    private Provider<RemoteAssistAnalyticsLogger> provideRemoteAssistAnalyticsLoggerProvider;
    private Provider<ViewModel> provideRestartSoundProcessorDialogViewModelProvider;
    private Provider<SoundProcessorRestarter> provideRestartSoundProcessorRestarterProvider;
    private Provider<RootIdProvider> provideRootIdProvider;
    /**
     * Uncached pass-through of the cached root id provider. Cds, DAOs, view models and workers all
     * depend on this form rather than the inner field.
     */
    private Provider<RootIdProvider> provideRootIdProvider2;
    private Provider<ViewModel> provideScanViewModelProvider;
    /**
     * Scan view model from the pairing module. provideScanViewModelProvider is the hearing aid
     * onboarding one, built from a different module and different dependencies.
     */
    private Provider<ViewModel> provideScanViewModelProvider2;
    private Provider<WorkerProvider> provideSendHearingGoalWorkerProvider;
    private Provider<ViewModel> provideSetUpHearingAidViewModelProvider;
    private Provider<ViewModel> provideSettingsAccountDeletionViewModelProvider;
    private Provider<ViewModel> provideSettingsAttributionsViewModelProvider;
    private Provider<SettingsDao> provideSettingsDaoProvider;
    private Provider<ViewModel> provideSettingsDiagnosticsViewModelProvider;
    private Provider<ViewModel> provideSoftObsoleteViewModelProvider;
    private Provider<SoundCheckDao> provideSoundCheckDaoProvider;
    private Provider<ViewModel> provideSoundProcessorPairingGuideViewModelProvider;
    private Provider<ViewModel> provideSoundProcessorPairingSelectionViewModelProvider;
    private Provider<SpapiConnectorHelper> provideSpapiConnectorHelperProvider;
    private Provider<SpapiConnectors> provideSpapiConnectorsProvider;
    private Provider<AtlasSpapiCryptoSessionManager> provideSpapiCryptoSessionManagerProvider;
    private Provider<SpapiDeviceTokenManager> provideSpapiDeviceTokenManagerProvider;
    private Provider<SpapiManager> provideSpapiManagerProvider;
    private Provider<SpapiPairingDao> provideSpapiPairingDaoProvider;
    private Provider<SpapiPreferencesDao> provideSpapiPreferencesDaoProvider;
    private Provider<StorageUseInformationProvider> provideStorageUseInformationProvider;
    private Provider<SurveyAccessor> provideSurveyAccessorProvider;
    private Provider<SurveyApi> provideSurveyApiProvider;
    private Provider<SurveyConfigurationUriProvider> provideSurveyConfigurationUriProvider;
    /**
     * Uncached pass-through of the cached survey URI provider; the survey API is built from this
     * form.
     */
    private Provider<SurveyConfigurationUriProvider> provideSurveyConfigurationUriProvider2;
    private Provider<SurveyDownloader> provideSurveyDownloaderProvider;
    private Provider<WorkerProvider> provideSurveyDownloaderWorkerProvider;
    private Provider<SurveyMatcher> provideSurveyMatcherProvider;
    private Provider<SurveyNotificationDelayProvider> provideSurveyNotificationDelayProvider;
    private Provider<ViewModel> provideSurveyViewModelProvider;
    private Provider<TimerManager> provideTimerManagerProvider;
    private Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> provideUpdateIntervalProvider;
    private Provider<WfuNotificationStateDao> provideWfuNotificationStateDaoProvider;
    private Provider<LogAnalyticsAdapter> providesLogAdapterProvider;
    private Provider<MixpanelAnalyticsAdapter> providesMixpanelAdapterProvider;
    private Provider<RawResourceAttributionsRepository> rawResourceAttributionsRepositoryProvider;
    private Provider<SettingsAnalyticsLogger> settingsAnalyticsLoggerProvider;
    private Provider<SharedPreferencesSettingsDao> sharedPreferencesSettingsDaoProvider;
    private Provider<StreamingSetupAnalyticsLogger> streamingSetupAnalyticsLoggerProvider;
    private Provider<UploadDiagnosticsUseCase> uploadDiagnosticsUseCaseProvider;
    private final NormalAppComponentImpl normalAppComponentImpl = this;
    /**
     * Module references kept for entry points and private helpers, which call module methods
     * directly instead of through stored providers. DataSyncConsentModule is not among them
     * because only initialize2 uses it.
     */
    private final AppModule appModule;
    private final UiModule uiModule;
    private final DefaultBuildModule defaultBuildModule;
    private final AnalyticsModule analyticsModule;
    private final PairingModule pairingModule;
    private final ViewModelProviderFactoryModule viewModelProviderFactoryModule;
    private final WelcomeModule welcomeModule;
    private final BondingConsentModule bondingConsentModule;
    private final ControlsModule controlsModule;
    private final SoundCheckPresentationModule soundCheckPresentationModule;

    /**
     * A new use case per call around the shared EnableFeaturePort. urlInterceptorPresenter is its
     * only caller here.
     */
    private EnableFeatureUseCase enableFeatureUseCase() {
      return new EnableFeatureUseCase(bindEnableFeaturePortProvider.get());
    }

    /**
     * A new service per call on the application context and shared adapter. It is one of the three
     * updaters collected in setOfAnalyticsPropertyUpdaterPort.
     */
    private AccessibilityPropertiesUpdaterService accessibilityPropertiesUpdaterService() {
      return new AccessibilityPropertiesUpdaterService(provideApplicationContext(), provideAnalyticsAdapterProvider.get());
    }

    /**
     * Builds a fresh chain per call: the use case wraps a new FirstInstallService over the
     * application context. appStateObserver is its only caller.
     */
    private CheckFirstInstallUseCase checkFirstInstallUseCase() {
      return new CheckFirstInstallUseCase(firstInstallService());
    }

    private AppStateAnalyticsLogger appStateAnalyticsLogger() {
      return new AppStateAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    /**
     * Assembled fresh for each injectApp call. The state logger, first-install check and
     * exit-information chain are all new objects, and only the analytics adapter inside them is
     * shared.
     */
    private AppStateObserver appStateObserver() {
      return new AppStateObserver(provideApplicationContext(), appStateAnalyticsLogger(),
          checkFirstInstallUseCase(), getApplicationExitInformationUseCase());
    }

    private ApplicationExitService applicationExitService() {
      return new ApplicationExitService(provideApplicationContext());
    }

    /**
     * Takes Atlas straight from AppModule rather than from a stored provider, plus the cached
     * AtlasAccountDao. atlasLoginPresenter is its only caller.
     */
    private FetchAndSaveUserInformationIntoCacheUseCase fetchAndSaveUserInformationIntoCacheUseCase(
        ) {
      return new FetchAndSaveUserInformationIntoCacheUseCase(AppModule_ProvideAtlasFactory.provideAtlas(appModule), provideAtlasAccountDaoProvider.get());
    }

    /**
     * Wraps the cached ApplicationConfiguration. It supplies the build-time side of
     * isFeatureAvailableUseCase.
     */
    private BuildConfigurationAdapter buildConfigurationAdapter() {
      return new BuildConfigurationAdapter(provideApplicationConfigurationProvider.get());
    }

    /**
     * Reads the Cds delegate, so it only works once initialize has set that delegate. It is
     * reached through migrateLegacyFeaturesUseCase from splashPresenter, which runs after
     * construction.
     */
    private CdsFeatureGatesAdapter cdsFeatureGatesAdapter() {
      return new CdsFeatureGatesAdapter(provideCdsProvider.get(), provideApplicationConfigurationProvider.get(), provideDispatcherProvider.get());
    }

    /**
     * Calls AppModule directly with the cached AppDatabase, matching what
     * provideFeatureDaoProvider does for factory-based consumers.
     */
    private FeatureAvailabilityDao featureAvailabilityDao() {
      return AppModule_ProvideFeatureDaoFactory.provideFeatureDao(appModule, provideAppDatabaseProvider.get());
    }

    private FeatureAvailabilityAnalyticsLogger featureAvailabilityAnalyticsLogger() {
      return new FeatureAvailabilityAnalyticsLogger(provideAnalyticsPropertyManagerProvider.get());
    }

    /**
     * The logger and the DAO are new per call. App receives the result through injectApp.
     */
    private FeatureAvailabilityObserver featureAvailabilityObserver() {
      return new FeatureAvailabilityObserver(featureAvailabilityAnalyticsLogger(), featureAvailabilityDao());
    }

    /**
     * Pairs a new FeatureAvailabilityDao with a new analytics logger as the target side of
     * migrateLegacyFeaturesUseCase; cdsFeatureGatesAdapter is the source side.
     */
    private DefaultFeatureGateMigrationTargetAdapter defaultFeatureGateMigrationTargetAdapter() {
      return new DefaultFeatureGateMigrationTargetAdapter(featureAvailabilityDao(), featureAvailabilityAnalyticsLogger());
    }

    private AndroidDeviceSensorService androidDeviceSensorService() {
      return new AndroidDeviceSensorService(provideApplicationContext());
    }

    /**
     * Direct-construction counterpart of androidDeviceLocationSettingsServiceProvider. Presenters
     * receive it through observeLocationSettingsStateUseCase, while the geolocation view model
     * uses the provider chain.
     */
    private AndroidDeviceLocationSettingsService androidDeviceLocationSettingsService() {
      return new AndroidDeviceLocationSettingsService(provideApplicationContext(), provideLocationSettingsUtilsProvider.get(), provideDispatcherProvider.get());
    }

    /**
     * Built fresh over the shared adapter and a new common logger.
     * provideFindMyProcessorAnalyticsLogger and findMyProcessorProximityPresenter both call it.
     */
    private DefaultFindMyProcessorAnalyticsLogger defaultFindMyProcessorAnalyticsLogger() {
      return new DefaultFindMyProcessorAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    private DefaultHearingTrackerAnalyticsLogger defaultHearingTrackerAnalyticsLogger() {
      return new DefaultHearingTrackerAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    /**
     * Sixteen arguments in the same order as CollectDiagnosticsService_Factory.create in
     * initialize2. It mixes cached providers with freshly built permissions, hearing aid and Atlas
     * objects, and is exposed as CollectDiagnosticsPort.
     */
    private CollectDiagnosticsService collectDiagnosticsService() {
      return new CollectDiagnosticsService(provideFilesystemAccessDelegateProvider.get(), provideAnalyticsDistinctIdProvider.get(), provideApplicationConfigurationProvider.get(), provideCompatBluetoothManagerProvider.get(), provideDispatcherProvider.get(), providePermissionsStateManager(), provideBaseSpapiServiceConnectorProvider.get(), provideCdsProvider.get(), provideSettingsDaoProvider.get(), provideHearingAidManager(), AppModule_ProvideAtlasFactory.provideAtlas(appModule), AppModule_ProvideAtlasDaoFactory.provideAtlasDao(appModule), provideAtlasAccountDaoProvider.get(), provideLogFileProvider.get(), provideGnLogFileProvider.get(), provideStorageUseInformationProvider.get());
    }

    private BundleIdPropertyUpdaterService bundleIdPropertyUpdaterService() {
      return new BundleIdPropertyUpdaterService(provideApplicationContext(), provideAnalyticsPropertyManagerProvider.get());
    }

    /**
     * ControlsModule decides which BatteryStatusReader to return, given a new
     * DefaultBatteryStatusReader as input. Each call starts from a new default reader.
     */
    private BatteryStatusReader batteryStatusReader() {
      return ControlsModule_ProvideBatteryStatusReaderFactory.provideBatteryStatusReader(controlsModule, new DefaultBatteryStatusReader());
    }

    /**
     * Wraps a fresh reader from batteryStatusReader(). The brief status and alerts modal
     * presenters each get their own.
     */
    private BriefBatteryStatusReader briefBatteryStatusReader() {
      return new BriefBatteryStatusReader(batteryStatusReader());
    }

    /**
     * A new uploader per call, built from the application context and configuration. It is
     * returned as FileUploader by providesFileUploader.
     */
    private AmazonSupportBucketFileUploader amazonSupportBucketFileUploader() {
      return new AmazonSupportBucketFileUploader(provideApplicationContext(), provideApplicationConfigurationProvider.get());
    }



    /**
     * Calls the module with the application context. metricsDao uses it, while the DAO cleaner
     * gets the factory-based provideFileCacheMetricsProvider instead.
     */
    private FileCacheMetricsProvider fileCacheMetricsProvider() {
      return HearingTrackerModule_ProvideFileCacheMetricsProviderFactory.provideFileCacheMetricsProvider(provideApplicationContext());
    }

    /**
     * Combines the FindMyProcessor settings port from AppModule, a new HearingDeviceAdapter and
     * the cached Bluetooth connectivity port. findMyProcessorPresenter consumes it.
     */
    private FindMyProcessorWarningsUseCase findMyProcessorWarningsUseCase() {
      return new FindMyProcessorWarningsUseCase(AppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(appModule), hearingDeviceAdapter(), provideBluetoothConnectivityPortProvider.get());
    }

    private FirmwareUpdateAnalyticsLogger firmwareUpdateAnalyticsLogger() {
      return new FirmwareUpdateAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    private FirstInstallService firstInstallService() {
      return new FirstInstallService(provideApplicationContext());
    }

    private GetApplicationExitInformationUseCase getApplicationExitInformationUseCase() {
      return new GetApplicationExitInformationUseCase(applicationExitService());
    }

    /**
     * The proximity use case sits over a new LocatableSoundProcessorService, which itself gets a
     * new sensor service on each call.
     */
    private GetSoundProcessorProximityUseCase getSoundProcessorProximityUseCase() {
      return new GetSoundProcessorProximityUseCase(locatableSoundProcessorService());
    }

    /**
     * Built anew on each call from the cleaner, connector, dispatcher, a new connector helper, OS
     * settings, the Spapi manager and a new common logger. The warnings and unpair use cases
     * therefore each hold their own adapter.
     */
    private HearingDeviceAdapter hearingDeviceAdapter() {
      return new HearingDeviceAdapter(provideDaoCleanerProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideDispatcherProvider.get(), provideSpapiConnectorHelper(), provideOsSettingsStateObservableProvider.get(), provideSpapiManagerProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    /**
     * Passes a new SharedPreferencesSettingsDao on each call, while provideHearingGoalsDaoProvider
     * reaches the same module method through factories. The hearing tracker detail presenter uses
     * this form.
     */
    private HearingGoalsDao hearingGoalsDao() {
      return HearingTrackerModule_ProvideHearingGoalsDaoFactory.provideHearingGoalsDao(provideNsApiProvider2.get(), sharedPreferencesSettingsDao(), provideHearingTrackerWorkSchedulerProvider.get());
    }

    /**
     * A fresh DAO from the cached AppDatabase; provideDataLogsUploader is its caller.
     */
    private HearingTrackerDao hearingTrackerDao() {
      return AppModule_ProvideHearingTrackerDaoFactory.provideHearingTrackerDao(appModule, provideAppDatabaseProvider.get());
    }




    /**
     * First half of the wiring, run by the constructor before initialize2. Each create() call
     * captures the provider objects it is passed at that moment, so a field must be assigned above
     * any line that hands it on. A field that is still null would be captured as null and fail
     * only when get() later runs. The module parameters are the same objects the final fields
     * already hold.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam, final UiModule uiModuleParam,
        final DefaultBuildModule defaultBuildModuleParam, final WelcomeModule welcomeModuleParam,
        final PairingModule pairingModuleParam, final BondingConsentModule bondingConsentModuleParam,
        final DataSyncConsentModule dataSyncConsentModuleParam, final ControlsModule controlsModuleParam,
        final ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
        final AnalyticsModule analyticsModuleParam,
        final SoundCheckPresentationModule soundCheckPresentationModuleParam) {
      // The connector is cached first because many later providers, from SpapiConnectorHelper to
      // the DAO cleaner, take it.
      this.provideBaseSpapiServiceConnectorProvider = DoubleCheck.provider(AppModule_ProvideBaseSpapiServiceConnectorFactory.create(appModuleParam));
      this.provideAppContextProvider = AppModule_ProvideAppContextFactory.create(appModuleParam);
      // Configuration is derived from the Application provider and cached. The database, Spapi
      // manager, notification DAOs and hearing aid manager below all depend on it.
      this.provideApplicationConfigurationProvider = DoubleCheck.provider(AppConfigModule_ProvideApplicationConfigurationFactory.create(provideAppContextProvider));
      this.provideRealAtlasConfigurationManagerProvider = DoubleCheck.provider(AppModule_ProvideRealAtlasConfigurationManagerFactory.create(appModuleParam, provideApplicationConfigurationProvider));
      this.provideFrameworkDependencyProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideFrameworkDependencyFactory.create());
      this.provideCollectionProvider = DoubleCheck.provider(AppModule_ProvideCollectionFactory.create(appModuleParam));
      this.provideDispatcherProvider = DoubleCheck.provider(AppConfigModule_ProvideDispatcherProviderFactory.create());
      // ProcessorDao shares the cached Collection and dispatcher provider, so both lines above
      // must stay ahead of it.
      this.provideProcessorDaoProvider = DoubleCheck.provider(AppModule_ProvideProcessorDaoFactory.create(appModuleParam, provideCollectionProvider, provideDispatcherProvider));
      this.provideMixpanelProvider = DoubleCheck.provider(AnalyticsModule_ProvideMixpanelFactory.create(analyticsModuleParam));
      this.providesMixpanelAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvidesMixpanelAdapterFactory.create(analyticsModuleParam, provideMixpanelProvider));
      this.provideFilesystemAccessDelegateProvider = DoubleCheck.provider(AppModule_ProvideFilesystemAccessDelegateFactory.create(appModuleParam, provideAppContextProvider));
      this.providesLogAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvidesLogAdapterFactory.create(analyticsModuleParam, provideFilesystemAccessDelegateProvider));
      // Last step of the analytics chain. The Mixpanel client feeds a Mixpanel adapter, the
      // filesystem delegate feeds a log adapter, and this provider combines both. Each step is
      // cached, so every logger shares one combined adapter.
      this.provideAnalyticsAdapterProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsAdapterFactory.create(analyticsModuleParam, providesMixpanelAdapterProvider, providesLogAdapterProvider));
      this.provideAnalyticsPropertyManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsPropertyManagerFactory.create(analyticsModuleParam, provideAnalyticsAdapterProvider));
      // Unscoped: every get() constructs a new FirmwareUpdateAnalyticsLogger over the shared
      // adapter. The NucleusSmart logger below receives this provider, not an instance.
      this.firmwareUpdateAnalyticsLoggerProvider = FirmwareUpdateAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.provideNucleusSmartAnalyticsLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvideNucleusSmartAnalyticsLoggerFactory.create(analyticsModuleParam, provideAnalyticsAdapterProvider, provideAnalyticsPropertyManagerProvider, firmwareUpdateAnalyticsLoggerProvider));
      // The account DAO needs the NucleusSmart logger and NsApi needs the account DAO, so these
      // three lines follow that dependency chain.
      this.provideAtlasAccountDaoProvider = DoubleCheck.provider(AppModule_ProvideAtlasAccountDaoFactory.create(appModuleParam, provideNucleusSmartAnalyticsLoggerProvider));
      this.provideNsApiProvider = DoubleCheck.provider(AppModule_ProvideNsApiFactory.create(appModuleParam, provideAtlasAccountDaoProvider));
      this.provideNsApiProvider2 = DoubleCheck.provider(DefaultBuildRealAndDemoModule_ProvideNsApiFactory.create(provideNsApiProvider));
      // Unscoped: AppModule is asked for a DataSyncSettingsDao on each get(). The DataSyncDao
      // below and the consent upload worker in initialize2 take this provider.
      this.provideDataSyncSettingsDaoProvider = AppModule_ProvideDataSyncSettingsDaoFactory.create(appModuleParam);
      this.provideDataSyncConsentWorkSchedulerProvider = DoubleCheck.provider(AppModule_ProvideDataSyncConsentWorkSchedulerFactory.create(appModuleParam));
      // Cached DataSyncDao combining NsApi, the settings DAO, the consent work scheduler and
      // dispatchers. The consent poll on the next line depends on it, and Cds takes it later as
      // well.
      this.provideDataSyncDaoProvider = DoubleCheck.provider(AppModule_ProvideDataSyncDaoFactory.create(appModuleParam, provideNsApiProvider2, provideDataSyncSettingsDaoProvider, provideDataSyncConsentWorkSchedulerProvider, provideDispatcherProvider));
      this.provideDataSyncConsentPollProvider = DoubleCheck.provider(AppModule_ProvideDataSyncConsentPollFactory.create(appModuleParam, provideDataSyncDaoProvider));
      this.provideNetworkConnectivityProvider = DoubleCheck.provider(AppModule_ProvideNetworkConnectivityFactory.create(appModuleParam));
      this.provideBluetoothStateProvider = DoubleCheck.provider(AppModule_ProvideBluetoothStateProviderFactory.create(appModuleParam, provideAppContextProvider));
      this.provideDeviceBondChangesProvider = DoubleCheck.provider(AppModule_ProvideDeviceBondChangesProviderFactory.create(appModuleParam, provideAppContextProvider));
      // The Bluetooth device manager takes the state and bond-change providers plus an
      // application-scope provider created inline and not stored. It is cached and then reused by
      // CompatBluetoothManager and SpapiManager.
      this.provideAndroidBluetoothDeviceManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideAndroidBluetoothDeviceManagerFactory.create(provideAppContextProvider, provideBluetoothStateProvider, provideDeviceBondChangesProvider, RealAndDemoModeSharedModule_ProvideApplicationScopeFactory.create()));
      this.provideCompatBluetoothManagerProvider = DoubleCheck.provider(AppConfigModule_ProvideCompatBluetoothManagerFactory.create(provideAppContextProvider, provideAndroidBluetoothDeviceManagerProvider, provideDispatcherProvider));
      this.provideAppNotificationManagerProvider = DoubleCheck.provider(AppModule_ProvideAppNotificationManagerFactory.create(appModuleParam));
      this.provideCombinedNotificationStateDaoProvider = DoubleCheck.provider(AppModule_ProvideCombinedNotificationStateDaoFactory.create(appModuleParam, provideApplicationConfigurationProvider));
      this.provideOsSettingsStateObservableProvider = DoubleCheck.provider(AppModule_ProvideOsSettingsStateObservableFactory.create(appModuleParam));
      // Atlas and AccountManager are unscoped, so each get() asks AppModule again. Entry points in
      // this class call the same AppModule methods directly for these values.
      this.provideAtlasProvider = AppModule_ProvideAtlasFactory.create(appModuleParam);
      this.provideAccountManagerProvider = AppModule_ProvideAccountManagerFactory.create(appModuleParam);
      this.provideSpapiDeviceTokenManagerProvider = DoubleCheck.provider(AppModule_ProvideSpapiDeviceTokenManagerFactory.create(appModuleParam, provideAtlasAccountDaoProvider));
      // The crypto session manager depends on Atlas, the account manager and the device token
      // manager, all assigned on the lines just above.
      this.provideSpapiCryptoSessionManagerProvider = DoubleCheck.provider(AppModule_ProvideSpapiCryptoSessionManagerFactory.create(appModuleParam, provideAtlasProvider, provideAccountManagerProvider, provideSpapiDeviceTokenManagerProvider));
      // The cached SpapiManager rests on the configuration, both Bluetooth managers and the crypto
      // session manager, so it must come after all four.
      this.provideSpapiManagerProvider = DoubleCheck.provider(AppModule_ProvideSpapiManagerFactory.create(appModuleParam, provideApplicationConfigurationProvider, provideCompatBluetoothManagerProvider, provideAndroidBluetoothDeviceManagerProvider, provideSpapiCryptoSessionManagerProvider));
      this.provideProcessorOperationManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideProcessorOperationManagerFactory.create());
      this.provideAtlasConfigurationManagerProvider = DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory.create(provideRealAtlasConfigurationManagerProvider);
      this.provideAppStateObservableProvider = AppModule_ProvideAppStateObservableFactory.create(appModuleParam);
      // The database is cached here, before the backup record DAO on the next line reads it.
      this.provideAppDatabaseProvider = DoubleCheck.provider(AppModule_ProvideAppDatabaseFactory.create(appModuleParam, provideApplicationConfigurationProvider));
      this.provideCdsBackupRecordDaoProvider = AppModule_ProvideCdsBackupRecordDaoFactory.create(appModuleParam, provideAppDatabaseProvider);
      this.provideQueueCdsBackupWorkProvider = DoubleCheck.provider(AppModule_ProvideQueueCdsBackupWorkFactory.create(appModuleParam));
      // Cds and the root id provider depend on each other; the delegate breaks the cycle.
      this.provideCdsProvider = new DelegateFactory<>();
      // Captures the still-empty Cds delegate. That works because DoubleCheck defers creating the
      // root id provider until its first get(), which cannot happen before setDelegate two lines
      // below has run during construction.
      this.provideRootIdProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideRootIdProviderFactory.create(provideCdsProvider));
      // Uncached pass-through used by Cds and later consumers. It captures the cached root id
      // provider just created.
      this.provideRootIdProvider2 = DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory.create(provideRootIdProvider);
      // Completes the cycle: the cached Cds factory receives provideRootIdProvider2, which leads
      // back to this delegate. Every provider that captured provideCdsProvider, earlier or later,
      // resolves to this one cached Cds. The data sync DAO, backup record DAO and backup work
      // queue it takes must already be assigned above.
      DelegateFactory.setDelegate(provideCdsProvider, DoubleCheck.provider(AppModule_ProvideCdsFactory.create(appModuleParam, provideAtlasConfigurationManagerProvider, provideApplicationConfigurationProvider, provideAppStateObservableProvider, provideAccountManagerProvider, provideCdsBackupRecordDaoProvider, provideQueueCdsBackupWorkProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideAtlasAccountDaoProvider)));
      // Cached SettingsDao from AppModule. It is one of the most widely used dependencies in the
      // graph, read by presenters, view models, the DAO cleaner and the survey chain.
      this.provideSettingsDaoProvider = DoubleCheck.provider(AppModule_ProvideSettingsDaoFactory.create(appModuleParam));
      // Cached CDS-backed feature availability state DAO. DefaultBuildModule turns it into the
      // FeatureAvailabilityStateDao in initialize2.
      this.provideCdsFeatureAvailabilityStateDaoProvider = DoubleCheck.provider(AppModule_ProvideCdsFeatureAvailabilityStateDaoFactory.create(appModuleParam, provideCdsProvider, provideAtlasProvider, provideAtlasAccountDaoProvider, provideAccountManagerProvider, provideSettingsDaoProvider, provideRootIdProvider2));
      this.provideFeatureDaoProvider = AppModule_ProvideFeatureDaoFactory.create(appModuleParam, provideAppDatabaseProvider);
      this.featureAvailabilityAnalyticsLoggerProvider = FeatureAvailabilityAnalyticsLogger_Factory.create(provideAnalyticsPropertyManagerProvider);
      this.defaultFeatureAvailabilityStateAdapterProvider = DefaultFeatureAvailabilityStateAdapter_Factory.create(provideFeatureDaoProvider, provideDispatcherProvider, featureAvailabilityAnalyticsLoggerProvider);
      // The raw cast lets a provider of the concrete adapter stand in for a provider of
      // FeatureAvailabilityStatePort. DoubleCheck then turns the port into one shared adapter
      // instance.
      this.bindFeatureAvailabilityStatePortProvider = DoubleCheck.provider((Provider) defaultFeatureAvailabilityStateAdapterProvider);
      this.enableFeatureAdapterProvider = EnableFeatureAdapter_Factory.create(provideFeatureDaoProvider, featureAvailabilityAnalyticsLoggerProvider);
      // Same pattern as the state port: an unscoped adapter factory is cast and cached, so
      // EnableFeaturePort is a single shared EnableFeatureAdapter.
      this.bindEnableFeaturePortProvider = DoubleCheck.provider((Provider) enableFeatureAdapterProvider);
      // Context is derived from the Application provider through AppModule and is unscoped. Most
      // factory-built services that need a Context take this provider.
      this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam, provideAppContextProvider);
      this.defaultFeatureAvailabilitySyncSchedulerAdapterProvider = DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory.create(provideContextProvider);
      // Caches the scheduler adapter behind FeatureAvailabilitySyncSchedulerPort. App, the home
      // navigation presenter and the push notification presenter all receive this one instance.
      this.bindFeatureAvailabilitySyncSchedulerPortProvider = DoubleCheck.provider((Provider) defaultFeatureAvailabilitySyncSchedulerAdapterProvider);
      this.provideRemoteAssistAnalyticsLoggerProvider = DoubleCheck.provider(AppModule_ProvideRemoteAssistAnalyticsLoggerFactory.create(appModuleParam, provideAnalyticsAdapterProvider));
      this.provideAlertsAnalyticsLoggerProvider = DoubleCheck.provider(AppModule_ProvideAlertsAnalyticsLoggerFactory.create(appModuleParam, provideAnalyticsAdapterProvider, provideAppStateObservableProvider));
      this.provideNotificationAnalyticsLoggerProvider = DoubleCheck.provider(AppModule_ProvideNotificationAnalyticsLoggerFactory.create(appModuleParam, provideAnalyticsAdapterProvider));
      this.provideTimerManagerProvider = DoubleCheck.provider(AppModule_ProvideTimerManagerFactory.create(appModuleParam, provideAppStateObservableProvider));
      this.provideFrameworkDependencyProvider2 = DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory.create(provideFrameworkDependencyProvider);
      // The push service and DAO factories are created inline and not stored, so only the cached
      // manager keeps them. providePushNotificationDao calls the same BuildFlavourModule method
      // directly.
      this.providePushNotificationManagerProvider = DoubleCheck.provider(AppModule_ProvidePushNotificationManagerFactory.create(appModuleParam, BuildFlavourModule_ProvidePushNotificationsServiceFactory.create(), BuildFlavourModule_ProvidePushNotificationDaoFactory.create(), provideNetworkConnectivityProvider, provideFrameworkDependencyProvider2));
      this.provideLocationServicesConnectedDelegateProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocationServicesConnectedDelegateFactory.create());
      // Unscoped helper over the cached connector. The restarter below captures this provider,
      // while entry points build helpers through provideSpapiConnectorHelper().
      this.provideSpapiConnectorHelperProvider = AppModule_ProvideSpapiConnectorHelperFactory.create(appModuleParam, provideBaseSpapiServiceConnectorProvider);
      this.provideRestartSoundProcessorRestarterProvider = DoubleCheck.provider(AppModule_ProvideRestartSoundProcessorRestarterFactory.create(appModuleParam, provideSpapiConnectorHelperProvider, provideRemoteAssistAnalyticsLoggerProvider));
      // Cached LoggedInUserManager built from Cds, the account DAO and the framework dependency.
      // loggedInUserAdapter and several presenters share it.
      this.providePersonManagerProvider = DoubleCheck.provider(AppModule_ProvidePersonManagerFactory.create(appModuleParam, provideCdsProvider, provideAtlasAccountDaoProvider, provideFrameworkDependencyProvider2));
      this.provideAudioFocusRequestManagerProvider = DoubleCheck.provider(AppModule_ProvideAudioFocusRequestManagerFactory.create(appModuleParam));
      this.provideHearingAidDaoProvider = AppModule_ProvideHearingAidDaoFactory.create(appModuleParam);
      // Cached real HaManager over the unscoped hearing aid DAO provider and configuration.
      // provideHearingAidManagerProvider2 and provideHearingAidManager() both wrap this instance.
      this.provideHearingAidManagerProvider = DoubleCheck.provider(AppModule_ProvideHearingAidManagerFactory.create(appModuleParam, provideHearingAidDaoProvider, provideApplicationConfigurationProvider));
      // Pairing data shares the Collection and the processor DAO with the processor side, so both
      // must already be cached.
      this.providePairingDataProvider = DoubleCheck.provider(AppModule_ProvidePairingDataFactory.create(appModuleParam, provideCollectionProvider, provideProcessorDaoProvider));
      this.provideHearingAidManagerProvider2 = DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory.create(provideHearingAidManagerProvider);
      // Unscoped: AppModule derives a HearingAidStateDao from the single cached combined
      // notification state DAO on each get(). The notification and Wfu notification DAOs are
      // derived from that same object.
      this.provideHearingAidStateDaoProvider = AppModule_ProvideHearingAidStateDaoFactory.create(appModuleParam, provideCombinedNotificationStateDaoProvider);
      this.localImplantInformationRepositoryProvider = LocalImplantInformationRepository_Factory.create(provideContextProvider);
      // LocalImplantInformationRepository_Factory creates a new repository on each get().
      // AppModule maps it to ImplantInformationRepository, which SpapiConnectors takes.
      this.provideImplantInformationRepositoryProvider = AppModule_ProvideImplantInformationRepositoryFactory.create(appModuleParam, localImplantInformationRepositoryProvider);
      this.provideSpapiPairingDaoProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideSpapiPairingDaoFactory.create(providePairingDataProvider));
      // Cached DeviceManager over the Spapi manager, the Spapi pairing DAO, the processor DAO,
      // dispatchers and the wrapped HaManager. provideAbstractDeviceManagerProvider exposes it
      // under its abstract type.
      this.provideDeviceManagerProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideDeviceManagerFactory.create(provideSpapiManagerProvider, provideSpapiPairingDaoProvider, provideProcessorDaoProvider, provideDispatcherProvider, provideHearingAidManagerProvider2));
      this.provideAbstractDeviceManagerProvider = RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory.create(provideDeviceManagerProvider);
      this.provideNotificationStateDaoProvider = AppModule_ProvideNotificationStateDaoFactory.create(appModuleParam, provideCombinedNotificationStateDaoProvider);
      this.providePairHearingAidDelayProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvidePairHearingAidDelayProviderFactory.create());
      this.providePairHearingAidDelayProvider2 = DefaultBuildRealAndDemoModule_ProvidePairHearingAidDelayProviderFactory.create(providePairHearingAidDelayProvider);
      // Cached SpapiConnectors built from fourteen providers. Every one of them is assigned above,
      // which is why this line sits late in initialize; the survey accessor below depends on it in
      // turn.
      this.provideSpapiConnectorsProvider = DoubleCheck.provider(AppModule_ProvideSpapiConnectorsFactory.create(appModuleParam, provideSpapiManagerProvider, providePairingDataProvider, provideProcessorDaoProvider, provideNucleusSmartAnalyticsLoggerProvider, provideAtlasConfigurationManagerProvider, provideHearingAidManagerProvider2, provideHearingAidStateDaoProvider, provideImplantInformationRepositoryProvider, provideAlertsAnalyticsLoggerProvider, bindFeatureAvailabilityStatePortProvider, provideAbstractDeviceManagerProvider, provideNotificationStateDaoProvider, provideFrameworkDependencyProvider2, providePairHearingAidDelayProvider2));
      this.provideLogFileProvider = DoubleCheck.provider(AppModule_ProvideLogFileProviderFactory.create(appModuleParam));
      this.provideGnLogFileProvider = DoubleCheck.provider(AppModule_ProvideGnLogFileProviderFactory.create(appModuleParam));
      // Cached storage-use information built from the filesystem delegate. App, the diagnostics
      // service and an entry point all read this instance.
      this.provideStorageUseInformationProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideStorageUseInformationProviderFactory.create(provideFilesystemAccessDelegateProvider));
      // The distinct id comes from the same cached Mixpanel client as the Mixpanel adapter, so
      // analytics and diagnostics report one identity.
      this.provideAnalyticsDistinctIdProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsDistinctIdProviderFactory.create(analyticsModuleParam, provideMixpanelProvider));
      this.provideBluetoothConnectivityPortProvider = DoubleCheck.provider(AppModule_ProvideBluetoothConnectivityPortFactory.create(appModuleParam, provideAppContextProvider, provideDispatcherProvider));
      this.provideCdsSingletonWrapperProvider = DoubleCheck.provider(AppModule_ProvideCdsSingletonWrapperFactory.create(appModuleParam, provideCdsProvider));
      this.providePrivacySettingsDaoProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvidePrivacySettingsDaoFactory.create(provideCdsProvider));
      // Cached DomainUploadManager over Cds, context, account DAO and device token manager. The
      // DAO cleaner, uplift flows, home navigation and the domain upload worker share it.
      this.provideDomainUploadManagerProvider = DoubleCheck.provider(AppModule_ProvideDomainUploadManagerFactory.create(appModuleParam, provideCdsProvider, provideContextProvider, provideAtlasAccountDaoProvider, provideSpapiDeviceTokenManagerProvider));
      this.provideSurveyConfigurationUriProvider = DoubleCheck.provider(AppModule_ProvideSurveyConfigurationUriProviderFactory.create(appModuleParam, provideApplicationConfigurationProvider));
      this.provideSurveyConfigurationUriProvider2 = DefaultBuildRealAndDemoModule_ProvideSurveyConfigurationUriProviderFactory.create(provideSurveyConfigurationUriProvider);
      this.provideSurveyApiProvider = DoubleCheck.provider(AppModule_ProvideSurveyApiFactory.create(appModuleParam, provideSurveyConfigurationUriProvider2));
      this.provideSurveyDownloaderProvider = DoubleCheck.provider(AppModule_ProvideSurveyDownloaderFactory.create(appModuleParam, provideSurveyApiProvider, provideSettingsDaoProvider));
      this.provideSurveyMatcherProvider = DoubleCheck.provider(AppModule_ProvideSurveyMatcherFactory.create(appModuleParam, provideFrameworkDependencyProvider2));
      // End of the survey chain. The URI provider feeds the API, the API and settings feed the
      // downloader, and the accessor combines settings, the matcher and SpapiConnectors, so it
      // must follow the connectors line.
      this.provideSurveyAccessorProvider = DoubleCheck.provider(AppModule_ProvideSurveyAccessorFactory.create(appModuleParam, provideSettingsDaoProvider, provideSurveyMatcherProvider, provideSpapiConnectorsProvider, provideFrameworkDependencyProvider2));
      this.provideSurveyNotificationDelayProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideSurveyNotificationDelayProviderFactory.create());
      this.provideLocationSettingsUtilsProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocationSettingsUtilsFactory.create(provideContextProvider));
      this.provideDeviceLocationPortProvider = DoubleCheck.provider(BuildFlavourModule_ProvideDeviceLocationPortFactory.create(provideContextProvider));
      // Unscoped use case over the cached device location port and processor DAO. The geolocation
      // view model takes this provider in initialize2.
      this.defaultProcessorLocationsUseCaseProvider = DefaultProcessorLocationsUseCase_Factory.create(provideDeviceLocationPortProvider, provideProcessorDaoProvider);
    }




    /**
     * Second half of the wiring, mostly feature view models, workers, the DAO cleaner and the data
     * log connector. It reads many fields set in initialize, so the constructor must call
     * initialize first; reversing the calls would hand null providers to these factories.
     */
    private void initialize2(final AppModule appModuleParam, final UiModule uiModuleParam,
        final DefaultBuildModule defaultBuildModuleParam, final WelcomeModule welcomeModuleParam,
        final PairingModule pairingModuleParam, final BondingConsentModule bondingConsentModuleParam,
        final DataSyncConsentModule dataSyncConsentModuleParam,
        final ControlsModule controlsModuleParam,
        final ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam,
        final AnalyticsModule analyticsModuleParam,
        final SoundCheckPresentationModule soundCheckPresentationModuleParam) {
      // Unscoped: each get() asks AnalyticsModule for a common logger over the cached NucleusSmart
      // logger. Several logger factories below take this provider.
      this.provideCommonAnalyticsLoggerProvider = AnalyticsModule_ProvideCommonAnalyticsLoggerFactory.create(analyticsModuleParam, provideNucleusSmartAnalyticsLoggerProvider);
      this.defaultFindMyProcessorAnalyticsLoggerProvider = DefaultFindMyProcessorAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider);
      this.androidDeviceLocationSettingsServiceProvider = AndroidDeviceLocationSettingsService_Factory.create(provideContextProvider, provideLocationSettingsUtilsProvider, provideDispatcherProvider);
      this.provideFindMyProcessorSettingsPortProvider = AppModule_ProvideFindMyProcessorSettingsPortFactory.create(appModuleParam);
      // The raw javax.inject.Provider cast adapts the concrete service provider to the parameter
      // type the use case factory declares.
      this.observeLocationSettingsStateUseCaseProvider = ObserveLocationSettingsStateUseCase_Factory.create((javax.inject.Provider) androidDeviceLocationSettingsServiceProvider, provideFindMyProcessorSettingsPortProvider);
      // Unscoped: each get() builds a new GeolocationViewModel from nine dependencies, including
      // the location use case assembled just above and the processor locations use case from
      // initialize.
      this.provideGeolocationViewModelProvider = FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory.create(provideBaseSpapiServiceConnectorProvider, provideDeviceLocationPortProvider, defaultProcessorLocationsUseCaseProvider, provideLocationSettingsUtilsProvider, provideSpapiManagerProvider, provideSettingsDaoProvider, provideDispatcherProvider, (javax.inject.Provider) defaultFindMyProcessorAnalyticsLoggerProvider, observeLocationSettingsStateUseCaseProvider);
      // Cached navigation over the hearing aid state DAO. All four hearing aid onboarding view
      // models below share this one instance.
      this.provideHearingAidOnboardingNavigationProvider = DoubleCheck.provider(HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory.create(provideHearingAidStateDaoProvider));
      this.provideErrorStateObservableProvider = AppModule_ProvideErrorStateObservableFactory.create(appModuleParam);
      // The onboarding context factory is created inline for each hearing aid view model provider
      // rather than shared through a field. The error state observable provider it needs is
      // assigned on the line above.
      this.provideHearingAidOnboardingViewModelProvider = HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory.create(provideBaseSpapiServiceConnectorProvider, provideHearingAidManagerProvider2, provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideDispatcherProvider, provideErrorStateObservableProvider);
      this.onboardingCommonAnalyticsLoggerProvider = OnboardingCommonAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider, provideNucleusSmartAnalyticsLoggerProvider);
      // Combines the analytics adapter with the onboarding common logger provider created just
      // above, so those two lines must keep their order.
      this.provideAnalyticsLoggerProvider = HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory.create(provideAnalyticsAdapterProvider, onboardingCommonAnalyticsLoggerProvider);
      this.providePairingGuideViewModelProvider = HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory.create(provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideApplicationConfigurationProvider, provideDispatcherProvider, provideAnalyticsLoggerProvider);
      this.provideScanViewModelProvider = HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory.create(provideApplicationConfigurationProvider, provideHearingAidManagerProvider2, provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideDispatcherProvider, provideAnalyticsLoggerProvider);
      this.provideConnectViewModelProvider = HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory.create(provideHearingAidManagerProvider2, provideHearingAidOnboardingNavigationProvider, HearingAidOnboardingModule_ProvideOnBoardingContextFactory.create(), provideDispatcherProvider, provideAnalyticsLoggerProvider);
      this.provideFirmwareUpdateStateDaoProvider = AppModule_ProvideFirmwareUpdateStateDaoFactory.create(appModuleParam);
      this.provideWfuNotificationStateDaoProvider = AppModule_ProvideWfuNotificationStateDaoFactory.create(appModuleParam, provideCombinedNotificationStateDaoProvider);
      // Maps the cached CDS-backed DAO to FeatureAvailabilityStateDao through DefaultBuildModule.
      // The DAO cleaner on the following lines takes this provider.
      this.provideFeatureAvailabilityStateDaoProvider = DefaultBuildModule_ProvideFeatureAvailabilityStateDaoFactory.create(defaultBuildModuleParam, provideCdsFeatureAvailabilityStateDaoProvider);
      this.provideSpapiPreferencesDaoProvider = AppModule_ProvideSpapiPreferencesDaoFactory.create(appModuleParam);
      this.provideFileCacheMetricsProvider = HearingTrackerModule_ProvideFileCacheMetricsProviderFactory.create(provideContextProvider);
      // Cached cleaner over twenty-one dependencies spanning account, pairing, firmware, feature,
      // hearing aid, upload, connector, Cds, file cache and database state. It must be assigned
      // before the pairing view models, account deletion view model and error state manager that
      // take it below.
      this.provideDaoCleanerProvider = DoubleCheck.provider(AppModule_ProvideDaoCleanerFactory.create(appModuleParam, provideDispatcherProvider, provideAtlasProvider, provideAccountManagerProvider, provideFilesystemAccessDelegateProvider, provideSettingsDaoProvider, providePairingDataProvider, provideAtlasAccountDaoProvider, provideFirmwareUpdateStateDaoProvider, provideWfuNotificationStateDaoProvider, provideFeatureAvailabilityStateDaoProvider, provideSpapiPreferencesDaoProvider, provideHearingAidStateDaoProvider, provideHearingAidManagerProvider2, provideDomainUploadManagerProvider, provideSpapiDeviceTokenManagerProvider, provideBaseSpapiServiceConnectorProvider, provideCdsProvider, provideFileCacheMetricsProvider, provideAppDatabaseProvider, bindFeatureAvailabilityStatePortProvider, provideCommonAnalyticsLoggerProvider));
      // Pairing analytics logger, built from the adapter, the common logger and the onboarding
      // logger. Each pairing view model below takes it.
      this.provideAnalyticsLoggerProvider2 = PairingModule_ProvideAnalyticsLoggerFactory.create(pairingModuleParam, provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider, onboardingCommonAnalyticsLoggerProvider);
      this.provideScanViewModelProvider2 = PairingViewModelModule_ProvideScanViewModelFactory.create(provideBaseSpapiServiceConnectorProvider, provideDaoCleanerProvider, bindFeatureAvailabilityStatePortProvider, provideAnalyticsLoggerProvider2);
      this.provideSoundProcessorPairingSelectionViewModelProvider = PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory.create(provideApplicationConfigurationProvider, provideAnalyticsLoggerProvider2);
      // Unscoped: every get() builds a PermissionsStateManager through PairingModule.
      // providePermissionsStateManager() calls the same module method directly for presenters.
      this.providePermissionsStateManagerProvider = PairingModule_ProvidePermissionsStateManagerFactory.create(pairingModuleParam, provideContextProvider, provideApplicationConfigurationProvider, provideLocationSettingsUtilsProvider, provideAppStateObservableProvider);
      this.providePairingPreparationViewModelProvider = PairingViewModelModule_ProvidePairingPreparationViewModelFactory.create(providePermissionsStateManagerProvider, provideDaoCleanerProvider, provideAnalyticsLoggerProvider2);
      this.provideSoundProcessorPairingGuideViewModelProvider = PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory.create(provideAnalyticsLoggerProvider2);
      this.providePairingConnectionViewModelProvider = PairingViewModelModule_ProvidePairingConnectionViewModelFactory.create(provideDaoCleanerProvider, provideBaseSpapiServiceConnectorProvider, provideAnalyticsLoggerProvider2);
      this.provideRestartSoundProcessorDialogViewModelProvider = ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory.create(provideRestartSoundProcessorRestarterProvider);
      this.provideSoftObsoleteViewModelProvider = ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory.create(provideAtlasConfigurationManagerProvider, provideSettingsDaoProvider);
      this.provideSetUpHearingAidViewModelProvider = ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory.create(provideHearingAidStateDaoProvider);
      this.provideSurveyViewModelProvider = ControlsViewModelModule_ProvideSurveyViewModelFactory.create(provideSurveyAccessorProvider);
      this.settingsAnalyticsLoggerProvider = SettingsAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider, provideCommonAnalyticsLoggerProvider);
      this.provideSettingsAccountDeletionViewModelProvider = SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory.create(settingsAnalyticsLoggerProvider, provideSettingsDaoProvider, provideAtlasProvider, provideDaoCleanerProvider, provideDispatcherProvider);
      this.provideAtlasDaoProvider = AppModule_ProvideAtlasDaoFactory.create(appModuleParam);
      this.collectDiagnosticsServiceProvider = CollectDiagnosticsService_Factory.create(provideFilesystemAccessDelegateProvider, provideAnalyticsDistinctIdProvider, provideApplicationConfigurationProvider, provideCompatBluetoothManagerProvider, provideDispatcherProvider, providePermissionsStateManagerProvider, provideBaseSpapiServiceConnectorProvider, provideCdsProvider, provideSettingsDaoProvider, provideHearingAidManagerProvider2, provideAtlasProvider, provideAtlasDaoProvider, provideAtlasAccountDaoProvider, provideLogFileProvider, provideGnLogFileProvider, provideStorageUseInformationProvider);
      this.amazonSupportBucketFileUploaderProvider = AmazonSupportBucketFileUploader_Factory.create(provideContextProvider, provideApplicationConfigurationProvider);
      // Diagnostics upload combines the collection service, the support bucket uploader and
      // network connectivity. The raw casts adapt the concrete providers to the port types the use
      // case factory takes.
      this.uploadDiagnosticsUseCaseProvider = UploadDiagnosticsUseCase_Factory.create((javax.inject.Provider) collectDiagnosticsServiceProvider, (javax.inject.Provider) amazonSupportBucketFileUploaderProvider, provideNetworkConnectivityProvider);
      this.provideSettingsDiagnosticsViewModelProvider = SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory.create(provideApplicationConfigurationProvider, uploadDiagnosticsUseCaseProvider, provideBaseSpapiServiceConnectorProvider, settingsAnalyticsLoggerProvider, provideDispatcherProvider);
      this.rawResourceAttributionsRepositoryProvider = RawResourceAttributionsRepository_Factory.create(provideContextProvider, provideDispatcherProvider);
      // Caches the raw-resource repository behind AttributionsRepository, so the attributions view
      // model always receives the one shared repository.
      this.bindsAttributionsRepositoryProvider = DoubleCheck.provider((Provider) rawResourceAttributionsRepositoryProvider);
      this.provideSettingsAttributionsViewModelProvider = SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory.create(bindsAttributionsRepositoryProvider, settingsAnalyticsLoggerProvider);
      this.sharedPreferencesSettingsDaoProvider = SharedPreferencesSettingsDao_Factory.create(provideContextProvider);
      this.provideHearingTrackerWorkSchedulerProvider = DoubleCheck.provider(AppModule_ProvideHearingTrackerWorkSchedulerFactory.create(appModuleParam));
      // Unscoped goals DAO over NsApi, a shared-preferences settings DAO factory and the cached
      // work scheduler. The goal view model on the following lines reads it.
      this.provideHearingGoalsDaoProvider = HearingTrackerModule_ProvideHearingGoalsDaoFactory.create(provideNsApiProvider2, (javax.inject.Provider) sharedPreferencesSettingsDaoProvider, provideHearingTrackerWorkSchedulerProvider);
      this.defaultHearingTrackerAnalyticsLoggerProvider = DefaultHearingTrackerAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.provideHearingTrackerGoalViewModelProvider = HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory.create(provideHearingGoalsDaoProvider, provideRootIdProvider2, (javax.inject.Provider) defaultHearingTrackerAnalyticsLoggerProvider);
      this.provideHearingTrackerTipsViewModelProvider = HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory.create((javax.inject.Provider) defaultHearingTrackerAnalyticsLoggerProvider);
      this.defaultNearbyPermissionViewModelProvider = DefaultNearbyPermissionViewModel_Factory.create(provideHearingAidManagerProvider2, onboardingCommonAnalyticsLoggerProvider);
      this.defaultOnboardingNotificationsPermissionViewModelProvider = DefaultOnboardingNotificationsPermissionViewModel_Factory.create(provideNotificationStateDaoProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultOnboardingLocationPermissionViewModelProvider = DefaultOnboardingLocationPermissionViewModel_Factory.create(provideSettingsDaoProvider, onboardingCommonAnalyticsLoggerProvider);
      this.defaultSetupCompletedViewModelProvider = DefaultSetupCompletedViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, onboardingCommonAnalyticsLoggerProvider);
      // Cached ErrorStateManager over the cleaner, Spapi manager, configuration manager and
      // account DAO. The uplift loading view model below, App job service and presenters share it.
      this.provideErrorStateManagerProvider = DoubleCheck.provider(AppModule_ProvideErrorStateManagerFactory.create(appModuleParam, provideDaoCleanerProvider, provideSpapiManagerProvider, provideAtlasConfigurationManagerProvider, provideAtlasAccountDaoProvider));
      // CheckAccountUpliftUseCase_Factory is created inline. Home navigation and uplift presenters
      // instead construct CheckAccountUpliftUseCase directly with new.
      this.defaultUpliftLoadingViewModelProvider = DefaultUpliftLoadingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideSettingsDaoProvider, provideErrorStateManagerProvider, provideDomainUploadManagerProvider, CheckAccountUpliftUseCase_Factory.create(), provideAtlasAccountDaoProvider);
      this.dataSyncAnalyticsLoggerProvider = DataSyncAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.defaultDataSyncConsentLoadingViewModelProvider = DefaultDataSyncConsentLoadingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideAtlasAccountDaoProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideDispatcherProvider, dataSyncAnalyticsLoggerProvider);
      this.streamingSetupAnalyticsLoggerProvider = StreamingSetupAnalyticsLogger_Factory.create(provideAnalyticsAdapterProvider);
      this.defaultAudioStreamingSetupViewModelProvider = DefaultAudioStreamingSetupViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideDispatcherProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultAudioStreamingViewModelProvider = DefaultAudioStreamingViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultSystemSoundsViewModelProvider = DefaultSystemSoundsViewModel_Factory.create(provideOsSettingsStateObservableProvider, provideSettingsDaoProvider, streamingSetupAnalyticsLoggerProvider);
      this.defaultDataSyncConsentViewModelProvider = DefaultDataSyncConsentViewModel_Factory.create(provideBaseSpapiServiceConnectorProvider, provideApplicationConfigurationProvider, provideDataSyncDaoProvider, provideSettingsDaoProvider, provideRootIdProvider2, dataSyncAnalyticsLoggerProvider);
      this.factoryProvider = DefaultDataSyncConsentViewModel_Factory_Impl.createFactoryProvider(defaultDataSyncConsentViewModelProvider);
      // Both interval factories are created inline. The shared module's provider is passed through
      // DefaultBuildRealAndDemoModule, and the group id updater below receives the result.
      this.provideUpdateIntervalProvider = DefaultBuildRealAndDemoModule_ProvideUpdateIntervalProviderFactory.create(RealAndDemoModeSharedModule_ProvideUpdateIntervalProviderFactory.create());
      // Cached updater that App receives through injectApp. It needs the account manager, app
      // state, analytics adapter, context and the interval provider set just above.
      this.provideAnalyticsGroupIdUpdaterProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideAnalyticsGroupIdUpdaterFactory.create(provideAccountManagerProvider, provideAppStateObservableProvider, provideAnalyticsAdapterProvider, provideContextProvider, provideUpdateIntervalProvider));
      // The only line that reads DataSyncConsentModule. The module is not kept on the component
      // afterwards, and the resulting WorkerProvider goes into the worker map.
      this.provideDataSyncConsentUploadWorkerProvider = DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory.create(dataSyncConsentModuleParam, provideNsApiProvider2, provideDataSyncSettingsDaoProvider);
      this.provideHearingTrackerDaoProvider = AppModule_ProvideHearingTrackerDaoFactory.create(appModuleParam, provideAppDatabaseProvider);
      this.provideDataLogsUploaderProvider = HearingTrackerModule_ProvideDataLogsUploaderFactory.create(provideHearingTrackerDaoProvider, provideCdsProvider, provideNsApiProvider2, provideDataSyncDaoProvider, provideRootIdProvider2);
      // The data logs worker provider wraps the unscoped uploader provider above, so each worker
      // creation may get a fresh uploader.
      this.provideDataLogsUploadWorkerProvider = HearingTrackerModule_ProvideDataLogsUploadWorkerFactory.create(provideDataLogsUploaderProvider);
      this.provideSendHearingGoalWorkerProvider = HearingTrackerModule_ProvideSendHearingGoalWorkerFactory.create(provideNsApiProvider2);
      this.provideLocalDeviceConfigDaoProvider = AppModule_ProvideLocalDeviceConfigDaoFactory.create(appModuleParam, provideAppDatabaseProvider);
      this.provideNsApiDeviceConfigurationProvider = CdsModule_ProvideNsApiDeviceConfigurationFactory.create(provideNsApiProvider2);
      this.provideDeviceConfigurationWorkSchedulerProvider = DoubleCheck.provider(AppModule_ProvideDeviceConfigurationWorkSchedulerFactory.create(appModuleParam));
      // Cached offline-first repository over the local configuration DAO, the NsApi device
      // configuration, the cached work scheduler and the framework dependency. The sync worker and
      // the DeviceConfigurationRepository binding both share it.
      this.provideOfflineFirstDeviceConfigurationRepositoryProvider = DoubleCheck.provider(HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory.create(provideLocalDeviceConfigDaoProvider, provideNsApiDeviceConfigurationProvider, provideDeviceConfigurationWorkSchedulerProvider, provideFrameworkDependencyProvider2));
      // The raw cast adapts the cached offline-first repository provider to the parameter type the
      // sync worker factory declares.
      this.provideDeviceConfigurationSyncWorkerProvider = HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory.create((Provider) provideOfflineFirstDeviceConfigurationRepositoryProvider, provideDataSyncDaoProvider, provideRootIdProvider2, provideCdsProvider);
      this.provideDomainUploadWorkerProvider = NsaCoreModule_ProvideDomainUploadWorkerFactory.create(provideDomainUploadManagerProvider);
      this.provideSurveyDownloaderWorkerProvider = NsaCoreModule_ProvideSurveyDownloaderWorkerFactory.create(provideSurveyDownloaderProvider);
      this.provideDataLogsUploadWorkerProvider2 = NsaCoreModule_ProvideDataLogsUploadWorkerFactory.create(provideAnalyticsAdapterProvider, provideNsApiProvider2);
      this.provideNsApiCdsBackupUploaderProvider = AppModule_ProvideNsApiCdsBackupUploaderFactory.create(appModuleParam, provideNsApiProvider2);
      this.provideCdsBackupDataAccessProvider = CdsModule_ProvideCdsBackupDataAccessFactory.create(provideCdsProvider);
      // The CDS backup worker combines an NsApi-based uploader and CDS backup data access, both
      // unscoped factories over providers assigned earlier.
      this.provideCdsBackupUploaderWorkerProvider = CdsModule_ProvideCdsBackupUploaderWorkerFactory.create(provideNsApiCdsBackupUploaderProvider, provideCdsBackupDataAccessProvider);
      this.defaultFeatureAvailabilitySynchroniserAdapterProvider = DefaultFeatureAvailabilitySynchroniserAdapter_Factory.create((javax.inject.Provider) provideNsApiProvider2, provideFeatureDaoProvider, provideRootIdProvider2, featureAvailabilityAnalyticsLoggerProvider);
      // Caches the synchroniser adapter behind its port. The sync worker on the next line and
      // atlasLoginPresenter both use this shared instance.
      this.bindFeatureAvailabilitySynchroniserPortProvider = DoubleCheck.provider((Provider) defaultFeatureAvailabilitySynchroniserAdapterProvider);
      this.provideFeatureAvailabilitySyncWorkerProvider = FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory.create(bindFeatureAvailabilitySynchroniserPortProvider);
      // Cached onboarding resolver over fourteen dependencies, including permissions state,
      // notification state and root id. It gets its own inline CheckAccountUpliftUseCase factory.
      this.provideOnboardingScreenResolverProvider = DoubleCheck.provider(AppModule_ProvideOnboardingScreenResolverFactory.create(appModuleParam, provideSettingsDaoProvider, providePairingDataProvider, provideProcessorDaoProvider, provideAtlasAccountDaoProvider, provideAccountManagerProvider, provideSpapiManagerProvider, provideBaseSpapiServiceConnectorProvider, provideOsSettingsStateObservableProvider, providePermissionsStateManagerProvider, provideLocationSettingsUtilsProvider, provideCombinedNotificationStateDaoProvider, provideRootIdProvider2, CheckAccountUpliftUseCase_Factory.create()));
      this.provideLocalizedConfigProvider = DoubleCheck.provider(BuildFlavourModule_ProvideLocalizedConfigFactory.create());
      this.provideSoundCheckDaoProvider = DoubleCheck.provider(AppModule_ProvideSoundCheckDaoFactory.create(appModuleParam, provideFilesystemAccessDelegateProvider));
      this.provideAppModeProvider = DoubleCheck.provider(AppModule_ProvideAppModeFactory.create(appModuleParam));
      // Exposes the cached offline-first repository as DeviceConfigurationRepository. The data log
      // connector below takes it, so this line must stay above it.
      this.provideDeviceConfigurationRepositoryProvider = DoubleCheck.provider(HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory.create(provideOfflineFirstDeviceConfigurationRepositoryProvider));
      this.provideDataLogCollectionIntervalProvider = DefaultBuildRealAndDemoModule_ProvideDataLogCollectionIntervalProviderFactory.create(RealAndDemoModeSharedModule_ProvideDataLogCollectionIntervalProviderFactory.create());
      // The last provider assigned during construction: a cached DataLogConnector over eleven
      // dependencies. provideRealSpapiServiceDelegate reads it.
      this.provideDataLogConnectorProvider = DoubleCheck.provider(RealAndDemoModeSharedModule_ProvideDataLogConnectorFactory.create(provideContextProvider, provideCdsProvider, provideHearingTrackerDaoProvider, provideProcessorDaoProvider, provideProcessorOperationManagerProvider, provideDataSyncDaoProvider, provideAtlasAccountDaoProvider, provideRootIdProvider2, provideDeviceConfigurationRepositoryProvider, provideFrameworkDependencyProvider2, provideDataLogCollectionIntervalProvider));
    }




    // Maps each view model interface to its provider; the raw casts widen providers of concrete view models.
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      // Builds a new map on every call with the 28 entries the capacity hint states. The key is
      // the class requested from the view model factory, so a view model class absent here cannot
      // be created through provideViewModelProviderFactory.
      return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(28).put(GeolocationViewModel.class, provideGeolocationViewModelProvider).put(HearingAidOnboardingViewModel.class, provideHearingAidOnboardingViewModelProvider).put(PairingGuideViewModel.class, providePairingGuideViewModelProvider).put(ScanViewModel.class, provideScanViewModelProvider).put(ConnectViewModel.class, provideConnectViewModelProvider).put(PairingConnectedViewModel.class, provideScanViewModelProvider2).put(SoundProcessorPairingSelectionViewModel.class, provideSoundProcessorPairingSelectionViewModelProvider).put(PairingPreparationViewModel.class, providePairingPreparationViewModelProvider).put(SoundProcessorPairingGuideViewModel.class, provideSoundProcessorPairingGuideViewModelProvider).put(PairingConnectionViewModel.class, providePairingConnectionViewModelProvider).put(RestartSoundProcessorDialogViewModel.class, provideRestartSoundProcessorDialogViewModelProvider).put(SoftObsoleteViewModel.class, provideSoftObsoleteViewModelProvider).put(SetUpHearingAidViewModel.class, provideSetUpHearingAidViewModelProvider).put(SurveyViewModel.class, provideSurveyViewModelProvider).put(SettingsAccountDeletionViewModel.class, provideSettingsAccountDeletionViewModelProvider).put(SettingsDiagnosticsViewModel.class, provideSettingsDiagnosticsViewModelProvider).put(SettingsAttributionsViewModel.class, provideSettingsAttributionsViewModelProvider).put(HearingTrackerGoalViewModel.class, provideHearingTrackerGoalViewModelProvider).put(HearingTrackerTipsViewModel.class, provideHearingTrackerTipsViewModelProvider).put(NearbyPermissionViewModel.class, (Provider) defaultNearbyPermissionViewModelProvider).put(OnboardingNotificationsPermissionViewModel.class, (Provider) defaultOnboardingNotificationsPermissionViewModelProvider).put(OnboardingLocationPermissionViewModel.class, (Provider) defaultOnboardingLocationPermissionViewModelProvider).put(SetupCompletedViewModel.class, (Provider) defaultSetupCompletedViewModelProvider).put(UpliftLoadingViewModel.class, (Provider) defaultUpliftLoadingViewModelProvider).put(DataSyncConsentLoadingViewModel.class, (Provider) defaultDataSyncConsentLoadingViewModelProvider).put(AudioStreamingSetupViewModel.class, (Provider) defaultAudioStreamingSetupViewModelProvider).put(AudioStreamingViewModel.class, (Provider) defaultAudioStreamingViewModelProvider).put(SystemSoundsViewModel.class, (Provider) defaultSystemSoundsViewModelProvider).build();
    }

    /**
     * Each call combines a fresh LoggedInUserAdapter, a fresh BuildConfigurationAdapter and the
     * shared state port. Pairing list, alerts modal, home navigation and audio streaming settings
     * presenters each get their own.
     */
    private IsFeatureAvailableUseCase isFeatureAvailableUseCase() {
      return new IsFeatureAvailableUseCase(loggedInUserAdapter(), buildConfigurationAdapter(), bindFeatureAvailabilityStatePortProvider.get());
    }

    /**
     * A new repository over the application context, used by provideImplantInformationRepository.
     * The factory-based localImplantInformationRepositoryProvider serves SpapiConnectors.
     */
    private LocalImplantInformationRepository localImplantInformationRepository() {
      return new LocalImplantInformationRepository(provideApplicationContext());
    }

    private LoggedInUserAdapter loggedInUserAdapter() {
      return new LoggedInUserAdapter(providePersonManagerProvider.get());
    }

    /**
     * Pairs a fresh unpair use case with the cached cleaner. settingsPresenter is its only caller.
     */
    private LogOutUseCase logOutUseCase() {
      return new LogOutUseCase(unpairHearingDeviceUseCase(), provideDaoCleanerProvider.get());
    }

    /**
     * Combines the cached connector, the framework dependency and a new sensor service. It feeds
     * getSoundProcessorProximityUseCase.
     */
    private LocatableSoundProcessorService locatableSoundProcessorService() {
      return new LocatableSoundProcessorService(provideBaseSpapiServiceConnectorProvider.get(), provideFrameworkDependency(), androidDeviceSensorService());
    }

    /**
     * Sets members on a fragment the framework already created. Atlas and AccountManager come
     * straight from AppModule, and the same instance is returned for chaining.
     */
    private AtlasLoginFragment injectAtlasLoginFragment(AtlasLoginFragment instance) {
      AtlasLoginFragment_MembersInjector.injectAtlas(instance, AppModule_ProvideAtlasFactory.provideAtlas(appModule));
      AtlasLoginFragment_MembersInjector.injectAccountManager(instance, AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule));
      return instance;
    }

    /**
     * Fills App's injected members. Cached objects such as the analytics logger, Spapi manager and
     * settings DAO are mixed with objects built fresh for this call, among them the Sentry
     * initializer, app state observer, analytics property use case, feature observer and worker
     * factory. Both HaManager setters receive values derived from the one cached hearing aid
     * manager.
     */
    private App injectApp(App instance) {
      App_MembersInjector.injectPhoneBatteryState(instance, AppModule_ProvidePhoneBatteryStateSubjectFactory.providePhoneBatteryStateSubject(appModule));
      App_MembersInjector.injectAnalyticsLogger(instance, provideNucleusSmartAnalyticsLoggerProvider.get());
      App_MembersInjector.injectDistinctIdProvider(instance, provideAnalyticsDistinctIdProvider.get());
      App_MembersInjector.injectSentryInitializer(instance, sentryInitializer());
      App_MembersInjector.injectSpapiManager(instance, provideSpapiManagerProvider.get());
      App_MembersInjector.injectHaManager(instance, provideHearingAidManager());
      App_MembersInjector.injectNotificationStateDao(instance, provideNotificationStateDao());
      App_MembersInjector.injectAtlasConfigurationManager(instance, provideAtlasConfigurationManager());
      App_MembersInjector.injectAtlas(instance, AppModule_ProvideAtlasFactory.provideAtlas(appModule));
      App_MembersInjector.injectOsSettingsStateObservable(instance, provideOsSettingsStateObservableProvider.get());
      App_MembersInjector.injectSettingsDao(instance, provideSettingsDaoProvider.get());
      App_MembersInjector.injectAnalyticsGroupIdUpdater(instance, provideAnalyticsGroupIdUpdaterProvider.get());
      App_MembersInjector.injectAppNotificationManager(instance, provideAppNotificationManagerProvider.get());
      App_MembersInjector.injectAccountManager(instance, AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule));
      App_MembersInjector.injectPushNotificationManager(instance, providePushNotificationManagerProvider.get());
      App_MembersInjector.injectHearingManager(instance, provideHearingAidManager());
      App_MembersInjector.injectAppStateObserver(instance, appStateObserver());
      App_MembersInjector.injectUpdateAnalyticsProperties(instance, updateAnalyticsPropertiesUseCase());
      App_MembersInjector.injectStorageUseInformationProvider(instance, provideStorageUseInformationProvider.get());
      App_MembersInjector.injectFeatureAvailabilitySyncSchedulerPort(instance, bindFeatureAvailabilitySyncSchedulerPortProvider.get());
      App_MembersInjector.injectApplicationScope(instance, RealAndDemoModeSharedModule_ProvideApplicationScopeFactory.provideApplicationScope());
      App_MembersInjector.injectFeatureAvailabilityObserver(instance, featureAvailabilityObserver());
      // Gives App a WorkerProviderBasedFactory over the worker map, so the worker classes listed
      // there can be created with their dependencies.
      App_MembersInjector.injectWorkerProviderFactory(instance, workerProviderBasedFactory());
      return instance;
    }

    /**
     * Gives the fragment a new OnboardingBluetoothRequiredDelegate wrapping a presenter from
     * UiModule. The setup fragment below receives its own separate delegate the same way.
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

    /**
     * Hands the fragment the assisted factory, from which it creates its
     * DefaultDataSyncConsentViewModel.
     */
    private DataSyncConsentFragment injectDataSyncConsentFragment(DataSyncConsentFragment instance) {
      DataSyncConsentFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private FindMyProcessorActivity injectFindMyProcessorActivity(
        FindMyProcessorActivity instance) {
      // Reads the cached location services delegate, so this activity and SplashActivity receive
      // the same instance.
      FindMyProcessorActivity_MembersInjector.injectLocationServicesConnectedDelegate(instance, provideLocationServicesConnectedDelegateProvider.get());
      return instance;
    }

    private GeolocationFragment injectGeolocationFragment(GeolocationFragment instance) {
      // The map view delegate comes straight from BuildFlavourModule on each injection, with no
      // stored provider.
      GeolocationFragment_MembersInjector.injectMapsDelegate(instance, BuildFlavourModule_ProvideMapViewDelegateFactory.provideMapViewDelegate());
      return instance;
    }

    private OnboardingErrorFragment injectOnboardingErrorFragment(
        OnboardingErrorFragment instance) {
      // The error state subject comes from AppModule. The onboarding error presenter reads the
      // matching observable through a different AppModule method.
      OnboardingErrorFragment_MembersInjector.injectErrorStateSubject(instance, AppModule_ProvideErrorStateSubjectFactory.provideErrorStateSubject(appModule));
      return instance;
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectLocationServicesConnectedDelegate(instance, provideLocationServicesConnectedDelegateProvider.get());
      return instance;
    }

    /**
     * Sets nine members. The service connector is the Wfu connector from
     * AppModule_ProvideConnectorFactory, not the cached base connector, and the firmware DAO is
     * taken straight from AppModule.
     */
    private AppJobService injectAppJobService(AppJobService instance) {
      AppJobService_MembersInjector.injectErrorManager(instance, provideErrorStateManagerProvider.get());
      AppJobService_MembersInjector.injectAtlas(instance, AppModule_ProvideAtlasFactory.provideAtlas(appModule));
      AppJobService_MembersInjector.injectAtlasConfigurationManager(instance, provideAtlasConfigurationManager());
      AppJobService_MembersInjector.injectCds(instance, provideCdsProvider.get());
      AppJobService_MembersInjector.injectServiceConnector(instance, AppModule_ProvideConnectorFactory.provideConnector(appModule));
      AppJobService_MembersInjector.injectFirmwareUpdateDao(instance, AppModule_ProvideFirmwareUpdateStateDaoFactory.provideFirmwareUpdateStateDao(appModule));
      AppJobService_MembersInjector.injectAppConfiguration(instance, provideApplicationConfigurationProvider.get());
      AppJobService_MembersInjector.injectPushNotificationManager(instance, providePushNotificationManagerProvider.get());
      AppJobService_MembersInjector.injectPushNotificationsManager(instance, AppModule_ProvidePushNotificationsManagerFactory.providePushNotificationsManager(appModule));
      return instance;
    }




    private Map<Class<? extends ListenableWorker>, javax.inject.Provider<WorkerProvider>> mapOfClassOfAndProviderOfWorkerProvider(
        ) {
      // Built anew per call with ten entries. The Reporter entry's provider is created inline on
      // each call, while the rest reuse fields wired in initialize2.
      return MapBuilder.<Class<? extends ListenableWorker>, javax.inject.Provider<WorkerProvider>>newMapBuilder(10).put(DataSyncConsentUploadWorker.class, provideDataSyncConsentUploadWorkerProvider).put(DataLogsUploadWorker.class, provideDataLogsUploadWorkerProvider).put(HearingGoalsUploadWorker.class, provideSendHearingGoalWorkerProvider).put(DeviceConfigurationSyncWorker.class, provideDeviceConfigurationSyncWorkerProvider).put(DomainUploadWorker.class, provideDomainUploadWorkerProvider).put(SurveyDownloaderWorker.class, provideSurveyDownloaderWorkerProvider).put(AnalyticsGroupIdUpdater.UpdateWorker.class, provideDataLogsUploadWorkerProvider2).put(CdsBackupUploadWorker.class, provideCdsBackupUploaderWorkerProvider).put(CdsBackupUploadWorker.Reporter.class, CdsModule_ProvideCdsBackupUploaderReporterWorkerFactory.create()).put(FeatureAvailabilitySyncWorker.class, provideFeatureAvailabilitySyncWorkerProvider).build();
    }

    /**
     * A new MetricsDao per call from NsApi, a fresh file cache metrics provider and network
     * connectivity. hearingTrackerDetailPresenter is its caller.
     */
    private MetricsDao metricsDao() {
      return HearingTrackerModule_ProvideMetricsDaoFactory.provideMetricsDao(provideNsApiProvider2.get(), fileCacheMetricsProvider(), provideNetworkConnectivityProvider.get());
    }

    /**
     * The source side reads CDS feature gates and the target side writes through the feature DAO.
     * splashPresenter is the only consumer.
     */
    private MigrateLegacyFeaturesUseCase migrateLegacyFeaturesUseCase() {
      return new MigrateLegacyFeaturesUseCase(cdsFeatureGatesAdapter(), defaultFeatureGateMigrationTargetAdapter());
    }

    /**
     * Combines a new location settings service with the FindMyProcessor settings port from
     * AppModule. Home navigation and alerts modal presenters call it.
     */
    private ObserveLocationSettingsStateUseCase observeLocationSettingsStateUseCase() {
      return new ObserveLocationSettingsStateUseCase(androidDeviceLocationSettingsService(), AppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(appModule));
    }

    /**
     * Each delegate wraps a new presenter from presenterOfView(), so the two audio streaming
     * fragments never share one.
     */
    private OnboardingBluetoothRequiredDelegate onboardingBluetoothRequiredDelegate() {
      return new OnboardingBluetoothRequiredDelegate(presenterOfView());
    }

    private PinPropertyUpdaterService pinPropertyUpdaterService() {
      return new PinPropertyUpdaterService(provideApplicationContext(), provideAnalyticsAdapterProvider.get());
    }

    /**
     * Asks UiModule for a Bluetooth-required presenter over the cached SpapiManager on each call.
     */
    private BluetoothRequired.Presenter<BluetoothRequired.View> presenterOfView() {
      return UiModule_ProvideBluetoothRequiredPresenterFactory.provideBluetoothRequiredPresenter(uiModule, provideSpapiManagerProvider.get());
    }

    /**
     * Built from the cached distinct id provider, property manager and NucleusSmart logger.
     * injectApp is its only caller.
     */
    private SentryInitializer sentryInitializer() {
      return new SentryInitializer(provideAnalyticsDistinctIdProvider.get(), provideAnalyticsPropertyManagerProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    private Set<AnalyticsPropertyUpdaterPort> setOfAnalyticsPropertyUpdaterPort() {
      // A fresh three-element set per call, holding the bundle id, PIN and accessibility updaters,
      // each newly built.
      return SetBuilder.<AnalyticsPropertyUpdaterPort>newSetBuilder(3).add(bundleIdPropertyUpdaterService()).add(pinPropertyUpdaterService()).add(accessibilityPropertiesUpdaterService()).build();
    }

    /**
     * A new DAO over the application context per call. hearingGoalsDao is its caller.
     */
    private SharedPreferencesSettingsDao sharedPreferencesSettingsDao() {
      return new SharedPreferencesSettingsDao(provideApplicationContext());
    }

    /**
     * Pairs a fresh HearingDeviceAdapter with the cached Bluetooth connectivity port. Log out and
     * device settings each build their own.
     */
    private UnpairHearingDeviceUseCase unpairHearingDeviceUseCase() {
      return new UnpairHearingDeviceUseCase(hearingDeviceAdapter(), provideBluetoothConnectivityPortProvider.get());
    }

    private UpdateAnalyticsPropertiesUseCase updateAnalyticsPropertiesUseCase() {
      return new UpdateAnalyticsPropertiesUseCase(setOfAnalyticsPropertyUpdaterPort());
    }

    /**
     * A new logger per call over the shared adapter. The home navigation, uplift and uplift
     * selection presenters each receive their own.
     */
    private UpliftAnalyticsLogger upliftAnalyticsLogger() {
      return new UpliftAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    /**
     * AppModule derives the Wfu DAO from the cached combined notification state DAO on each call.
     */
    private WfuNotificationStateDao wfuNotificationStateDao() {
      return AppModule_ProvideWfuNotificationStateDaoFactory.provideWfuNotificationStateDao(appModule, provideCombinedNotificationStateDaoProvider.get());
    }

    private WorkerProviderBasedFactory workerProviderBasedFactory() {
      // Wraps a freshly built worker map. injectApp is the only caller.
      return new WorkerProviderBasedFactory(mapOfClassOfAndProviderOfWorkerProvider());
    }

    @Override
    public AcknowledgeableAlarm.Presenter acknowledgeableAlarmPresenter() {
      // Every presenter entry point below returns a new presenter on each call. This one needs
      // settings, the app state observable from AppModule and the base connector.
      return new AcknowledgeableAlarm.Presenter(provideSettingsDaoProvider.get(), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public Alert.Presenter alertPresenter() {
      // Like the acknowledgeable alarm presenter, plus a fresh controls analytics logger.
      return new Alert.Presenter(provideSettingsDaoProvider.get(), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideControlsAnalyticsLogger(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public AshaSetupContainer.Presenter ashaSetupContainerPresenter() {
      // Uses the cached onboarding resolver, settings and connector.
      return new AshaSetupContainer.Presenter(provideOnboardingScreenResolverProvider.get(), provideSettingsDaoProvider.get(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public AtlasLogin.Presenter atlasLoginPresenter() {
      // Fourteen arguments in constructor order. It is the only consumer of
      // fetchAndSaveUserInformationIntoCacheUseCase, and it also takes the shared synchroniser
      // port and a fresh welcome logger.
      return new AtlasLogin.Presenter(provideApplicationConfigurationProvider.get(), AppModule_ProvideAtlasFactory.provideAtlas(appModule), AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule), provideAtlasAccountDaoProvider.get(), provideApplicationContext(), provideDaoCleanerProvider.get(), provideOnboardingScreenResolverProvider.get(), provideWelcomeAnalyticsLogger(), provideNetworkConnectivityProvider.get(), provideAtlasConfigurationManager(), provideSettingsDaoProvider.get(), provideLocalizedConfigProvider.get(), fetchAndSaveUserInformationIntoCacheUseCase(), bindFeatureAvailabilitySynchroniserPortProvider.get());
    }

    @Override
    public BriefProcessorStatus.Presenter briefProcessorStatusPresenter() {
      // Combines the connector, the wrapped HaManager and a freshly built brief battery reader
      // chain.
      return new BriefProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideHearingAidManager(), briefBatteryStatusReader());
    }

    @Override
    public ConnectionAwaiting.Presenter connectionAwaitingPresenter() {
      return new ConnectionAwaiting.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasConfigurationManager());
    }

    @Override
    public DataSyncConsent.Presenter dataSyncConsentPresenter() {
      return new DataSyncConsent.Presenter(provideSettingsDaoProvider.get());
    }

    @Override
    public SyncableScreen.DefaultPresenter defaultSyncableScreenPresenter() {
      // Combines the cached connector and Spapi manager.
      return new SyncableScreen.DefaultPresenter(provideBaseSpapiServiceConnectorProvider.get(), provideSpapiManagerProvider.get());
    }

    @Override
    public DetailedProcessorStatus.Presenter detailedProcessorStatusPresenter() {
      return new DetailedProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideHearingAidManager());
    }

    @Override
    public SettingsDeviceSettings.Presenter deviceSettingsPresenter() {
      // Takes a fresh settings logger and a fresh unpair use case alongside the cached connector
      // and cleaner.
      return new SettingsDeviceSettings.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideDaoCleanerProvider.get(), provideSettingsAnalyticsLogger(), unpairHearingDeviceUseCase());
    }

    @Override
    public ExpandedControl.Presenter expandedControlPresenter() {
      return new ExpandedControl.Presenter(provideControlsAnalyticsLogger(), provideHearingAidManager(), provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public FindMyProcessor.Presenter findMyProcessorPresenter() {
      // Gets a fresh warnings use case, which brings its own HearingDeviceAdapter.
      return new FindMyProcessor.Presenter(findMyProcessorWarningsUseCase(), provideSettingsDaoProvider.get(), provideDispatcherProvider.get());
    }

    @Override
    public FindMyProcessorProximity.Presenter findMyProcessorProximityPresenter() {
      // Builds the proximity use case and the FindMyProcessor logger fresh for each presenter.
      return new FindMyProcessorProximity.Presenter(getSoundProcessorProximityUseCase(), defaultFindMyProcessorAnalyticsLogger());
    }

    @Override
    public FirmwareUpdate.Presenter firmwareUpdatePresenter() {
      // The Wfu DAO is derived per call, while the connector is the Wfu one from AppModule.
      return new FirmwareUpdate.Presenter(AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), wfuNotificationStateDao(), provideNucleusSmartAnalyticsLoggerProvider.get(), AppModule_ProvideConnectorFactory.provideConnector(appModule));
    }

    @Override
    public HearingTrackerDetail.Presenter hearingTrackerDetailPresenter() {
      // Ten arguments. metricsDao and hearingGoalsDao are built fresh for each presenter, and the
      // root id comes from provideRootIdProvider().
      return new HearingTrackerDetail.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSettingsDaoProvider.get(), metricsDao(), provideNetworkConnectivityProvider.get(), provideAppModeProvider.get(), provideDataSyncDaoProvider.get(), hearingGoalsDao(), provideDispatcherProvider.get(), provideRootIdProvider(), defaultHearingTrackerAnalyticsLogger());
    }

    @Override
    public HearingTrackerHome.Presenter hearingTrackerHomePresenter() {
      // Reads account, configuration and mode state plus a fresh hearing tracker logger.
      return new HearingTrackerHome.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasAccountDaoProvider.get(), provideApplicationConfigurationProvider.get(), provideAppModeProvider.get(), defaultHearingTrackerAnalyticsLogger());
    }

    @Override
    public HomeNavigation.Presenter homeNavigationPresenter() {
      // Twenty-three arguments in constructor order. CheckAccountUpliftUseCase, the uplift and
      // controls loggers, the location use case and the feature availability use case are built
      // fresh; the rest come from cached providers or AppModule.
      return new HomeNavigation.Presenter(AppModule_ProvideConnectorFactory.provideConnector(appModule), AppModule_ProvideAtlasFactory.provideAtlas(appModule), provideAtlasAccountDaoProvider.get(), provideCdsProvider.get(), provideSettingsDaoProvider.get(), provideCombinedNotificationStateDaoProvider.get(), provideAppModeProvider.get(), provideErrorStateManagerProvider.get(), provideAtlasConfigurationManager(), provideDomainUploadManagerProvider.get(), providePersonManagerProvider.get(), provideApplicationConfigurationProvider.get(), providePrivacySettingsDaoProvider.get(), provideRestartSoundProcessorRestarterProvider.get(), provideSurveyAccessorProvider.get(), provideRootIdProvider(), new CheckAccountUpliftUseCase(), provideControlsAnalyticsLogger(), upliftAnalyticsLogger(), observeLocationSettingsStateUseCase(), bindFeatureAvailabilitySyncSchedulerPortProvider.get(), isFeatureAvailableUseCase(), provideDispatcherProvider.get());
    }

    @Override
    public void inject(PairingPreparationFragment pairingPreparationFragment) {
    }

    @Override
    public LocationPermission.Presenter locationPermissionNotificationPresenter() {
      // The permissions manager and the notification interval provider are both resolved through
      // direct module calls on each request.
      return new LocationPermission.Presenter(provideBaseSpapiServiceConnectorProvider.get(), providePermissionsStateManager(), provideSettingsDaoProvider.get(), provideLocationPermissionMissingNotificationIntervalProvider(), provideFrameworkDependency());
    }




        @Override
        public AbstractBluetoothDeviceManager provideAbstractBluetoothDeviceManager() {
            // Returns the cached Android Bluetooth device manager under its abstract type.
            return this.provideAndroidBluetoothDeviceManagerProvider.get();
        }

        @Override
        public AbstractDeviceManager provideAbstractDeviceManager() {
            // Passes the cached DeviceManager through the shared module on each call, as
            // provideAbstractDeviceManagerProvider does for factories.
            return RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory.provideAbstractDeviceManager(this.provideDeviceManagerProvider.get());
        }

        @Override
        public AccountManager provideAccountManager() {
            // Same AppModule call as provideAtlasAccountManager below, exposed under a second
            // interface method.
            return AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule);
        }

        @Override
        public AlertsAnalyticsLogger provideAlertsAnalyticsLogger() {
            return this.provideAlertsAnalyticsLoggerProvider.get();
        }

        @Override
        public AnalyticsAdapter provideAnalyticsAdapter() {
            return this.provideAnalyticsAdapterProvider.get();
        }

        @Override
        public AnalyticsDistinctIdProvider provideAnalyticsDistinctIdProvider() {
            return this.provideAnalyticsDistinctIdProvider.get();
        }

        @Override
        public HearingAidAnalyticsLogger provideAnalyticsLogger() {
            // Builds the logger fresh from the shared adapter and a new onboarding common logger.
            return HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(this.provideAnalyticsAdapterProvider.get(), provideOnboardingCommonAnalyticsLogger());
        }

        @Override
        public AppUpdateManagerDelegate provideAppUpdateManagerDelegate() {
            // AppUpdateModule supplies the delegate with no inputs from this graph.
            return AppUpdateModule_ProvideAppUpdateManagerDelegateFactory.provideAppUpdateManagerDelegate();
        }

        @Override
        public ApplicationConfiguration provideApplicationConfiguration() {
            return provideApplicationConfigurationProvider.get();
        }

        @Override
        public Context provideApplicationContext() {
            // Derives the Context from AppModule on every call, with no stored provider. Most
            // direct-construction helpers in this class start here.
            return AppModule_ProvideContextFactory.provideContext(appModule, AppModule_ProvideAppContextFactory.provideAppContext(appModule));
        }

        @Override
        public Observable<ApplicationState> provideApplicationStateObservable() {
            return AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule);
        }

        @Override
        public Atlas provideAtlas() {
            return AppModule_ProvideAtlasFactory.provideAtlas(appModule);
        }

        @Override
        public AtlasAccountDao provideAtlasAccountDao() {
            return provideAtlasAccountDaoProvider.get();
        }

        @Override
        public AccountManager provideAtlasAccountManager() {
            return AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule);
        }

        @Override
        public AtlasConfigurationManager provideAtlasConfigurationManager() {
            // Wraps the cached real configuration manager through DefaultBuildRealAndDemoModule on
            // each call.
            return DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory.provideAtlasConfigurationManager(provideRealAtlasConfigurationManagerProvider.get());
        }

        @Override
        public AtlasDao provideAtlasDao() {
            return AppModule_ProvideAtlasDaoFactory.provideAtlasDao(appModule);
        }

        @Override
        public AudioFocusRequestManager provideAudioFocusRequestManager() {
            return provideAudioFocusRequestManagerProvider.get();
        }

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
            // BondingConsentModule builds the logger from the shared adapter; the presenter below
            // uses it.
            return BondingConsentModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(bondingConsentModule, provideAnalyticsAdapterProvider.get());
        }

        @Override
        public BondingConsent.Presenter provideBondingConsentPresenter() {
            // Combines the connector, the cleaner and a fresh bonding consent logger.
            return new BondingConsent.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideDaoCleanerProvider.get(), provideBondingConsentAnalyticsLogger());
        }

        @Override
        public Cds provideCds() {
            return provideCdsProvider.get();
        }

        @Override
        public CdsSingletonWrapper provideCdsSingletonWrapper() {
            return provideCdsSingletonWrapperProvider.get();
        }

        @Override
        public CompatBluetoothManager provideCompatBluetoothManager() {
            return provideCompatBluetoothManagerProvider.get();
        }

        @Override
        public ControlsAnalyticsLogger provideControlsAnalyticsLogger() {
            // ControlsModule builds a new controls logger per call from the adapter and a fresh
            // common logger.
            return ControlsModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(controlsModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
        }

        @Override
        public DataCleanerAdapter provideDaoCleaner() {
            return provideDaoCleanerProvider.get();
        }

        @Override
        public DataLogsUploader provideDataLogsUploader() {
            // Direct counterpart of provideDataLogsUploaderProvider, using a fresh hearing tracker
            // DAO and the wrapped root id provider.
            return HearingTrackerModule_ProvideDataLogsUploaderFactory.provideDataLogsUploader(hearingTrackerDao(), provideCdsProvider.get(), provideNsApiProvider2.get(), provideDataSyncDaoProvider.get(), provideRootIdProvider());
        }

        @Override
        public DataSyncConsentPoll provideDataSyncConsentPoll() {
            return provideDataSyncConsentPollProvider.get();
        }

        @Override
        public DataSyncDao provideDataSyncDao() {
            return provideDataSyncDaoProvider.get();
        }

        @Override
        public DataSyncSettingsDao provideDataSyncSettingsDao() {
            // Calls AppModule directly, matching the unscoped provideDataSyncSettingsDaoProvider.
            return AppModule_ProvideDataSyncSettingsDaoFactory.provideDataSyncSettingsDao(appModule);
        }

        @Override
        public DemoModeMenuCallbacksDelegate provideDemoModeMenuCallbacksDelegate() {
            return UiModule_ProvideDemoModeMenuCallbacksDelegateFactory.provideDemoModeMenuCallbacksDelegate(uiModule);
        }

        @Override
        public DeviceManager provideDeviceManager() {
            return provideDeviceManagerProvider.get();
        }

        @Override
        public DispatcherProvider provideDispatcherProvider() {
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
            // UiModule builds the menu delegate from the application context on each call. The
            // onboarding variant below follows the same pattern.
            return UiModule_ProvideExtraMenuDelegateFactory.provideExtraMenuDelegate(uiModule, provideApplicationContext());
        }

        @Override
        public ExtraOnboardingMenuDelegate provideExtraOnboardingMenuDelegate() {
            return UiModule_ProvideExtraOnboardingMenuDelegateFactory.provideExtraOnboardingMenuDelegate(uiModule, provideApplicationContext());
        }

        @Override
        public FeatureAvailabilityStateDao provideFeatureAvailabilityStateDao() {
            // Direct form of provideFeatureAvailabilityStateDaoProvider over the cached CDS-backed
            // DAO. settingsPresenter uses it.
            return DefaultBuildModule_ProvideFeatureAvailabilityStateDaoFactory.provideFeatureAvailabilityStateDao(defaultBuildModule, provideCdsFeatureAvailabilityStateDaoProvider.get());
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
            return provideFilesystemAccessDelegateProvider.get();
        }

        @Override
        public FindMyProcessorAnalyticsLogger provideFindMyProcessorAnalyticsLogger() {
            // Exposes a freshly built DefaultFindMyProcessorAnalyticsLogger under its port type.
            return defaultFindMyProcessorAnalyticsLogger();
        }

        @Override
        public FindMyProcessorSettingsPort provideFindMyProcessorSettingsPort() {
            return AppModule_ProvideFindMyProcessorSettingsPortFactory.provideFindMyProcessorSettingsPort(appModule);
        }

        @Override
        public FirmwareReleaseNotes.Presenter provideFirmwareReleaseNotesPresenter() {
            // Takes the Wfu connector and firmware DAO straight from AppModule plus the cached
            // NucleusSmart logger.
            return new FirmwareReleaseNotes.Presenter(AppModule_ProvideConnectorFactory.provideConnector(appModule), AppModule_ProvideFirmwareUpdateStateDaoFactory.provideFirmwareUpdateStateDao(appModule), provideNucleusSmartAnalyticsLoggerProvider.get());
        }

        @Override
        public ForegroundService.Presenter provideForegroundServicePresenter() {
            // Combines the app state observable, the configuration manager, HaManager and a
            // permissions manager built for this call.
            return new ForegroundService.Presenter(AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideAtlasConfigurationManager(), provideHearingAidManager(), providePermissionsStateManager());
        }

        @Override
        public FrameworkDependency provideFrameworkDependency() {
            // Wraps the cached framework dependency through DefaultBuildRealAndDemoModule,
            // mirroring provideFrameworkDependencyProvider2.
            return DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory.provideFrameworkDependency(provideFrameworkDependencyProvider.get());
        }

        @Override
        public LogFileProvider provideGnLogFileProvider() {
            return provideGnLogFileProvider.get();
        }

        @Override
        public HaManager provideHearingAidManager() {
            // Wraps the cached real HaManager on each call. Presenters and injectApp use this
            // form.
            return DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory.provideHearingAidManager(provideHearingAidManagerProvider.get());
        }

        @Override
        public HearingAidOnboardingMenu provideHearingAidOnboardingMenu() {
            // DefaultBuildModule supplies the onboarding menu.
            return DefaultBuildModule_ProvideHearingAidOnboardingMenuFactory.provideHearingAidOnboardingMenu(defaultBuildModule);
        }

        @Override
        public HearingAidStateDao provideHearingAidStateDao() {
            return AppModule_ProvideHearingAidStateDaoFactory.provideHearingAidStateDao(appModule, provideCombinedNotificationStateDaoProvider.get());
        }

        @Override
        public ImplantInformationRepository provideImplantInformationRepository() {
            // Maps a fresh local repository to ImplantInformationRepository through AppModule.
            return AppModule_ProvideImplantInformationRepositoryFactory.provideImplantInformationRepository(appModule, localImplantInformationRepository());
        }

        @Override
        public PairingList.Presenter pairingListPresenter() {
            // Eight arguments, including a fresh feature availability use case and a fresh pairing
            // analytics logger.
            return new PairingList.Presenter(provideApplicationConfigurationProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideSpapiManagerProvider.get(), provideDaoCleanerProvider.get(), bindFeatureAvailabilityStatePortProvider.get(), providePairingDataProvider.get(), isFeatureAvailableUseCase(), providePairingAnalyticsLogger());
        }

        @Override
        public Pairing.Presenter pairingPresenter() {
            return new Pairing.Presenter(provideSpapiManagerProvider.get());
        }

        @Override
        public PhysicalPresenceTestContainer.Presenter physicalPresenceTestContainerPresenter() {
            // Combines the error state observable from AppModule with the cached SpapiManager.
            return new PhysicalPresenceTestContainer.Presenter(AppModule_ProvideErrorStateObservableFactory.provideErrorStateObservable(appModule), provideSpapiManagerProvider.get());
        }

        @Override
        public PhysicalPresenceTest.Presenter physicalPresenceTestPresenter() {
            return new PhysicalPresenceTest.Presenter(provideApplicationConfigurationProvider.get(), providePairingAnalyticsLogger(), provideBaseSpapiServiceConnectorProvider.get());
        }

        @Override
        public ProcessorAlertsModal.Presenter processorAlertsModalPresenter() {
            // Ten arguments. The brief battery reader, the location use case and the feature
            // availability use case are built fresh; the others are cached or come from AppModule.
            return new ProcessorAlertsModal.Presenter(AppModule_ProvideConnectorFactory.provideConnector(appModule), briefBatteryStatusReader(), providePersonManagerProvider.get(), provideNotificationStateDao(), providePrivacySettingsDaoProvider.get(), provideHearingAidManager(), provideSurveyAccessorProvider.get(), observeLocationSettingsStateUseCase(), isFeatureAvailableUseCase(), provideDispatcherProvider.get());
        }

        @Override
        public ProcessorAlerts.Presenter processorAlertsPresenter() {
            return new ProcessorAlerts.Presenter(provideBaseSpapiServiceConnectorProvider.get());
        }

        @Override
        public SettingsRegulatory.Presenter processorSettingsRegulatoryPresenter() {
            return new SettingsRegulatory.Presenter(provideApplicationConfigurationProvider.get(), provideSettingsAnalyticsLogger());
        }

        @Override
        public ProcessorStatus.Presenter processorStatusPresenter() {
            // Reads the cached sound check DAO and a fresh controls logger.
            return new ProcessorStatus.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSettingsDaoProvider.get(), provideSoundCheckDaoProvider.get(), provideControlsAnalyticsLogger());
        }



    @Override
    public SurveyNotificationDelayProvider provideSurveyNotificationDelayProvider() {
      // Wraps the cached survey delay provider through DefaultBuildRealAndDemoModule.
      // surveyNotificationPresenter uses it.
      return DefaultBuildRealAndDemoModule_ProvideSurveyNotificationDelayProviderFactory.provideSurveyNotificationDelayProvider(provideSurveyNotificationDelayProvider.get());
    }

    @Override
    public LocationPermissionMissingNotificationIntervalProvider provideLocationPermissionMissingNotificationIntervalProvider(
        ) {
      // Both factory methods run on every call: the shared module's provider is passed through
      // DefaultBuildRealAndDemoModule, with no caching.
      return DefaultBuildRealAndDemoModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory.provideLocationPermissionMissingNotificationIntervalProvider(RealAndDemoModeSharedModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory.provideLocationPermissionMissingNotificationIntervalProvider());
    }

    @Override
    public NucleusSmartCommonAnalyticsLogger provideNucleusSmartCommonAnalyticsLogger() {
      // AnalyticsModule builds a common logger over the cached NucleusSmart logger on every call;
      // many other loggers here call this.
      return AnalyticsModule_ProvideCommonAnalyticsLoggerFactory.provideCommonAnalyticsLogger(analyticsModule, provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public StreamingSetupAnalyticsLogger provideStreamingSetupAnalyticsLogger() {
      // A new logger per call over the shared adapter.
      return new StreamingSetupAnalyticsLogger(provideAnalyticsAdapterProvider.get());
    }

    @Override
    public StorageUseInformationProvider provideStorageUseInformationProvider() {
      return provideStorageUseInformationProvider.get();
    }

    @Override
    public OnboardingError.Presenter provideOnboardingErrorPresenter() {
      return new OnboardingError.Presenter(provideBaseSpapiServiceConnectorProvider.get(), AppModule_ProvideErrorStateObservableFactory.provideErrorStateObservable(appModule));
    }

    @Override
    public ViewModelProvider.Factory provideViewModelProviderFactory() {
      // Builds a new map on each call and hands it to the module. None of the map's providers is
      // wrapped in DoubleCheck, so keeping view models across requests is left to
      // ViewModelProvider and its store.
      return ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory.provideViewModelProviderFactory(viewModelProviderFactoryModule, mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public LocationServicesConnectedDelegate provideLocationServicesConnectedDelegate() {
      // Returns the same cached delegate that the splash and FindMyProcessor activities receive.
      return provideLocationServicesConnectedDelegateProvider.get();
    }

    @Override
    public OsSettingsStateObservable provideOsSettingsStateObservable() {
      return provideOsSettingsStateObservableProvider.get();
    }

    @Override
    public SurveyDownloader provideSurveyDownloader() {
      return provideSurveyDownloaderProvider.get();
    }

    @Override
    public SpapiManager provideSpapiManager() {
      return provideSpapiManagerProvider.get();
    }

    @Override
    public SpapiConnectors provideSpapiConnectors() {
      return provideSpapiConnectorsProvider.get();
    }

    @Override
    public ProcessorOperationManager provideProcessorOperationManager() {
      return provideProcessorOperationManagerProvider.get();
    }

    @Override
    public Observable<PhoneBatteryState> providePhoneBatteryStateObservable() {
      // AppModule supplies the phone battery observable. App receives the related subject through
      // a different AppModule method.
      return AppModule_ProvidePhoneBatteryStateObservableFactory.providePhoneBatteryStateObservable(appModule);
    }

    @Override
    public PushNotificationManager providePushNotificationManager() {
      return providePushNotificationManagerProvider.get();
    }

    @Override
    public AppNotificationManager provideNotificationManager() {
      return provideAppNotificationManagerProvider.get();
    }

    @Override
    public NotificationStateDao provideNotificationStateDao() {
      // Derived on each call from the cached combined notification state DAO.
      return AppModule_ProvideNotificationStateDaoFactory.provideNotificationStateDao(appModule, provideCombinedNotificationStateDaoProvider.get());
    }

    @Override
    public PermissionsStateManager providePermissionsStateManager() {
      // Builds a permissions manager through PairingModule on every call. The collect diagnostics,
      // location permission and foreground service paths each get their own.
      return PairingModule_ProvidePermissionsStateManagerFactory.providePermissionsStateManager(pairingModule, provideApplicationContext(), provideApplicationConfigurationProvider.get(), provideLocationSettingsUtilsProvider.get(), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule));
    }

    @Override
    public ProcessorDao provideProcessorDao() {
      return provideProcessorDaoProvider.get();
    }

    @Override
    public NucleusSmartAnalyticsLogger provideNucleusSmartAnalyticsLogger() {
      return provideNucleusSmartAnalyticsLoggerProvider.get();
    }

    @Override
    public SoundProcessorRestarter provideRestartSoundProcessorsUseCase() {
      return provideRestartSoundProcessorRestarterProvider.get();
    }

    @Override
    public BaseSpapiService.Connector<WfuSpapiService> provideWfuServiceConnector() {
      // The Wfu connector comes straight from AppModule, separate from the cached base connector.
      return AppModule_ProvideConnectorFactory.provideConnector(appModule);
    }

    @Override
    public OnboardingScreenResolver provideOnboardingScreenResolver() {
      return provideOnboardingScreenResolverProvider.get();
    }

    @Override
    public RealSpapiServiceDelegate provideRealSpapiServiceDelegate() {
      // A new delegate per call built from twenty-one parts. The data log connector it takes is
      // the last provider assigned during construction, and the phone battery subject and Wfu
      // reminder come straight from their modules.
      return new RealSpapiServiceDelegate(provideApplicationContext(), provideSpapiConnectorsProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get(), provideApplicationConfigurationProvider.get(), AppModule_ProvideErrorStateSubjectFactory.provideErrorStateSubject(appModule), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideDeviceLocationPortProvider.get(), provideProcessorDaoProvider.get(), AppModule_ProvideFirmwareUpdateStateDaoFactory.provideFirmwareUpdateStateDao(appModule), providePermissionsStateManager(), wfuNotificationStateDao(), DefaultBuildModule_ProvideWfuReminderFactory.provideWfuReminder(defaultBuildModule), provideFrameworkDependency(), provideFilesystemAccessDelegateProvider.get(), provideSpapiManagerProvider.get(), AppModule_ProvidePhoneBatteryStateSubjectFactory.providePhoneBatteryStateSubject(appModule), provideAtlasConfigurationManager(), provideDataLogConnectorProvider.get(), provideProcessorOperationManagerProvider.get(), provideHearingAidManager(), firmwareUpdateAnalyticsLogger());
    }

    @Override
    public SettingsAbout.Presenter settingsAboutPresenter() {
      // Combines configuration, connector, context, HaManager, a fresh settings logger and the
      // cached localized config.
      return new SettingsAbout.Presenter(provideApplicationConfigurationProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideApplicationContext(), provideHearingAidManager(), provideSettingsAnalyticsLogger(), provideLocalizedConfigProvider.get());
    }

    @Override
    public SettingsDao provideSettingsDao() {
      return provideSettingsDaoProvider.get();
    }

    @Override
    public LoggedInUserManager providePersonManager() {
      return providePersonManagerProvider.get();
    }

    @Override
    public RemoteAssistAnalyticsLogger provideRemoteAssistAnalyticsLogger() {
      return provideRemoteAssistAnalyticsLoggerProvider.get();
    }

    @Override
    public NotificationAnalyticsLogger provideNotificationAnalyticsLogger() {
      return provideNotificationAnalyticsLoggerProvider.get();
    }

    @Override
    public PushNotification.Presenter pushNotificationPresenter() {
      // Nine arguments, including both cached feature availability ports and the Wfu connector
      // from AppModule.
      return new PushNotification.Presenter(providePushNotificationManagerProvider.get(), provideApplicationConfigurationProvider.get(), bindFeatureAvailabilityStatePortProvider.get(), AppModule_ProvideConnectorFactory.provideConnector(appModule), providePersonManagerProvider.get(), AppModule_ProvideAppStateObservableFactory.provideAppStateObservable(appModule), provideNotificationAnalyticsLoggerProvider.get(), bindFeatureAvailabilitySyncSchedulerPortProvider.get(), provideDispatcherProvider.get());
    }

    @Override
    public PairingAnalyticsLogger providePairingAnalyticsLogger() {
      // Built fresh from the adapter, a common logger and an onboarding logger. Pairing list and
      // physical presence presenters use it.
      return PairingModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(pairingModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger(), provideOnboardingCommonAnalyticsLogger());
    }

    @Override
    public RemoteCheckNotificationModal.Presenter remoteCheckNotificationModalPresenter() {
      // Pairs a freshly derived notification state DAO with the cached person manager.
      return new RemoteCheckNotificationModal.Presenter(provideNotificationStateDao(), providePersonManagerProvider.get());
    }

    @Override
    public NsApi provideNsApi() {
      return provideNsApiProvider2.get();
    }

    @Override
    public NetworkConnectivity provideNetworkConnectivity() {
      return provideNetworkConnectivityProvider.get();
    }

    @Override
    public LogFileProvider provideLogFileProvider() {
      return provideLogFileProvider.get();
    }

    @Override
    public TimerManager provideTimerManager() {
      return provideTimerManagerProvider.get();
    }

    @Override
    public FileUploader providesFileUploader() {
      // Returns a new uploader under the FileUploader port on each call.
      return amazonSupportBucketFileUploader();
    }

    @Override
    public CollectDiagnosticsPort providesCollectDiagnosticsPort() {
      // Returns a new diagnostics service under its port type on each call.
      return collectDiagnosticsService();
    }

    @Override
    public RootIdProvider provideRootIdProvider() {
      // Wraps the cached root id provider on each call. Several presenters and
      // provideDataLogsUploader call it.
      return DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory.provideRootIdProvider(provideRootIdProvider.get());
    }

    @Override
    public RecipientInformation.Presenter recipientInformationPresenter() {
      // Needs no dependencies from this graph.
      return new RecipientInformation.Presenter();
    }

    @Override
    public PrivacySettingsDao providePrivacySettingsDao() {
      return providePrivacySettingsDaoProvider.get();
    }

    @Override
    public SurveyAccessor provideSurveyAccessor() {
      return provideSurveyAccessorProvider.get();
    }

    @Override
    public RootControl.Presenter rootControlPresenter() {
      // Ten arguments. The connector helper, controls logger and abstract device manager are
      // resolved per call; the rest are cached.
      return new RootControl.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSettingsDaoProvider.get(), provideOsSettingsStateObservableProvider.get(), provideSpapiManagerProvider.get(), provideHearingAidManager(), provideNotificationStateDao(), provideControlsAnalyticsLogger(), provideSpapiConnectorHelper(), provideAbstractDeviceManager(), provideDispatcherProvider.get());
    }

    @Override
    public PushNotificationDao providePushNotificationDao() {
      // Calls BuildFlavourModule directly, the same method whose inline factory feeds the push
      // notification manager.
      return BuildFlavourModule_ProvidePushNotificationDaoFactory.providePushNotificationDao();
    }

    @Override
    public OnboardingCommonAnalyticsLogger provideOnboardingCommonAnalyticsLogger() {
      // A new onboarding logger per call over the adapter and the NucleusSmart logger.
      return new OnboardingCommonAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartAnalyticsLoggerProvider.get());
    }

    @Override
    public MapViewDelegate provideMapViewDelegate() {
      return BuildFlavourModule_ProvideMapViewDelegateFactory.provideMapViewDelegate();
    }

    @Override
    public SettingsAnalyticsLogger provideSettingsAnalyticsLogger() {
      // A new settings logger per call. Most settings presenters call this rather than share an
      // instance.
      return new SettingsAnalyticsLogger(provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger());
    }

    @Override
    public SoundCheckAnalyticsLogger provideSoundCheckAnalyticsLogger() {
      return SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(soundCheckPresentationModule, provideAnalyticsAdapterProvider.get());
    }

    @Override
    public SpapiConnectorHelper provideSpapiConnectorHelper() {
      // A new helper over the cached connector per call, as provideSpapiConnectorHelperProvider
      // does for factories.
      return AppModule_ProvideSpapiConnectorHelperFactory.provideSpapiConnectorHelper(appModule, provideBaseSpapiServiceConnectorProvider.get());
    }

    @Override
    public WelcomeAnalyticsLogger provideWelcomeAnalyticsLogger() {
      // WelcomeModule builds the logger from the adapter, a fresh common logger and the property
      // manager.
      return WelcomeModule_ProvideAnalyticsLoggerFactory.provideAnalyticsLogger(welcomeModule, provideAnalyticsAdapterProvider.get(), provideNucleusSmartCommonAnalyticsLogger(), provideAnalyticsPropertyManagerProvider.get());
    }

    @Override
    public ApplicationConfiguration provideWelcomeAppConfiguration() {
      // Returns the same cached configuration as provideApplicationConfiguration under a second
      // method.
      return provideApplicationConfigurationProvider.get();
    }



    @Override
    public UrlInterceptor.Presenter urlInterceptorPresenter() {
      // Gets a fresh enable-feature use case over the shared port, plus the cached cleaner and
      // account DAO.
      return new UrlInterceptor.Presenter(provideBaseSpapiServiceConnectorProvider.get(), AppModule_ProvideAccountManagerFactory.provideAccountManager(appModule), provideAtlasAccountDaoProvider.get(), provideDaoCleanerProvider.get(), enableFeatureUseCase(), provideDispatcherProvider.get());
    }

    @Override
    public WelcomeReadyToLogin.Presenter welcomeReadyToLoginPresenter() {
      // Combines network connectivity with a fresh welcome logger.
      return new WelcomeReadyToLogin.Presenter(provideNetworkConnectivityProvider.get(), provideWelcomeAnalyticsLogger());
    }

    @Override
    public WfuNotificationModal.Presenter wfuNotificationModalPresenter() {
      // Pairs a derived Wfu DAO with the Wfu connector.
      return new WfuNotificationModal.Presenter(wfuNotificationStateDao(), AppModule_ProvideConnectorFactory.provideConnector(appModule));
    }

    @Override
    public SoundCheckIntro.Presenter soundCheckIntroPresenter() {
      return new SoundCheckIntro.Presenter(provideSettingsDaoProvider.get());
    }

    @Override
    public SoundCheck.Presenter soundCheckPresenter() {
      // Eight arguments, including the cached sound check DAO and processor operation manager and
      // a fresh connector helper.
      return new SoundCheck.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSoundCheckDaoProvider.get(), provideProcessorOperationManagerProvider.get(), provideFilesystemAccessDelegateProvider.get(), provideOsSettingsStateObservableProvider.get(), provideSpapiManagerProvider.get(), provideSpapiConnectorHelper(), provideSoundCheckAnalyticsLogger());
    }

    @Override
    public Uplift.Presenter upliftPresenter() {
      // Constructs CheckAccountUpliftUseCase directly and builds a fresh uplift logger.
      return new Uplift.Presenter(provideBaseSpapiServiceConnectorProvider.get(), AppModule_ProvideAtlasFactory.provideAtlas(appModule), provideAtlasAccountDaoProvider.get(), provideSettingsDaoProvider.get(), provideDomainUploadManagerProvider.get(), provideCdsProvider.get(), new CheckAccountUpliftUseCase(), upliftAnalyticsLogger());
    }

    @Override
    public UpliftSelection.Presenter upliftSelectionPresenter() {
      return new UpliftSelection.Presenter(provideBaseSpapiServiceConnectorProvider.get(), upliftAnalyticsLogger());
    }

    @Override
    public Splash.Presenter splashPresenter() {
      // Runs migrateLegacyFeaturesUseCase through this presenter, which is the only place that use
      // case is built.
      return new Splash.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideAtlasConfigurationManager(), provideApplicationConfigurationProvider.get(), provideAtlasAccountDaoProvider.get(), migrateLegacyFeaturesUseCase());
    }

    @Override
    public Settings.Presenter settingsPresenter() {
      // Thirteen arguments; logOutUseCase is built fresh for each presenter.
      return new Settings.Presenter(AppModule_ProvideConnectorFactory.provideConnector(appModule), AppModule_ProvideAtlasFactory.provideAtlas(appModule), provideAtlasAccountDaoProvider.get(), provideNetworkConnectivityProvider.get(), provideSettingsDaoProvider.get(), provideErrorStateManagerProvider.get(), provideAppModeProvider.get(), provideSettingsAnalyticsLogger(), providePrivacySettingsDaoProvider.get(), providePersonManagerProvider.get(), provideFeatureAvailabilityStateDao(), provideApplicationConfigurationProvider.get(), logOutUseCase());
    }

    @Override
    public SettingsAudioStreaming.Presenter settingsAudioStreamingPresenter() {
      // Combines a fresh feature availability use case, a fresh connector helper and a fresh
      // settings logger with cached state.
      return new SettingsAudioStreaming.Presenter(isFeatureAvailableUseCase(), provideApplicationConfigurationProvider.get(), provideSpapiManagerProvider.get(), provideOsSettingsStateObservableProvider.get(), provideAppModeProvider.get(), provideBaseSpapiServiceConnectorProvider.get(), provideSpapiConnectorHelper(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsBilateralControl.Presenter settingsBilateralControlPresenter() {
      return new SettingsBilateralControl.Presenter(provideSettingsDaoProvider.get(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsClinicDataSharing.Presenter settingsClinicDataSharingPresenter() {
      return new SettingsClinicDataSharing.Presenter(provideApplicationConfigurationProvider.get(), providePrivacySettingsDaoProvider.get());
    }

    @Override
    public SettingsDataSync.Presenter settingsDataSyncPresenter() {
      // Takes the cached consent poll and data sync DAO with the wrapped root id provider.
      return new SettingsDataSync.Presenter(provideApplicationConfigurationProvider.get(), provideSettingsDaoProvider.get(), provideNetworkConnectivityProvider.get(), provideDataSyncDaoProvider.get(), provideDataSyncConsentPollProvider.get(), provideRootIdProvider(), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsFirmwareUpdate.Presenter settingsFirmwareUpdatePresenter() {
      // Combines the cached SpapiManager with the Wfu connector and a settings logger.
      return new SettingsFirmwareUpdate.Presenter(provideSpapiManagerProvider.get(), AppModule_ProvideConnectorFactory.provideConnector(appModule), provideSettingsAnalyticsLogger());
    }

    @Override
    public SettingsNotifications.Presenter settingsNotificationsPresenter() {
      return new SettingsNotifications.Presenter(provideBaseSpapiServiceConnectorProvider.get(), provideSettingsDaoProvider.get(), provideSettingsAnalyticsLogger());
    }

    @Override
    public Survey.Presenter surveyNotificationPresenter() {
      // Survey delays come through provideSurveyNotificationDelayProvider(), and the framework
      // dependency is wrapped per call.
      return new Survey.Presenter(provideSurveyAccessorProvider.get(), provideCombinedNotificationStateDaoProvider.get(), provideFrameworkDependency(), provideSurveyNotificationDelayProvider());
    }

    /**
     * Stores the modules used later by entry points, then wires the providers. initialize must run
     * before initialize2. The DataSyncConsentModule parameter, named module, is passed to both but
     * not stored.
     */
    private NormalAppComponentImpl(AppModule appModule, UiModule uiModule, DefaultBuildModule defaultBuildModule, WelcomeModule welcomeModule, PairingModule pairingModule, BondingConsentModule bondingConsentModule, DataSyncConsentModule module, ControlsModule controlsModule, ViewModelProviderFactoryModule viewModelProviderFactoryModule, AnalyticsModule analyticsModule, SoundCheckPresentationModule soundCheckPresentationModule) {
      this.appModule = appModule;
      this.uiModule = uiModule;
      this.defaultBuildModule = defaultBuildModule;
      this.analyticsModule = analyticsModule;
      this.pairingModule = pairingModule;
      this.viewModelProviderFactoryModule = viewModelProviderFactoryModule;
      this.welcomeModule = welcomeModule;
      this.bondingConsentModule = bondingConsentModule;
      this.controlsModule = controlsModule;
      this.soundCheckPresentationModule = soundCheckPresentationModule;
      // Sets the core providers, including the Cds delegate cycle, that initialize2 relies on.
      initialize(appModule, uiModule, defaultBuildModule, welcomeModule, pairingModule, bondingConsentModule, module, controlsModule, viewModelProviderFactoryModule, analyticsModule, soundCheckPresentationModule);
      // Runs last, so every field it reads is already assigned.
      initialize2(appModule, uiModule, defaultBuildModule, welcomeModule, pairingModule, bondingConsentModule, module, controlsModule, viewModelProviderFactoryModule, analyticsModule, soundCheckPresentationModule);
    }

    @Override
    public void inject(OnboardingErrorFragment fragment) {
      // Members are set in place on the caller's fragment, so the returned instance is not needed.
      injectOnboardingErrorFragment(fragment);
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @Override
    public void inject(AtlasLoginFragment fragment) {
      injectAtlasLoginFragment(fragment);
    }

    @Override
    public void inject(DataSyncConsentFragment fragment) {
      injectDataSyncConsentFragment(fragment);
    }

    @Override
    public void inject(AudioStreamingFragment fragment) {
      // Gives this fragment its own Bluetooth-required delegate built for this call.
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
      // Fills every injected member of the Application object in one pass; see injectApp for what
      // is cached and what is fresh.
      injectApp(app);
    }

    @Override
    public void inject(AppJobService service) {
      // Sets the job service's nine members in place.
      injectAppJobService(service);
    }
  }
}
