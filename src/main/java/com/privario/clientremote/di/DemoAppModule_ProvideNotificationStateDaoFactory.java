/*
 * Supplies the NotificationStateDao binding from a ClientRemoteNotificationStateDao, which
 * DemoAppModule.provideNotificationStateDao receives in exchange for a NotificationStateDao. The
 * ClientRemoteNotificationStateDao comes from an injected Provider and is fetched when get() runs.
 * It is then handed to the module, and the module's result is null-checked. No scope is recorded,
 * so each get() repeats both the provider lookup and the module call.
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
public final class DemoAppModule_ProvideNotificationStateDaoFactory implements Factory<NotificationStateDao> {
  private final DemoAppModule module;

  // Source of the ClientRemoteNotificationStateDao argument, consulted once per get().
  private final Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider;

  public DemoAppModule_ProvideNotificationStateDaoFactory(DemoAppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    this.module = module;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
  }

  @Override
  public NotificationStateDao get() {
    return provideNotificationStateDao(module, notificationStateDaoProvider.get());
  }

  public static DemoAppModule_ProvideNotificationStateDaoFactory create(DemoAppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    return new DemoAppModule_ProvideNotificationStateDaoFactory(module, notificationStateDaoProvider);
  }

  public static NotificationStateDao provideNotificationStateDao(DemoAppModule instance,
      ClientRemoteNotificationStateDao notificationStateDao) {
    // A null return from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationStateDao(notificationStateDao));
  }
}
