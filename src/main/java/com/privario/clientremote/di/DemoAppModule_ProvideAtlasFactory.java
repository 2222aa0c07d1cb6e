/*
 * Supplies Atlas objects by forwarding each get() to DemoAppModule.provideAtlas on the module held
 * since construction; the static provideAtlas lets callers skip the factory object.
 */
package com.privario.clientremote.di;

import com.privario.atlas.Atlas;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata marks the binding unscoped, so every request for an Atlas reaches get() and
 * calls the module method again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideAtlasFactory implements Factory<Atlas> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAtlasFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public Atlas get() {
    return provideAtlas(module);
  }

  public static DemoAppModule_ProvideAtlasFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAtlasFactory(module);
  }

  public static Atlas provideAtlas(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAtlas());
  }
}
