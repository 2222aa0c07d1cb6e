/*
 * Supplies AppNotificationManager by calling provideAppNotificationManager() on the held
 * DemoAppModule and null-checking the result. Scope is recorded as AppScope, yet no instance is
 * cached here, so a single shared manager relies on the caller wrapping this factory.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.manager.AppNotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideAppNotificationManagerFactory implements Factory<AppNotificationManager> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAppNotificationManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public AppNotificationManager get() {
    // Delegates to the static method so both paths share one null check, where a null result
    // throws NullPointerException.
    return provideAppNotificationManager(module);
  }

  public static DemoAppModule_ProvideAppNotificationManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAppNotificationManagerFactory(module);
  }

  public static AppNotificationManager provideAppNotificationManager(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppNotificationManager());
  }
}
