/*
 * Supplies the Android Application by calling provideAppContext() on the held DemoAppModule, so
 * whichever Application the module returns is what injected code receives.
 */
package com.privario.clientremote.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DemoAppModule_ProvideAppContextFactory implements Factory<Application> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAppContextFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideAppContext(module);
  }

  public static DemoAppModule_ProvideAppContextFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAppContextFactory(module);
  }

  public static Application provideAppContext(DemoAppModule instance) {
    // Throws NullPointerException if the module returns null, so injected code can rely on a
    // non-null Application.
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext());
  }
}
