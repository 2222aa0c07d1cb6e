/*
 * Supplies AtlasDao instances by forwarding to DemoAppModule.provideAtlasDao, either through get()
 * on a factory built by create or the constructor, or directly through the static provideAtlasDao.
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
public final class DemoAppModule_ProvideAtlasDaoFactory implements Factory<AtlasDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAtlasDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public AtlasDao get() {
    return provideAtlasDao(module);
  }

  public static DemoAppModule_ProvideAtlasDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAtlasDaoFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null, so a null AtlasDao never
   * reaches an injection site.
   */
  public static AtlasDao provideAtlasDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAtlasDao());
  }
}
