/*
 * Supplies a FirmwareUpdateStateDao from AppModule.provideFirmwareUpdateStateDao, with no
 * dependencies to resolve. The scope metadata is empty and the factory stores only the module, so
 * get() calls the module method every time.
 */
package com.privario.clientremote.di;

import com.privario.wfu.data.FirmwareUpdateStateDao;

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
public final class AppModule_ProvideFirmwareUpdateStateDaoFactory implements Factory<FirmwareUpdateStateDao> {
  private final AppModule module;

  public AppModule_ProvideFirmwareUpdateStateDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirmwareUpdateStateDao get() {
    return provideFirmwareUpdateStateDao(module);
  }

  public static AppModule_ProvideFirmwareUpdateStateDaoFactory create(AppModule module) {
    return new AppModule_ProvideFirmwareUpdateStateDaoFactory(module);
  }

  public static FirmwareUpdateStateDao provideFirmwareUpdateStateDao(AppModule instance) {
    // The static form lets other code obtain the DAO without a factory instance, and it still
    // rejects a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideFirmwareUpdateStateDao());
  }
}
