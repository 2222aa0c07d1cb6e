/*
 * Supplies the DataSyncDao from DemoAppModule.provideDataSyncDao and turns a null result into a
 * NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.DataSyncDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * AppScope is recorded for the binding, but this class holds no instance, so each get() still
 * calls the module; single-instance behaviour depends on whatever holds the factory.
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
public final class DemoAppModule_ProvideDataSyncDaoFactory implements Factory<DataSyncDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideDataSyncDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public DataSyncDao get() {
    return provideDataSyncDao(module);
  }

  // Stores the module only; the DAO is not built until get() runs.
  public static DemoAppModule_ProvideDataSyncDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideDataSyncDaoFactory(module);
  }

  public static DataSyncDao provideDataSyncDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataSyncDao());
  }
}
