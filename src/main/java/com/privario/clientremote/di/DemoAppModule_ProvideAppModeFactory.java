/*
 * Supplies AppMode by calling provideAppMode() on the held DemoAppModule, then null-checking the
 * result. The AppScope annotation is only metadata; this class itself calls the module on each
 * get().
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.util.AppMode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideAppModeFactory implements Factory<AppMode> {
  private final DemoAppModule module;

  /**
   * Stores the module without a null check, so a null module would fail only in get().
   */
  public DemoAppModule_ProvideAppModeFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public AppMode get() {
    return provideAppMode(module);
  }

  public static DemoAppModule_ProvideAppModeFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAppModeFactory(module);
  }

  public static AppMode provideAppMode(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppMode());
  }
}
