/*
 * Builds the OfflineFirstDeviceConfigurationRepository from a local data source, an
 * NsApiDeviceConfiguration network source, a DeviceConfigurationWorkScheduler and a
 * FrameworkDependency. get() resolves the four providers in that order, hands them to
 * HearingTrackerModule.provideOfflineFirstDeviceConfigurationRepository and rejects a null result.
 * The DeviceConfigurationRepository factory in this package consumes this same concrete type, and
 * both bindings carry AppScope metadata.
 */
package com.privario.nucleussmart.hearingtracker.di;

import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler;
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource;
import com.privario.cds.deviceconfiguration.OfflineFirstDeviceConfigurationRepository;
import com.privario.nsapi.NsApiDeviceConfiguration;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * AppScope is only recorded here. get() calls the module method every time, so holding a single
 * repository for the scope depends on the component that wraps this factory.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory implements Factory<OfflineFirstDeviceConfigurationRepository> {
  private final Provider<LocalDeviceConfigurationDataSource> localSourceProvider;

  // Network-side source, passed to the module method as its second argument, after the local
  // source.
  private final Provider<NsApiDeviceConfiguration> networkSourceProvider;

  private final Provider<DeviceConfigurationWorkScheduler> schedulerProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  public HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory(
      Provider<LocalDeviceConfigurationDataSource> localSourceProvider,
      Provider<NsApiDeviceConfiguration> networkSourceProvider,
      Provider<DeviceConfigurationWorkScheduler> schedulerProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    this.localSourceProvider = localSourceProvider;
    this.networkSourceProvider = networkSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
  }

  @Override
  public OfflineFirstDeviceConfigurationRepository get() {
    // All four providers are read on every call, local source first and FrameworkDependency last,
    // following Java's left-to-right argument evaluation.
    return provideOfflineFirstDeviceConfigurationRepository(localSourceProvider.get(), networkSourceProvider.get(), schedulerProvider.get(), frameworkDependencyProvider.get());
  }

  public static HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory create(
      Provider<LocalDeviceConfigurationDataSource> localSourceProvider,
      Provider<NsApiDeviceConfiguration> networkSourceProvider,
      Provider<DeviceConfigurationWorkScheduler> schedulerProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    return new HearingTrackerModule_ProvideOfflineFirstDeviceConfigurationRepositoryFactory(localSourceProvider, networkSourceProvider, schedulerProvider, frameworkDependencyProvider);
  }

  public static OfflineFirstDeviceConfigurationRepository provideOfflineFirstDeviceConfigurationRepository(
      LocalDeviceConfigurationDataSource localSource, NsApiDeviceConfiguration networkSource,
      DeviceConfigurationWorkScheduler scheduler,
      FrameworkDependency frameworkDependency) {
    // checkNotNullFromProvides throws if the module returns null, so the repository bound under
    // AppScope is never null.
    return Preconditions.checkNotNullFromProvides(HearingTrackerModule.provideOfflineFirstDeviceConfigurationRepository(localSource, networkSource, scheduler, frameworkDependency));
  }
}
