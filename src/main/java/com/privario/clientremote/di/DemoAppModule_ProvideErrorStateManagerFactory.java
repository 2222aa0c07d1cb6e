/*
 * Supplies the ErrorStateManager from DemoAppModule.provideErrorStateManager, which needs no
 * inputs, and fails with NullPointerException on a null result.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.manager.ErrorStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded and nothing is stored, so each get() calls the module method again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideErrorStateManagerFactory implements Factory<ErrorStateManager> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideErrorStateManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public ErrorStateManager get() {
    return provideErrorStateManager(module);
  }

  public static DemoAppModule_ProvideErrorStateManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideErrorStateManagerFactory(module);
  }

  public static ErrorStateManager provideErrorStateManager(DemoAppModule instance) {
    // Direct callers holding only the module take this path and get the same null check as get().
    return Preconditions.checkNotNullFromProvides(instance.provideErrorStateManager());
  }
}
