/*
 * Returns a PushNotificationDao from the static BuildFlavourModule.providePushNotificationDao. The
 * binding is unscoped, and each get() calls the module again. A single field-less factory instance
 * is reused.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.PushNotificationDao;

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
public final class BuildFlavourModule_ProvidePushNotificationDaoFactory implements Factory<PushNotificationDao> {
  @Override
  public PushNotificationDao get() {
    return providePushNotificationDao();
  }

  public static BuildFlavourModule_ProvidePushNotificationDaoFactory create() {
    // Reusing one instance is sound here because the factory keeps no state that could differ
    // between callers.
    return InstanceHolder.INSTANCE;
  }

  public static PushNotificationDao providePushNotificationDao() {
    // A null DAO from the module causes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(BuildFlavourModule.providePushNotificationDao());
  }

  private static final class InstanceHolder {
    static final BuildFlavourModule_ProvidePushNotificationDaoFactory INSTANCE = new BuildFlavourModule_ProvidePushNotificationDaoFactory();
  }
}
