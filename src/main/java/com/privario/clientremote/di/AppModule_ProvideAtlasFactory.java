/*
 * Supplies the Atlas object straight from AppModule.provideAtlas. get() and the static method
 * share one path, which fails with NullPointerException if the module yields null. No scope is
 * recorded, and the factory keeps no instance between calls.
 */
package com.privario.clientremote.di;

import com.privario.atlas.Atlas;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAtlasFactory implements Factory<Atlas> {
  private final AppModule module;

  public AppModule_ProvideAtlasFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Atlas get() {
    return provideAtlas(module);
  }

  public static AppModule_ProvideAtlasFactory create(AppModule module) {
    return new AppModule_ProvideAtlasFactory(module);
  }

  public static Atlas provideAtlas(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAtlas());
  }
}
