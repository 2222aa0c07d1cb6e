/*
 * Delivers an AppUpdateManagerDelegate by calling the static
 * AppUpdateModule.provideAppUpdateManagerDelegate, with no dependencies and no module instance. A
 * single stateless factory object is reused, and each get() asks the module afresh.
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
public final class AppUpdateModule_ProvideAppUpdateManagerDelegateFactory implements Factory<AppUpdateManagerDelegate> {
  @Override
  public AppUpdateManagerDelegate get() {
    return provideAppUpdateManagerDelegate();
  }

  public static AppUpdateModule_ProvideAppUpdateManagerDelegateFactory create() {
    // Every create() call receives the same object, because the holder class's static field is set
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static AppUpdateManagerDelegate provideAppUpdateManagerDelegate() {
    // A null from the module becomes a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(AppUpdateModule.provideAppUpdateManagerDelegate());
  }

  private static final class InstanceHolder {
    static final AppUpdateModule_ProvideAppUpdateManagerDelegateFactory INSTANCE = new AppUpdateModule_ProvideAppUpdateManagerDelegateFactory();
  }
}
