/*
 * Builds a DomainUploadManager by resolving a Cds and a SpapiDeviceTokenManager from their
 * providers and passing both to DemoAppModule.provideDomainUploadManager, whose result must not be
 * null.
 */
package com.privario.clientremote.di;

import com.privario.cds.Cds;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.spapi.SpapiDeviceTokenManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * AppScope is recorded for the binding, yet this class caches nothing, so each get() resolves both
 * providers and calls the module again.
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
public final class DemoAppModule_ProvideDomainUploadManagerFactory implements Factory<DomainUploadManager> {
  private final DemoAppModule module;

  // Providers are kept unresolved until get(), so creating this factory triggers no construction
  // of Cds or the token manager.
  private final Provider<Cds> cdsProvider;

  private final Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider;

  public DemoAppModule_ProvideDomainUploadManagerFactory(DemoAppModule module,
      Provider<Cds> cdsProvider, Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider) {
    this.module = module;
    this.cdsProvider = cdsProvider;
    this.deviceTokenManagerProvider = deviceTokenManagerProvider;
  }

  @Override
  public DomainUploadManager get() {
    // cdsProvider is asked before deviceTokenManagerProvider; if the first throws, the second is
    // never asked and no manager is built.
    return provideDomainUploadManager(module, cdsProvider.get(), deviceTokenManagerProvider.get());
  }

  public static DemoAppModule_ProvideDomainUploadManagerFactory create(DemoAppModule module,
      Provider<Cds> cdsProvider, Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider) {
    return new DemoAppModule_ProvideDomainUploadManagerFactory(module, cdsProvider, deviceTokenManagerProvider);
  }

  public static DomainUploadManager provideDomainUploadManager(DemoAppModule instance, Cds cds,
      SpapiDeviceTokenManager deviceTokenManager) {
    // Throws NullPointerException if the module returns null, so callers get either a non-null
    // manager or that exception.
    return Preconditions.checkNotNullFromProvides(instance.provideDomainUploadManager(cds, deviceTokenManager));
  }
}
