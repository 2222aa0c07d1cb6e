/*
 * Builds the DataLogConnector binding, the widest in this group, from eleven dependencies: an
 * Android context, Cds, several DAOs, a processor operation manager, a root-id source, a device
 * configuration repository, a framework dependency and a collection-interval provider. get()
 * resolves every provider once per call, in constructor order, and passes the values through
 * provideDataLogConnector to RealAndDemoModeSharedModule.INSTANCE. The module's result is
 * null-checked and returned without caching.
 */
package com.privario.clientremote.di;

import android.content.Context;

import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository;
import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider;
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector;
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.manager.ProcessorOperationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope is recorded as AppScope, but no instance is kept here; sharing one connector relies on
 * the code that wraps this factory.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealAndDemoModeSharedModule_ProvideDataLogConnectorFactory implements Factory<DataLogConnector> {
  private final Provider<Context> contextProvider;

  private final Provider<Cds> cdsProvider;

  private final Provider<HearingTrackerDao> hearingTrackerDaoProvider;

  private final Provider<ProcessorDao> processorDaoProvider;

  private final Provider<ProcessorOperationManager> processorOperationManagerProvider;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  // Named after its type, so it holds a Provider<RootIdProvider>, not a RootIdProvider itself.
  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<DeviceConfigurationRepository> deviceConfigurationRepositoryProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  // Holds a Provider of a provider type: calling get() yields the
  // DataLogCollectionIntervalProvider object, not an interval value.
  private final Provider<DataLogCollectionIntervalProvider> dataLogCollectionIntervalProvider;

  // All eleven providers are stored as given; none is resolved here, so constructing the factory
  // triggers no DAO or context access.
  public RealAndDemoModeSharedModule_ProvideDataLogConnectorFactory(
      Provider<Context> contextProvider, Provider<Cds> cdsProvider,
      Provider<HearingTrackerDao> hearingTrackerDaoProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<ProcessorOperationManager> processorOperationManagerProvider,
      Provider<DataSyncDao> dataSyncDaoProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<DeviceConfigurationRepository> deviceConfigurationRepositoryProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<DataLogCollectionIntervalProvider> dataLogCollectionIntervalProvider) {
    this.contextProvider = contextProvider;
    this.cdsProvider = cdsProvider;
    this.hearingTrackerDaoProvider = hearingTrackerDaoProvider;
    this.processorDaoProvider = processorDaoProvider;
    this.processorOperationManagerProvider = processorOperationManagerProvider;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.rootIdProvider = rootIdProvider;
    this.deviceConfigurationRepositoryProvider = deviceConfigurationRepositoryProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
    this.dataLogCollectionIntervalProvider = dataLogCollectionIntervalProvider;
  }

  @Override
  public DataLogConnector get() {
    // Each of the eleven providers is resolved on every call, so a DAO or repository supplied
    // unscoped would be new for each connector. The eleven parameter types are all distinct, so a
    // reordering here fails to compile rather than silently mixing arguments.
    return provideDataLogConnector(contextProvider.get(), cdsProvider.get(), hearingTrackerDaoProvider.get(), processorDaoProvider.get(), processorOperationManagerProvider.get(), dataSyncDaoProvider.get(), atlasAccountDaoProvider.get(), rootIdProvider.get(), deviceConfigurationRepositoryProvider.get(), frameworkDependencyProvider.get(), dataLogCollectionIntervalProvider.get());
  }

  // Wraps the constructor without adding checks.
  public static RealAndDemoModeSharedModule_ProvideDataLogConnectorFactory create(
      Provider<Context> contextProvider, Provider<Cds> cdsProvider,
      Provider<HearingTrackerDao> hearingTrackerDaoProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<ProcessorOperationManager> processorOperationManagerProvider,
      Provider<DataSyncDao> dataSyncDaoProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<DeviceConfigurationRepository> deviceConfigurationRepositoryProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<DataLogCollectionIntervalProvider> dataLogCollectionIntervalProvider) {
    return new RealAndDemoModeSharedModule_ProvideDataLogConnectorFactory(contextProvider, cdsProvider, hearingTrackerDaoProvider, processorDaoProvider, processorOperationManagerProvider, dataSyncDaoProvider, atlasAccountDaoProvider, rootIdProvider, deviceConfigurationRepositoryProvider, frameworkDependencyProvider, dataLogCollectionIntervalProvider);
  }

  // Callable with already-resolved values and no factory instance; checkNotNullFromProvides throws
  // NullPointerException if the module yields null, so a null connector never reaches the caller.
  public static DataLogConnector provideDataLogConnector(Context context, Cds cds,
      HearingTrackerDao hearingTrackerDao, ProcessorDao processorDao,
      ProcessorOperationManager processorOperationManager, DataSyncDao dataSyncDao,
      AtlasAccountDao atlasAccountDao, RootIdProvider rootIdProvider,
      DeviceConfigurationRepository deviceConfigurationRepository,
      FrameworkDependency frameworkDependency,
      DataLogCollectionIntervalProvider dataLogCollectionIntervalProvider) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideDataLogConnector(context, cds, hearingTrackerDao, processorDao, processorOperationManager, dataSyncDao, atlasAccountDao, rootIdProvider, deviceConfigurationRepository, frameworkDependency, dataLogCollectionIntervalProvider));
  }
}
