/*
 * Supplies AppDatabase by calling provideAppDatabase() on the held DemoAppModule and null-checking
 * the result. No scope is recorded and nothing is cached here, so each get() asks the module
 * again, and whether one database object is shared depends on the module.
 */
package com.privario.clientremote.di;

import com.privario.clientremote.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DemoAppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAppDatabaseFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module);
  }

  public static DemoAppModule_ProvideAppDatabaseFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAppDatabaseFactory(module);
  }

  public static AppDatabase provideAppDatabase(DemoAppModule instance) {
    // Throws on a null database.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase());
  }
}
