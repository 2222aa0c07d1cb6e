/*
 * Supplies the DeviceManager binding from a SpapiManager, a pairing DAO, a processor DAO, a
 * dispatcher provider and an HaManager. get() resolves the five providers per call and forwards
 * them through provideDeviceManager to RealAndDemoModeSharedModule.INSTANCE, null-checking the
 * result before returning it.
 */
package com.privario.clientremote.di;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager;
import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiPairingDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * AppScope is only recorded; this class keeps no instance, so every get() builds anew through the
 * module.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealAndDemoModeSharedModule_ProvideDeviceManagerFactory implements Factory<DeviceManager> {
  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<SpapiPairingDao> spapiPairingDaoProvider;

  private final Provider<ProcessorDao> processorDaoProvider;

  // Holds a Provider of DispatcherProvider, so get() returns the dispatcher source itself, not a
  // dispatcher.
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<HaManager> hearingAidManagerProvider;

  public RealAndDemoModeSharedModule_ProvideDeviceManagerFactory(
      Provider<SpapiManager> spapiManagerProvider,
      Provider<SpapiPairingDao> spapiPairingDaoProvider,
      Provider<ProcessorDao> processorDaoProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<HaManager> hearingAidManagerProvider) {
    this.spapiManagerProvider = spapiManagerProvider;
    this.spapiPairingDaoProvider = spapiPairingDaoProvider;
    this.processorDaoProvider = processorDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.hearingAidManagerProvider = hearingAidManagerProvider;
  }

  @Override
  public DeviceManager get() {
    // Each provider is resolved once per call, left to right; an exception from one of them stops
    // the call before the module runs.
    return provideDeviceManager(spapiManagerProvider.get(), spapiPairingDaoProvider.get(), processorDaoProvider.get(), dispatcherProvider.get(), hearingAidManagerProvider.get());
  }

  public static RealAndDemoModeSharedModule_ProvideDeviceManagerFactory create(
      Provider<SpapiManager> spapiManagerProvider,
      Provider<SpapiPairingDao> spapiPairingDaoProvider,
      Provider<ProcessorDao> processorDaoProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<HaManager> hearingAidManagerProvider) {
    return new RealAndDemoModeSharedModule_ProvideDeviceManagerFactory(spapiManagerProvider, spapiPairingDaoProvider, processorDaoProvider, dispatcherProvider, hearingAidManagerProvider);
  }

  // Static, so it can be used with values already at hand; NullPointerException is thrown if the
  // module returns null.
  public static DeviceManager provideDeviceManager(SpapiManager spapiManager,
      SpapiPairingDao spapiPairingDao, ProcessorDao processorDao,
      DispatcherProvider dispatcherProvider, HaManager hearingAidManager) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideDeviceManager(spapiManager, spapiPairingDao, processorDao, dispatcherProvider, hearingAidManager));
  }
}
