/*
 * Hands out the AppNotificationManager from AppModule with no other inputs. A component uses get()
 * and create(), while the static provideAppNotificationManager can be called directly with a
 * module. Either path throws NullPointerException if the module returns null, and each call
 * reaches the module again because nothing is stored here.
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
public final class AppModule_ProvideAppNotificationManagerFactory implements Factory<AppNotificationManager> {
  private final AppModule module;

  public AppModule_ProvideAppNotificationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppNotificationManager get() {
    return provideAppNotificationManager(module);
  }

  public static AppModule_ProvideAppNotificationManagerFactory create(AppModule module) {
    return new AppModule_ProvideAppNotificationManagerFactory(module);
  }

  public static AppNotificationManager provideAppNotificationManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppNotificationManager());
  }
}
