/*
 * Supplies a LoggedInUserManager, even though the module method and this factory are named for a
 * person manager. get() forwards to DemoAppModule.providePersonManager through the static helper.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.person.LoggedInUserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * AppScope is only recorded here as metadata; no instance is stored, so each get() reaches the
 * module again.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvidePersonManagerFactory implements Factory<LoggedInUserManager> {
  private final DemoAppModule module;

  public DemoAppModule_ProvidePersonManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public LoggedInUserManager get() {
    return providePersonManager(module);
  }

  public static DemoAppModule_ProvidePersonManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvidePersonManagerFactory(module);
  }

  public static LoggedInUserManager providePersonManager(DemoAppModule instance) {
    // A null return becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePersonManager());
  }
}
