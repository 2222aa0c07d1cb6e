/*
 * Builds the ProcessorDao binding by resolving a Couchbase Lite Collection and a
 * DispatcherProvider and handing both to AppModule.provideProcessorDao. It is marked with AppScope
 * scope metadata, yet this class caches nothing, so each get() resolves both dependencies and
 * calls the module again. The static helper lets a caller supply the two values directly, with the
 * same null check.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.util.DispatcherProvider;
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
public final class AppModule_ProvideProcessorDaoFactory implements Factory<ProcessorDao> {
  private final AppModule module;

  private final Provider<Collection> collectionProvider;

  /**
   * Despite its name this field is a Provider of DispatcherProvider, not a DispatcherProvider;
   * get() unwraps it once per call.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public AppModule_ProvideProcessorDaoFactory(AppModule module,
      Provider<Collection> collectionProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.collectionProvider = collectionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ProcessorDao get() {
    return provideProcessorDao(module, collectionProvider.get(), dispatcherProvider.get());
  }

  public static AppModule_ProvideProcessorDaoFactory create(AppModule module,
      Provider<Collection> collectionProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new AppModule_ProvideProcessorDaoFactory(module, collectionProvider, dispatcherProvider);
  }

  public static ProcessorDao provideProcessorDao(AppModule instance, Collection collection,
      DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideProcessorDao(collection, dispatcherProvider));
  }
}
