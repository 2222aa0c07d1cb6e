/*
 * Builds the PairingDao binding by resolving a Couchbase Lite Collection and a ProcessorDao from
 * their providers and passing both to AppModule.providePairingData. get() resolves these
 * dependencies on every call and hands them to the static helper, which also serves callers that
 * already hold the two values. A null from the module method is rejected with a
 * NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.couchbase.lite.Collection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePairingDataFactory implements Factory<PairingDao> {
  private final AppModule module;

  private final Provider<Collection> collectionProvider;

  private final Provider<ProcessorDao> processorDaoProvider;

  public AppModule_ProvidePairingDataFactory(AppModule module,
      Provider<Collection> collectionProvider, Provider<ProcessorDao> processorDaoProvider) {
    this.module = module;
    this.collectionProvider = collectionProvider;
    this.processorDaoProvider = processorDaoProvider;
  }

  @Override
  public PairingDao get() {
    // Arguments are evaluated left to right, so the Collection is fetched before the ProcessorDao,
    // and each provider is queried again on every call.
    return providePairingData(module, collectionProvider.get(), processorDaoProvider.get());
  }

  public static AppModule_ProvidePairingDataFactory create(AppModule module,
      Provider<Collection> collectionProvider, Provider<ProcessorDao> processorDaoProvider) {
    return new AppModule_ProvidePairingDataFactory(module, collectionProvider, processorDaoProvider);
  }

  public static PairingDao providePairingData(AppModule instance, Collection collection,
      ProcessorDao processorDao) {
    return Preconditions.checkNotNullFromProvides(instance.providePairingData(collection, processorDao));
  }
}
