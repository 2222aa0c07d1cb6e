/*
 * Gets an AppUpdateDao from an AppUpdateDemoModule instance, with no other dependencies. create()
 * binds the module, and each get() calls its provideAppUpdateDao through the static helper, which
 * throws on null.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.AppUpdateDao;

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
public final class AppUpdateDemoModule_ProvideAppUpdateDaoFactory implements Factory<AppUpdateDao> {
  // A module object is needed because provideAppUpdateDao is an instance method on
  // AppUpdateDemoModule, unlike the static call in AppUpdateModule's factory.
  private final AppUpdateDemoModule module;

  public AppUpdateDemoModule_ProvideAppUpdateDaoFactory(AppUpdateDemoModule module) {
    this.module = module;
  }

  @Override
  public AppUpdateDao get() {
    return provideAppUpdateDao(module);
  }

  public static AppUpdateDemoModule_ProvideAppUpdateDaoFactory create(AppUpdateDemoModule module) {
    return new AppUpdateDemoModule_ProvideAppUpdateDaoFactory(module);
  }

  public static AppUpdateDao provideAppUpdateDao(AppUpdateDemoModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppUpdateDao());
  }
}
