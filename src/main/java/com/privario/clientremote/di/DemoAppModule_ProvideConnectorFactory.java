/*
 * Builds the Connector<WfuSpapiService> by resolving sixteen dependencies and passing them to
 * DemoAppModule.provideConnector. The constructor and create store one Provider per dependency;
 * get() calls every Provider once, in declaration order, and forwards the values by position,
 * while the static provideConnector makes the module call and applies the null check. The
 * resulting connector type is the input that DemoAppModule_ProvideBaseSpapiServiceConnectorFactory
 * adapts.
 */
package com.privario.clientremote.di;

import com.privario.atlas.Atlas;
import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.HearingAidStateDao;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.model.ImplantInformationRepository;
import com.privario.sabretooth.util.PairHearingAidDelayProvider;
import com.privario.spapi.SpapiManager;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * AppScope metadata lets the component keep one connector per scope, which matters here because
 * each build resolves all sixteen dependencies; the factory itself holds no cached value.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideConnectorFactory implements Factory<BaseSpapiService.Connector<WfuSpapiService>> {
  /**
   * The module whose provideConnector method does the actual construction; shared by every get()
   * call.
   */
  private final DemoAppModule module;

  /**
   * Each Provider field below corresponds to one provideConnector parameter, in the same order;
   * the fields are only read, never replaced.
   */
  private final Provider<ProcessorDao> processorDaoProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<PairingDao> pairingDaoProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<DeviceLocationPort> deviceLocationPortProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<HearingAidStateDao> hearingAidStateDaoProvider;

  private final Provider<ImplantInformationRepository> implantInformationRepositoryProvider;

  private final Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider;

  private final Provider<AbstractDeviceManager> deviceManagerProvider;

  private final Provider<NotificationStateDao> notificationStateDaoProvider;

  /**
   * The same FrameworkDependency type is also consumed by the combined notification state DAO
   * factory; each factory resolves it independently on its own get().
   */
  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  /**
   * The field name ends in Provider like the type it wraps, so pairHearingAidDelayProvider.get()
   * returns a PairHearingAidDelayProvider value, not a raw delay.
   */
  private final Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider;

  /**
   * Parameters are matched to fields by position; adding or removing a dependency means changing
   * this constructor, create, get and provideConnector together, keeping one order.
   */
  public DemoAppModule_ProvideConnectorFactory(DemoAppModule module,
      Provider<ProcessorDao> processorDaoProvider, Provider<Atlas> atlasProvider,
      Provider<PairingDao> pairingDaoProvider, Provider<SpapiManager> spapiManagerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<DeviceLocationPort> deviceLocationPortProvider,
      Provider<HaManager> haManagerProvider, Provider<HearingAidStateDao> hearingAidStateDaoProvider,
      Provider<ImplantInformationRepository> implantInformationRepositoryProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<AbstractDeviceManager> deviceManagerProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider) {
    // Stores references only; no Provider is called during construction, so building this factory
    // does not trigger creation of any dependency.
    this.module = module;
    this.processorDaoProvider = processorDaoProvider;
    this.atlasProvider = atlasProvider;
    this.pairingDaoProvider = pairingDaoProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.deviceLocationPortProvider = deviceLocationPortProvider;
    this.haManagerProvider = haManagerProvider;
    this.hearingAidStateDaoProvider = hearingAidStateDaoProvider;
    this.implantInformationRepositoryProvider = implantInformationRepositoryProvider;
    this.featureAvailabilityStatePortProvider = featureAvailabilityStatePortProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
    this.pairHearingAidDelayProvider = pairHearingAidDelayProvider;
  }

  /**
   * Implements Provider.get for the component; it takes no arguments, so every dependency must
   * come from the stored fields.
   */
  @Override
  public BaseSpapiService.Connector<WfuSpapiService> get() {
    // Calls all sixteen Providers every time, left to right from processorDao to
    // pairHearingAidDelayProvider; if any throws, later Providers are skipped and no connector is
    // built, though values already obtained may have been created. Each call yields a fresh set of
    // values unless the component scopes those bindings.
    return provideConnector(module, processorDaoProvider.get(), atlasProvider.get(), pairingDaoProvider.get(), spapiManagerProvider.get(), atlasConfigurationManagerProvider.get(), analyticsLoggerProvider.get(), settingsDaoProvider.get(), deviceLocationPortProvider.get(), haManagerProvider.get(), hearingAidStateDaoProvider.get(), implantInformationRepositoryProvider.get(), featureAvailabilityStatePortProvider.get(), deviceManagerProvider.get(), notificationStateDaoProvider.get(), frameworkDependencyProvider.get(), pairHearingAidDelayProvider.get());
  }

  /**
   * Same as the constructor, with the identical parameter order; it only forwards every argument
   * to it in the same position.
   */
  public static DemoAppModule_ProvideConnectorFactory create(DemoAppModule module,
      Provider<ProcessorDao> processorDaoProvider, Provider<Atlas> atlasProvider,
      Provider<PairingDao> pairingDaoProvider, Provider<SpapiManager> spapiManagerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<DeviceLocationPort> deviceLocationPortProvider,
      Provider<HaManager> haManagerProvider, Provider<HearingAidStateDao> hearingAidStateDaoProvider,
      Provider<ImplantInformationRepository> implantInformationRepositoryProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<AbstractDeviceManager> deviceManagerProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider) {
    return new DemoAppModule_ProvideConnectorFactory(module, processorDaoProvider, atlasProvider, pairingDaoProvider, spapiManagerProvider, atlasConfigurationManagerProvider, analyticsLoggerProvider, settingsDaoProvider, deviceLocationPortProvider, haManagerProvider, hearingAidStateDaoProvider, implantInformationRepositoryProvider, featureAvailabilityStatePortProvider, deviceManagerProvider, notificationStateDaoProvider, frameworkDependencyProvider, pairHearingAidDelayProvider);
  }

  /**
   * Takes resolved values rather than Providers, so a caller outside the factory must obtain all
   * sixteen objects first.
   */
  public static BaseSpapiService.Connector<WfuSpapiService> provideConnector(DemoAppModule instance,
      ProcessorDao processorDao, Atlas atlas, PairingDao pairingDao,
      SpapiManager spapiManager, AtlasConfigurationManager atlasConfigurationManager,
      NucleusSmartAnalyticsLogger analyticsLogger, SettingsDao settingsDao,
      DeviceLocationPort deviceLocationPort, HaManager haManager,
      HearingAidStateDao hearingAidStateDao,
      ImplantInformationRepository implantInformationRepository,
      FeatureAvailabilityStatePort featureAvailabilityStatePort,
      AbstractDeviceManager deviceManager, NotificationStateDao notificationStateDao,
      FrameworkDependency frameworkDependency,
      PairHearingAidDelayProvider pairHearingAidDelayProvider) {
    // The module call receives the arguments in parameter order; its return value is null-checked,
    // and a null raises NullPointerException instead of reaching the connector's consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideConnector(processorDao, atlas, pairingDao, spapiManager, atlasConfigurationManager, analyticsLogger, settingsDao, deviceLocationPort, haManager, hearingAidStateDao, implantInformationRepository, featureAvailabilityStatePort, deviceManager, notificationStateDao, frameworkDependency, pairHearingAidDelayProvider));
  }
}
