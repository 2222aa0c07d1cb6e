/*
 * Produces the AtlasSpapiCryptoSessionManager by resolving an Atlas instance, the AccountManager
 * and the SpapiDeviceTokenManager and passing them to AppModule.provideSpapiCryptoSessionManager.
 * All three are resolved before the module method runs, so any of them that must be built is built
 * first. The binding carries the AppScope marker, but this class keeps no instance between calls
 * to get.
 */
package com.privario.clientremote.di;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.spapi.SpapiDeviceTokenManager;
import com.privario.spapi.crypto.AtlasSpapiCryptoSessionManager;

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
public final class AppModule_ProvideSpapiCryptoSessionManagerFactory implements Factory<AtlasSpapiCryptoSessionManager> {
  private final AppModule module;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider;

  public AppModule_ProvideSpapiCryptoSessionManagerFactory(AppModule module,
      Provider<Atlas> atlasProvider, Provider<AccountManager> accountManagerProvider,
      Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider) {
    // Only stores the providers; nothing is resolved at construction.
    this.module = module;
    this.atlasProvider = atlasProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.deviceTokenManagerProvider = deviceTokenManagerProvider;
  }

  @Override
  public AtlasSpapiCryptoSessionManager get() {
    // Providers are read left to right: Atlas first, then the account manager, then the device
    // token manager. An exception from an earlier provider means the later ones are never read.
    return provideSpapiCryptoSessionManager(module, atlasProvider.get(), accountManagerProvider.get(), deviceTokenManagerProvider.get());
  }

  public static AppModule_ProvideSpapiCryptoSessionManagerFactory create(AppModule module,
      Provider<Atlas> atlasProvider, Provider<AccountManager> accountManagerProvider,
      Provider<SpapiDeviceTokenManager> deviceTokenManagerProvider) {
    return new AppModule_ProvideSpapiCryptoSessionManagerFactory(module, atlasProvider, accountManagerProvider, deviceTokenManagerProvider);
  }

  public static AtlasSpapiCryptoSessionManager provideSpapiCryptoSessionManager(AppModule instance,
      Atlas atlas, AccountManager accountManager, SpapiDeviceTokenManager deviceTokenManager) {
    // A null from the module method becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiCryptoSessionManager(atlas, accountManager, deviceTokenManager));
  }
}
