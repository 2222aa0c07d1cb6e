/*
 * Supplies the named LogFileProvider binding from AppModule.provideLogFileProvider, which needs no
 * dependencies.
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
public final class AppModule_ProvideLogFileProviderFactory implements Factory<LogFileProvider> {
  private final AppModule module;

  public AppModule_ProvideLogFileProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LogFileProvider get() {
    return provideLogFileProvider(module);
  }

  public static AppModule_ProvideLogFileProviderFactory create(AppModule module) {
    return new AppModule_ProvideLogFileProviderFactory(module);
  }

  public static LogFileProvider provideLogFileProvider(AppModule instance) {
    // Rejects a null return with NullPointerException; no result is stored, so repeated calls
    // reach the module each time.
    return Preconditions.checkNotNullFromProvides(instance.provideLogFileProvider());
  }
}
