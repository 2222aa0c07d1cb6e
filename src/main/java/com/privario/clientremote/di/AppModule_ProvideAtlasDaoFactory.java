/*
 * Returns the AtlasDao made by AppModule.provideAtlasDao, with no dependencies beyond the module.
 * A null from the module raises NullPointerException. Because no scope is recorded and nothing is
 * cached, every get() yields whatever the module returns on that call.
 */
package com.privario.clientremote.di;

import com.privario.atlas.AtlasDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAtlasDaoFactory implements Factory<AtlasDao> {
  private final AppModule module;

  public AppModule_ProvideAtlasDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AtlasDao get() {
    return provideAtlasDao(module);
  }

  public static AppModule_ProvideAtlasDaoFactory create(AppModule module) {
    return new AppModule_ProvideAtlasDaoFactory(module);
  }

  public static AtlasDao provideAtlasDao(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAtlasDao());
  }
}
