/*
 * Exposes a NotificationStateDao by giving AppModule.provideNotificationStateDao a
 * ClientRemoteNotificationStateDao. The hearing aid state DAO factory takes the same input type,
 * so both DAO bindings are derived from the same kind of source.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.sabretooth.data.NotificationStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideNotificationStateDaoFactory implements Factory<NotificationStateDao> {
  private final AppModule module;

  // When this provider returns a shared instance, this binding and the hearing aid state DAO
  // binding are handed the same ClientRemoteNotificationStateDao object.
  private final Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider;

  public AppModule_ProvideNotificationStateDaoFactory(AppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    this.module = module;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
  }

  @Override
  public NotificationStateDao get() {
    // One provider lookup per call; no value is kept between calls.
    return provideNotificationStateDao(module, notificationStateDaoProvider.get());
  }

  public static AppModule_ProvideNotificationStateDaoFactory create(AppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    return new AppModule_ProvideNotificationStateDaoFactory(module, notificationStateDaoProvider);
  }

  public static NotificationStateDao provideNotificationStateDao(AppModule instance,
      ClientRemoteNotificationStateDao notificationStateDao) {
    // Converts a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationStateDao(notificationStateDao));
  }
}
