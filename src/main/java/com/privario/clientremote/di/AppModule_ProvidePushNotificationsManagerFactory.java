/*
 * Supplies the PushNotificationsManager binding by calling
 * AppModule.providePushNotificationsManager, which takes no arguments, and rejecting a null result
 * with a NullPointerException. The scope metadata is empty, so the binding is unscoped: each get()
 * yields whatever the module method returns at that moment.
 */
package com.privario.clientremote.di;

import com.privario.atlas.notifications.PushNotificationsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePushNotificationsManagerFactory implements Factory<PushNotificationsManager> {
  private final AppModule module;

  public AppModule_ProvidePushNotificationsManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PushNotificationsManager get() {
    return providePushNotificationsManager(module);
  }

  public static AppModule_ProvidePushNotificationsManagerFactory create(AppModule module) {
    return new AppModule_ProvidePushNotificationsManagerFactory(module);
  }

  public static PushNotificationsManager providePushNotificationsManager(AppModule instance) {
    // Also callable directly with a module instance, bypassing the factory object.
    return Preconditions.checkNotNullFromProvides(instance.providePushNotificationsManager());
  }
}
