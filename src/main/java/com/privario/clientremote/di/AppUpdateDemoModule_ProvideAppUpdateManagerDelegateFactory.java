/*
 * Obtains an AppUpdateManagerDelegate from a stored AppUpdateDemoModule instance. get() delegates
 * to the static provideAppUpdateManagerDelegate, which invokes the module method and turns a null
 * result into a NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.manager.AppUpdateManagerDelegate;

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
public final class AppUpdateDemoModule_ProvideAppUpdateManagerDelegateFactory implements Factory<AppUpdateManagerDelegate> {
  // This field is held for the factory's whole lifetime, so every get() calls
  // provideAppUpdateManagerDelegate on this same module object.
  private final AppUpdateDemoModule module;

  public AppUpdateDemoModule_ProvideAppUpdateManagerDelegateFactory(AppUpdateDemoModule module) {
    this.module = module;
  }

  @Override
  public AppUpdateManagerDelegate get() {
    return provideAppUpdateManagerDelegate(module);
  }

  public static AppUpdateDemoModule_ProvideAppUpdateManagerDelegateFactory create(
      AppUpdateDemoModule module) {
    return new AppUpdateDemoModule_ProvideAppUpdateManagerDelegateFactory(module);
  }

  // Public and static, so a caller that already holds the module can get the delegate without a
  // factory object; the null check still applies.
  public static AppUpdateManagerDelegate provideAppUpdateManagerDelegate(AppUpdateDemoModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppUpdateManagerDelegate());
  }
}
