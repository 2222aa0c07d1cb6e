/*
 * Supplies a couchbase-lite Collection by calling AppModule's no-argument provideCollection, so
 * there are no dependencies to resolve.
 */
package com.privario.clientremote.di;

import com.couchbase.lite.Collection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideCollectionFactory implements Factory<Collection> {
  private final AppModule module;

  public AppModule_ProvideCollectionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Collection get() {
    return provideCollection(module);
  }

  public static AppModule_ProvideCollectionFactory create(AppModule module) {
    return new AppModule_ProvideCollectionFactory(module);
  }

  public static Collection provideCollection(AppModule instance) {
    // A null from the module throws NullPointerException, and every get call invokes the module
    // again, so reuse of one Collection must come from the module itself or from whatever caches
    // this factory's result.
    return Preconditions.checkNotNullFromProvides(instance.provideCollection());
  }
}
