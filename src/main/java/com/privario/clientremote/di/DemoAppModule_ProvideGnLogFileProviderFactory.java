/*
 * Supplies the LogFileProvider returned by DemoAppModule.provideGnLogFileProvider.
 * QualifierMetadata records a javax.inject.Named qualifier, as does the other LogFileProvider
 * factory in this package, so requests choose between the two bindings by their Named value and
 * not by type alone. ScopeMetadata records AppScope, yet get() here still calls the module anew
 * each time.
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
public final class DemoAppModule_ProvideGnLogFileProviderFactory implements Factory<LogFileProvider> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideGnLogFileProviderFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public LogFileProvider get() {
    return provideGnLogFileProvider(module);
  }

  public static DemoAppModule_ProvideGnLogFileProviderFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideGnLogFileProviderFactory(module);
  }

  public static LogFileProvider provideGnLogFileProvider(DemoAppModule instance) {
    // A null result throws NullPointerException before it can reach a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideGnLogFileProvider());
  }
}
