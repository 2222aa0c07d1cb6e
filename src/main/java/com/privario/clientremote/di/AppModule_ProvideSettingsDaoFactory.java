/*
 * Supplies the SettingsDao binding by calling AppModule.provideSettingsDao, which takes no
 * arguments, and throwing a NullPointerException if it returns null. It records AppScope scope
 * metadata, but this factory stores only the module, so each get() calls the module method again.
 * The static helper offers the same call to code that holds a module directly.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.SettingsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideSettingsDaoFactory implements Factory<SettingsDao> {
  private final AppModule module;

  public AppModule_ProvideSettingsDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SettingsDao get() {
    return provideSettingsDao(module);
  }

  public static AppModule_ProvideSettingsDaoFactory create(AppModule module) {
    return new AppModule_ProvideSettingsDaoFactory(module);
  }

  public static SettingsDao provideSettingsDao(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsDao());
  }
}
