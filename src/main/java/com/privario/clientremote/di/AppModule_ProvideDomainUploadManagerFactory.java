/*
 * Supplies a DomainUploadManager that AppModule assembles from a Cds, a Context, an
 * AtlasAccountDao and an SpapiDeviceTokenManager. The constructor and create() capture the four
 * providers without reading them. They are resolved only inside get(), which forwards their values
 * to the static provideDomainUploadManager. That static method calls the module and rejects a null
 * result, and it can be used directly when the four objects are already at hand. The AppScope tag
 * does not make the factory cache: each get() returns whatever the module produces for that call.
 */
package com.privario.clientremote.di;

import android.content.Context;

import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.spapi.SpapiDeviceTokenManager;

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
    "rawtypes"
})
public final class AppModule_ProvideDomainUploadManagerFactory implements Factory<DomainUploadManager> {
  private final AppModule module;

  private final Provider<Cds> cdsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider;

  public AppModule_ProvideDomainUploadManagerFactory(AppModule module, Provider<Cds> cdsProvider,
      Provider<Context> contextProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider) {
    this.module = module;
    this.cdsProvider = cdsProvider;
    this.contextProvider = contextProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.deviceTokenManagerProvider = deviceTokenManagerProvider;
  }

  @Override
  public DomainUploadManager get() {
    // Dependencies are requested in argument order, cds first and the device token manager last.
    // An exception from any provider stops the remaining lookups and the module call.
    return provideDomainUploadManager(module, cdsProvider.get(), contextProvider.get(), atlasAccountDaoProvider.get(), deviceTokenManagerProvider.get());
  }

  public static AppModule_ProvideDomainUploadManagerFactory create(AppModule module,
      Provider<Cds> cdsProvider, Provider<Context> contextProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider) {
    return new AppModule_ProvideDomainUploadManagerFactory(module, cdsProvider, contextProvider, atlasAccountDaoProvider, deviceTokenManagerProvider);
  }

  public static DomainUploadManager provideDomainUploadManager(AppModule instance, Cds cds,
      Context context, AtlasAccountDao atlasAccountDao,
      SpapiDeviceTokenManager deviceTokenManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideDomainUploadManager(cds, context, atlasAccountDao, deviceTokenManager));
  }
}
