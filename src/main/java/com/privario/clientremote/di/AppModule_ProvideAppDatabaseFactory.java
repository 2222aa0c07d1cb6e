/*
 * Builds the AppDatabase from an ApplicationConfiguration. get() pulls the configuration from its
 * provider at call time and hands it, with the module, to provideAppDatabase, which calls the
 * module and throws if the result is null. The scope annotation only records a scope name; this
 * class keeps no instance, so each get() runs the module method again.
 */
package com.privario.clientremote.di;

import com.privario.clientremote.AppDatabase;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  /**
   * Resolved on every get() call, not at construction, so the configuration need not exist when
   * the factory is built.
   */
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  public AppModule_ProvideAppDatabaseFactory(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, appConfigurationProvider.get());
  }

  public static AppModule_ProvideAppDatabaseFactory create(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    return new AppModule_ProvideAppDatabaseFactory(module, appConfigurationProvider);
  }

  public static AppDatabase provideAppDatabase(AppModule instance,
      ApplicationConfiguration appConfiguration) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(appConfiguration));
  }
}
