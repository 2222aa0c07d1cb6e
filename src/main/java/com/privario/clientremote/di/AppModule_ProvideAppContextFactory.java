/*
 * Supplies the Application object by calling AppModule.provideAppContext and rejecting a null
 * result. get() and the static provideAppContext share that one path, and the factory holds only
 * the module reference given at construction.
 */
package com.privario.clientremote.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAppContextFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideAppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideAppContext(module);
  }

  public static AppModule_ProvideAppContextFactory create(AppModule module) {
    return new AppModule_ProvideAppContextFactory(module);
  }

  /**
   * Static entry that can be called without a factory instance; throws NullPointerException when
   * the module returns null.
   */
  public static Application provideAppContext(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext());
  }
}
