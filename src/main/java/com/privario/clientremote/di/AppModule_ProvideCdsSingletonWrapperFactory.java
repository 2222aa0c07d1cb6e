/*
 * Supplies a CdsSingletonWrapper on each get call by resolving the Cds provider and passing the
 * Cds to AppModule's provideCdsSingletonWrapper; create is a static shortcut for the constructor.
 */
package com.privario.clientremote.di;

import com.privario.cds.Cds;
import com.privario.cds.database.CdsSingletonWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideCdsSingletonWrapperFactory implements Factory<CdsSingletonWrapper> {
  private final AppModule module;

  private final Provider<Cds> cdsProvider;

  public AppModule_ProvideCdsSingletonWrapperFactory(AppModule module,
      Provider<Cds> cdsProvider) {
    this.module = module;
    this.cdsProvider = cdsProvider;
  }

  @Override
  public CdsSingletonWrapper get() {
    // The Cds is fetched from cdsProvider on every call, so whether it is shared depends on that
    // provider and not on this factory.
    return provideCdsSingletonWrapper(module, cdsProvider.get());
  }

  public static AppModule_ProvideCdsSingletonWrapperFactory create(AppModule module,
      Provider<Cds> cdsProvider) {
    return new AppModule_ProvideCdsSingletonWrapperFactory(module, cdsProvider);
  }

  public static CdsSingletonWrapper provideCdsSingletonWrapper(AppModule instance, Cds cds) {
    // A null from the module becomes an immediate NullPointerException here rather than a later
    // failure.
    return Preconditions.checkNotNullFromProvides(instance.provideCdsSingletonWrapper(cds));
  }
}
