/*
 * Supplies the DataSyncSettingsDao returned by DemoAppModule.provideDataSyncSettingsDao, which
 * takes no arguments, after checking it is not null.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.DataSyncSettingsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded and nothing is cached here, so repeated get() calls each reach the module
 * method.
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
public final class DemoAppModule_ProvideDataSyncSettingsDaoFactory implements Factory<DataSyncSettingsDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideDataSyncSettingsDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public DataSyncSettingsDao get() {
    return provideDataSyncSettingsDao(module);
  }

  public static DemoAppModule_ProvideDataSyncSettingsDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideDataSyncSettingsDaoFactory(module);
  }

  // A null from the module is turned into a NullPointerException rather than being returned.
  public static DataSyncSettingsDao provideDataSyncSettingsDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataSyncSettingsDao());
  }
}
