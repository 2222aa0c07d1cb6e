/*
 * Supplies AtlasConfigurationManager by calling provideAtlasConfigurationManager() on the held
 * DemoAppModule and null-checking the result. The metadata records a javax.inject.Named qualifier,
 * so the binding carries that qualifier on top of its type.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.manager.AtlasConfigurationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DemoAppModule_ProvideAtlasConfigurationManagerFactory implements Factory<AtlasConfigurationManager> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAtlasConfigurationManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public AtlasConfigurationManager get() {
    // Routes through the static method so the null check applies whether the factory or a direct
    // caller invokes it.
    return provideAtlasConfigurationManager(module);
  }

  public static DemoAppModule_ProvideAtlasConfigurationManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAtlasConfigurationManagerFactory(module);
  }

  public static AtlasConfigurationManager provideAtlasConfigurationManager(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAtlasConfigurationManager());
  }
}
