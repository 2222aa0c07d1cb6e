/*
 * Creates the SpapiDeviceTokenManager from an AtlasAccountDao that is obtained through its
 * provider and passed to AppModule.provideSpapiDeviceTokenManager. The binding is marked with
 * AppScope, but get fetches the DAO and calls the module again on every call. Any reuse of one
 * instance depends on how this factory is held outside this class.
 */
package com.privario.clientremote.di;

import com.privario.cds.account.AtlasAccountDao;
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideSpapiDeviceTokenManagerFactory implements Factory<SpapiDeviceTokenManager> {
  private final AppModule module;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  public AppModule_ProvideSpapiDeviceTokenManagerFactory(AppModule module,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    this.module = module;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
  }

  @Override
  public SpapiDeviceTokenManager get() {
    // The DAO is resolved before the module method runs; if its provider throws, no token manager
    // is created.
    return provideSpapiDeviceTokenManager(module, atlasAccountDaoProvider.get());
  }

  public static AppModule_ProvideSpapiDeviceTokenManagerFactory create(AppModule module,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    return new AppModule_ProvideSpapiDeviceTokenManagerFactory(module, atlasAccountDaoProvider);
  }

  public static SpapiDeviceTokenManager provideSpapiDeviceTokenManager(AppModule instance,
      AtlasAccountDao atlasAccountDao) {
    // Fails with a NullPointerException if the module returns null for the token manager.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiDeviceTokenManager(atlasAccountDao));
  }
}
