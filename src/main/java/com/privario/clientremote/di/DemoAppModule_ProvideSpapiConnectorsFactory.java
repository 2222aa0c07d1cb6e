/*
 * Supplies a SpapiConnectors instance to Dagger by calling DemoAppModule.provideSpapiConnectors
 * with fourteen dependencies. The constructor only stores the module and one javax.inject Provider
 * per dependency, so nothing is resolved until get() runs. Each get() pulls a value from every
 * provider and passes them with the module to the static provideSpapiConnectors, which rejects a
 * null result from the module. The static create and provideSpapiConnectors methods let callers
 * build the factory, or call the module method directly, without going through get().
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

/**
 * Records AppScope for the binding, but this class holds no instance itself, so every get()
 * reaches the module method again; any single-instance reuse has to come from whatever wraps this
 * factory.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideSpapiConnectorsFactory implements Factory<SpapiConnectors> {
  // Module whose provideSpapiConnectors does the actual construction; it is held as a field
  // because that method is an instance method, not a static one.
  private final DemoAppModule module;

  // Provider fields are only read inside get(), so building the factory creates no dependencies; a
  // provider that fails does so at the first get(), not here.
  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<PairingDao> pairingDaoProvider;

  private final Provider<ProcessorDao> processorDaoProvider;

  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<HearingAidStateDao> hearingAidStateDaoProvider;

  private final Provider<ImplantInformationRepository> implantInformationRepositoryProvider;

  private final Provider<AlertsAnalyticsLogger> alertsAnalyticsLoggerProvider;

  private final Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider;

  private final Provider<AbstractDeviceManager> deviceManagerProvider;

  private final Provider<NotificationStateDao> notificationStateDaoProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  private final Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider;

  // Stores the module and the fourteen providers without calling any of them. None is checked for
  // null here, so a null provider or module only shows up as a NullPointerException when get()
  // dereferences it.
  public DemoAppModule_ProvideSpapiConnectorsFactory(DemoAppModule module,
      Provider<SpapiManager> spapiManagerProvider, Provider<PairingDao> pairingDaoProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<HaManager> haManagerProvider,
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
    this.haManagerProvider = haManagerProvider;
    this.hearingAidStateDaoProvider = hearingAidStateDaoProvider;
    this.implantInformationRepositoryProvider = implantInformationRepositoryProvider;
    this.alertsAnalyticsLoggerProvider = alertsAnalyticsLoggerProvider;
    this.featureAvailabilityStatePortProvider = featureAvailabilityStatePortProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
    this.pairHearingAidDelayProvider = pairHearingAidDelayProvider;
  }

  // Resolves all fourteen providers in argument order, left to right as Java evaluates them, so
  // spapiManagerProvider is asked first and pairHearingAidDelayProvider last; if one throws, the
  // later ones are not called and no SpapiConnectors is built.
  @Override
  public SpapiConnectors get() {
    return provideSpapiConnectors(module, spapiManagerProvider.get(), pairingDaoProvider.get(), processorDaoProvider.get(), analyticsLoggerProvider.get(), atlasConfigurationManagerProvider.get(), haManagerProvider.get(), hearingAidStateDaoProvider.get(), implantInformationRepositoryProvider.get(), alertsAnalyticsLoggerProvider.get(), featureAvailabilityStatePortProvider.get(), deviceManagerProvider.get(), notificationStateDaoProvider.get(), frameworkDependencyProvider.get(), pairHearingAidDelayProvider.get());
  }

  // Static entry point equivalent to the constructor; it returns a new factory on every call, and
  // its parameter list mirrors the constructor one for one.
  public static DemoAppModule_ProvideSpapiConnectorsFactory create(DemoAppModule module,
      Provider<SpapiManager> spapiManagerProvider, Provider<PairingDao> pairingDaoProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<HaManager> haManagerProvider,
      Provider<HearingAidStateDao> hearingAidStateDaoProvider,
      Provider<ImplantInformationRepository> implantInformationRepositoryProvider,
      Provider<AlertsAnalyticsLogger> alertsAnalyticsLoggerProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<AbstractDeviceManager> deviceManagerProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider) {
    return new DemoAppModule_ProvideSpapiConnectorsFactory(module, spapiManagerProvider, pairingDaoProvider, processorDaoProvider, analyticsLoggerProvider, atlasConfigurationManagerProvider, haManagerProvider, hearingAidStateDaoProvider, implantInformationRepositoryProvider, alertsAnalyticsLoggerProvider, featureAvailabilityStatePortProvider, deviceManagerProvider, notificationStateDaoProvider, frameworkDependencyProvider, pairHearingAidDelayProvider);
  }

  // Takes already-resolved values instead of providers, so code that holds the dependencies can
  // build SpapiConnectors without a factory; the module instance is passed in because
  // provideSpapiConnectors is not static on DemoAppModule.
  public static SpapiConnectors provideSpapiConnectors(DemoAppModule instance,
      SpapiManager spapiManager, PairingDao pairingDao, ProcessorDao processorDao,
      NucleusSmartAnalyticsLogger analyticsLogger,
      AtlasConfigurationManager atlasConfigurationManager, HaManager haManager,
      HearingAidStateDao hearingAidStateDao,
      ImplantInformationRepository implantInformationRepository,
      AlertsAnalyticsLogger alertsAnalyticsLogger,
      FeatureAvailabilityStatePort featureAvailabilityStatePort,
      AbstractDeviceManager deviceManager, NotificationStateDao notificationStateDao,
      FrameworkDependency frameworkDependency,
      PairHearingAidDelayProvider pairHearingAidDelayProvider) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws NullPointerException otherwise, so callers never receive a null SpapiConnectors.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiConnectors(spapiManager, pairingDao, processorDao, analyticsLogger, atlasConfigurationManager, haManager, hearingAidStateDao, implantInformationRepository, alertsAnalyticsLogger, featureAvailabilityStatePort, deviceManager, notificationStateDao, frameworkDependency, pairHearingAidDelayProvider));
  }
}
