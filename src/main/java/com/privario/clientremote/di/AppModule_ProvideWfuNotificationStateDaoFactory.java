/*
 * Hands out a WfuNotificationStateDao that AppModule derives from a
 * ClientRemoteNotificationStateDao. The stored provider supplies that DAO on each get(), and the
 * static provideWfuNotificationStateDao passes it to the module and checks the result for null.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.wfu.data.WfuNotificationStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * An empty ScopeMetadata marks this binding as unscoped, unlike the AppScope factories beside it.
 * Every get() therefore asks the module again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideWfuNotificationStateDaoFactory implements Factory<WfuNotificationStateDao> {
  private final AppModule module;

  private final Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider;

  public AppModule_ProvideWfuNotificationStateDaoFactory(AppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    this.module = module;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
  }

  @Override
  public WfuNotificationStateDao get() {
    return provideWfuNotificationStateDao(module, notificationStateDaoProvider.get());
  }

  public static AppModule_ProvideWfuNotificationStateDaoFactory create(AppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    return new AppModule_ProvideWfuNotificationStateDaoFactory(module, notificationStateDaoProvider);
  }

  public static WfuNotificationStateDao provideWfuNotificationStateDao(AppModule instance,
      ClientRemoteNotificationStateDao notificationStateDao) {
    // Throws a NullPointerException instead of returning null when the module yields no DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideWfuNotificationStateDao(notificationStateDao));
  }
}
