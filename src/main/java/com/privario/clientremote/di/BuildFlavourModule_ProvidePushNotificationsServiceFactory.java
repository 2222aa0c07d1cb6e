/*
 * Gets a PushNotificationsService from the static
 * BuildFlavourModule.providePushNotificationsService, which takes no inputs. get() asks the module
 * anew on each call and null-checks the result, while create() returns one shared, stateless
 * factory.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.service.base.notification.PushNotificationsService;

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
public final class BuildFlavourModule_ProvidePushNotificationsServiceFactory implements Factory<PushNotificationsService> {
  @Override
  public PushNotificationsService get() {
    return providePushNotificationsService();
  }

  public static BuildFlavourModule_ProvidePushNotificationsServiceFactory create() {
    // Every call yields the holder's INSTANCE rather than a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static PushNotificationsService providePushNotificationsService() {
    return Preconditions.checkNotNullFromProvides(BuildFlavourModule.providePushNotificationsService());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder once, on first access, so the factory is built lazily and
     * never replaced.
     */
    static final BuildFlavourModule_ProvidePushNotificationsServiceFactory INSTANCE = new BuildFlavourModule_ProvidePushNotificationsServiceFactory();
  }
}
