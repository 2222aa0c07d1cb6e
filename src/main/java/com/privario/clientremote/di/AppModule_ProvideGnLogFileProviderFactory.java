/*
 * Supplies a LogFileProvider from AppModule.provideGnLogFileProvider under a javax.inject.Named
 * qualifier, so injection sites must request it with the matching @Named qualifier. The AppScope
 * tag is metadata only; this factory calls the module on each get().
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
public final class AppModule_ProvideGnLogFileProviderFactory implements Factory<LogFileProvider> {
  private final AppModule module;

  public AppModule_ProvideGnLogFileProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LogFileProvider get() {
    return provideGnLogFileProvider(module);
  }

  public static AppModule_ProvideGnLogFileProviderFactory create(AppModule module) {
    return new AppModule_ProvideGnLogFileProviderFactory(module);
  }

  public static LogFileProvider provideGnLogFileProvider(AppModule instance) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGnLogFileProvider());
  }
}
