/*
 * Wraps a Cds in a CdsSingletonWrapper: get() fetches a Cds from cdsProvider and passes it to
 * DemoAppModule.provideCdsSingletonWrapper, returning the null-checked result.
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

/**
 * Empty scope metadata: this binding is unscoped, so each injection calls the module method again
 * and fetches a Cds anew; any sharing of the Cds depends on how that binding is scoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideCdsSingletonWrapperFactory implements Factory<CdsSingletonWrapper> {
  private final DemoAppModule module;

  private final Provider<Cds> cdsProvider;

  public DemoAppModule_ProvideCdsSingletonWrapperFactory(DemoAppModule module,
      Provider<Cds> cdsProvider) {
    this.module = module;
    this.cdsProvider = cdsProvider;
  }

  @Override
  public CdsSingletonWrapper get() {
    return provideCdsSingletonWrapper(module, cdsProvider.get());
  }

  public static DemoAppModule_ProvideCdsSingletonWrapperFactory create(DemoAppModule module,
      Provider<Cds> cdsProvider) {
    return new DemoAppModule_ProvideCdsSingletonWrapperFactory(module, cdsProvider);
  }

  public static CdsSingletonWrapper provideCdsSingletonWrapper(DemoAppModule instance, Cds cds) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCdsSingletonWrapper(cds));
  }
}
