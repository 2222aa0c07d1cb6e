/*
 * Supplies a DataSyncSettingsDao by calling AppModule.provideDataSyncSettingsDao, which takes no
 * other dependencies. The empty ScopeMetadata marks the binding unscoped, and the factory holds no
 * instance, so every get() calls the module method again.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.DataSyncSettingsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDataSyncSettingsDaoFactory implements Factory<DataSyncSettingsDao> {
  private final AppModule module;

  public AppModule_ProvideDataSyncSettingsDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DataSyncSettingsDao get() {
    return provideDataSyncSettingsDao(module);
  }

  public static AppModule_ProvideDataSyncSettingsDaoFactory create(AppModule module) {
    return new AppModule_ProvideDataSyncSettingsDaoFactory(module);
  }

  public static DataSyncSettingsDao provideDataSyncSettingsDao(AppModule instance) {
    // A null result from the module method is turned into a NullPointerException here rather than
    // passed on to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDataSyncSettingsDao());
  }
}
