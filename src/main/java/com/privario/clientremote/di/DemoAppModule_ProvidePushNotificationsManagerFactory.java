/*
 * Serves the atlas PushNotificationsManager, with a plural name, from
 * DemoAppModule.providePushNotificationsManager. Only the type distinguishes it from the
 * sabretooth PushNotificationManager binding beside it.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvidePushNotificationsManagerFactory implements Factory<PushNotificationsManager> {
  private final DemoAppModule module;

  public DemoAppModule_ProvidePushNotificationsManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  // Delegates to the static method so that both paths share one null check.
  @Override
  public PushNotificationsManager get() {
    return providePushNotificationsManager(module);
  }

  public static DemoAppModule_ProvidePushNotificationsManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvidePushNotificationsManagerFactory(module);
  }

  public static PushNotificationsManager providePushNotificationsManager(DemoAppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, and
    // otherwise returns the same object.
    return Preconditions.checkNotNullFromProvides(instance.providePushNotificationsManager());
  }
}
