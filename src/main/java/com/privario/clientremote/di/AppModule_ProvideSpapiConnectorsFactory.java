/*
 * Builds the SpapiConnectors object by pulling fourteen dependencies from their providers and
 * handing them, in a fixed order, to AppModule.provideSpapiConnectors. Each provider is stored at
 * construction and read only when get runs, so nothing is built until the connectors are first
 * requested. ScopeMetadata records the AppScope scope for this binding, but the class caches
 * nothing: each call to get runs the module method again unless something outside this class keeps
 * the result. The result passes a non-null check before it is returned.
 */
package com.privario.clientremote.di;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger;
import com.privario.sabretooth.connection.SpapiConnectors;
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.model.ImplantInformationRepository;
import com.privario.sabretooth.util.PairHearingAidDelayProvider;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideSpapiConnectorsFactory implements Factory<SpapiConnectors> {
  // Module instance whose provideSpapiConnectors method does the actual construction; it stays the
  // same for the life of this factory.
  private final AppModule module;

  // This field and each Provider field below it hold one dependency of the connectors, left
  // unresolved so that it is fetched only inside get.
  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<PairingDao> pairingDaoProvider;

  private final Provider<ProcessorDao> processorDaoProvider;

  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<HaManager> hearingAidManagerProvider;

  private final Provider<HearingAidStateDao> hearingAidStateDaoProvider;

  private final Provider<ImplantInformationRepository> implantInformationRepositoryProvider;

  private final Provider<AlertsAnalyticsLogger> alertsAnalyticsLoggerProvider;

  private final Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider;

  private final Provider<AbstractDeviceManager> deviceManagerProvider;

  private final Provider<NotificationStateDao> notificationStateDaoProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  // Holds a Provider of PairHearingAidDelayProvider, not the delay provider itself; get unwraps
  // only this outer Provider and passes the inner object on.
  private final Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider;

  // The parameter order is the same in the constructor, in create and in provideSpapiConnectors.
  // Every dependency has a distinct type, so a reordering mistake shows up as a compile error
  // rather than as wrong wiring.
  public AppModule_ProvideSpapiConnectorsFactory(AppModule module,
      Provider<SpapiManager> spapiManagerProvider, Provider<PairingDao> pairingDaoProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<HaManager> hearingAidManagerProvider,
      Provider<HearingAidStateDao> hearingAidStateDaoProvider,
      Provider<ImplantInformationRepository> implantInformationRepositoryProvider,
      Provider<AlertsAnalyticsLogger> alertsAnalyticsLoggerProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<AbstractDeviceManager> deviceManagerProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider) {
    this.module = module;
    this.spapiManagerProvider = spapiManagerProvider;
    this.pairingDaoProvider = pairingDaoProvider;
    this.processorDaoProvider = processorDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.hearingAidManagerProvider = hearingAidManagerProvider;
    this.hearingAidStateDaoProvider = hearingAidStateDaoProvider;
    this.implantInformationRepositoryProvider = implantInformationRepositoryProvider;
    this.alertsAnalyticsLoggerProvider = alertsAnalyticsLoggerProvider;
    this.featureAvailabilityStatePortProvider = featureAvailabilityStatePortProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
    this.pairHearingAidDelayProvider = pairHearingAidDelayProvider;
  }

  @Override
  public SpapiConnectors get() {
    // Java evaluates arguments left to right, so the fourteen dependencies are fetched in the
    // listed order, starting with SpapiManager. If any provider throws, the later providers are
    // not queried and the module method is never called.
    return provideSpapiConnectors(module, spapiManagerProvider.get(), pairingDaoProvider.get(), processorDaoProvider.get(), analyticsLoggerProvider.get(), atlasConfigurationManagerProvider.get(), hearingAidManagerProvider.get(), hearingAidStateDaoProvider.get(), implantInformationRepositoryProvider.get(), alertsAnalyticsLoggerProvider.get(), featureAvailabilityStatePortProvider.get(), deviceManagerProvider.get(), notificationStateDaoProvider.get(), frameworkDependencyProvider.get(), pairHearingAidDelayProvider.get());
  }

  // Static counterpart of the constructor, taking the same providers in the same order and
  // resolving none of them.
  public static AppModule_ProvideSpapiConnectorsFactory create(AppModule module,
      Provider<SpapiManager> spapiManagerProvider, Provider<PairingDao> pairingDaoProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<HaManager> hearingAidManagerProvider,
      Provider<HearingAidStateDao> hearingAidStateDaoProvider,
      Provider<ImplantInformationRepository> implantInformationRepositoryProvider,
      Provider<AlertsAnalyticsLogger> alertsAnalyticsLoggerProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<AbstractDeviceManager> deviceManagerProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider) {
    return new AppModule_ProvideSpapiConnectorsFactory(module, spapiManagerProvider, pairingDaoProvider, processorDaoProvider, analyticsLoggerProvider, atlasConfigurationManagerProvider, hearingAidManagerProvider, hearingAidStateDaoProvider, implantInformationRepositoryProvider, alertsAnalyticsLoggerProvider, featureAvailabilityStatePortProvider, deviceManagerProvider, notificationStateDaoProvider, frameworkDependencyProvider, pairHearingAidDelayProvider);
  }

  // Lets a caller that already holds all resolved dependencies build the connectors directly,
  // bypassing the providers.
  public static SpapiConnectors provideSpapiConnectors(AppModule instance,
      SpapiManager spapiManager, PairingDao pairingDao, ProcessorDao processorDao,
      NucleusSmartAnalyticsLogger analyticsLogger,
      AtlasConfigurationManager atlasConfigurationManager, HaManager hearingAidManager,
      HearingAidStateDao hearingAidStateDao,
      ImplantInformationRepository implantInformationRepository,
      AlertsAnalyticsLogger alertsAnalyticsLogger,
      FeatureAvailabilityStatePort featureAvailabilityStatePort,
      AbstractDeviceManager deviceManager, NotificationStateDao notificationStateDao,
      FrameworkDependency frameworkDependency,
      PairHearingAidDelayProvider pairHearingAidDelayProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // dependents never receive a null SpapiConnectors.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiConnectors(spapiManager, pairingDao, processorDao, analyticsLogger, atlasConfigurationManager, hearingAidManager, hearingAidStateDao, implantInformationRepository, alertsAnalyticsLogger, featureAvailabilityStatePort, deviceManager, notificationStateDao, frameworkDependency, pairHearingAidDelayProvider));
  }
}
