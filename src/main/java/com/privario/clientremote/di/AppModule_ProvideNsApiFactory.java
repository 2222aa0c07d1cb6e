/*
 * Supplies the named NsApi binding, built by AppModule.provideNsApi from an AtlasAccountDao that
 * is resolved each time get() runs.
 */
package com.privario.clientremote.di;

import com.privario.cds.account.AtlasAccountDao;
import com.privario.nsapi.NsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Both AppScope and a javax.inject.Named qualifier are recorded; consumers must ask for NsApi with
 * that name, and because get() stores nothing, a single shared NsApi depends on outer caching.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideNsApiFactory implements Factory<NsApi> {
  private final AppModule module;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  public AppModule_ProvideNsApiFactory(AppModule module,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    this.module = module;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
  }

  @Override
  public NsApi get() {
    // The account DAO is resolved on every call, before the module method runs.
    return provideNsApi(module, atlasAccountDaoProvider.get());
  }

  public static AppModule_ProvideNsApiFactory create(AppModule module,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    return new AppModule_ProvideNsApiFactory(module, atlasAccountDaoProvider);
  }

  public static NsApi provideNsApi(AppModule instance, AtlasAccountDao atlasAccountDao) {
    // NullPointerException if provideNsApi returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNsApi(atlasAccountDao));
  }
}
