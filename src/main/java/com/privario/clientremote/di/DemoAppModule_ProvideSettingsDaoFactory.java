/*
 * Provides the SettingsDao binding by calling DemoAppModule.provideSettingsDao on every get(),
 * with no inputs and no scope recorded in its metadata.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.SettingsDao;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideSettingsDaoFactory implements Factory<SettingsDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideSettingsDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public SettingsDao get() {
    return provideSettingsDao(module);
  }

  // Equivalent to the public constructor, offered as a static entry point.
  public static DemoAppModule_ProvideSettingsDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideSettingsDaoFactory(module);
  }

  public static SettingsDao provideSettingsDao(DemoAppModule instance) {
    // A null from the module becomes a NullPointerException instead of a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsDao());
  }
}
