/*
 * Supplies the sabretooth PushNotificationManager through
 * DemoAppModule.providePushNotificationManager. It is a different type from the atlas
 * PushNotificationsManager served by the neighbouring factory, so the two bindings do not collide.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.manager.notification.PushNotificationManager;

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
public final class DemoAppModule_ProvidePushNotificationManagerFactory implements Factory<PushNotificationManager> {
  // Fixed module reference used by every get().
  private final DemoAppModule module;

  public DemoAppModule_ProvidePushNotificationManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  // No caching here: each call goes back to the module.
  @Override
  public PushNotificationManager get() {
    return providePushNotificationManager(module);
  }

  public static DemoAppModule_ProvidePushNotificationManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvidePushNotificationManagerFactory(module);
  }

  public static PushNotificationManager providePushNotificationManager(DemoAppModule instance) {
    // A null result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePushNotificationManager());
  }
}
