/*
 * Exposes the AppMode held by AppModule: get() forwards to the static provideAppMode, which calls
 * the module and throws NullPointerException when it returns null. No instance is cached here,
 * even though the annotation records a scope name.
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
public final class AppModule_ProvideAppModeFactory implements Factory<AppMode> {
  private final AppModule module;

  public AppModule_ProvideAppModeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppMode get() {
    return provideAppMode(module);
  }

  public static AppModule_ProvideAppModeFactory create(AppModule module) {
    return new AppModule_ProvideAppModeFactory(module);
  }

  public static AppMode provideAppMode(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppMode());
  }
}
