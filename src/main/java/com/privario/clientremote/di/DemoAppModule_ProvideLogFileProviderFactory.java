/*
 * Supplies the LogFileProvider returned by DemoAppModule.provideLogFileProvider. Like the Gn
 * variant in this package, it records a javax.inject.Named qualifier and AppScope, so the two
 * LogFileProvider bindings are told apart by qualifier and not by type. This factory's get()
 * caches nothing and calls the module each time.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.domain.file.LogFileProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DemoAppModule_ProvideLogFileProviderFactory implements Factory<LogFileProvider> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideLogFileProviderFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public LogFileProvider get() {
    return provideLogFileProvider(module);
  }

  public static DemoAppModule_ProvideLogFileProviderFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideLogFileProviderFactory(module);
  }

  public static LogFileProvider provideLogFileProvider(DemoAppModule instance) {
    // A null provider from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLogFileProvider());
  }
}
