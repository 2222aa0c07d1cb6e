/*
 * Supplies a HearingAidStateDao by passing a ClientRemoteNotificationStateDao to
 * AppModule.provideHearingAidStateDao. get() fetches that dependency from its provider and hands
 * both to the static helper, which rejects a null result.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.sabretooth.data.HearingAidStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata means the binding is unscoped, and get() keeps no reference, so every call
 * asks the module for a new result.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideHearingAidStateDaoFactory implements Factory<HearingAidStateDao> {
  private final AppModule module;

  private final Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider;

  public AppModule_ProvideHearingAidStateDaoFactory(AppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    this.module = module;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
  }

  @Override
  public HearingAidStateDao get() {
    // The notification DAO is fetched from its provider on every call, so this factory holds no
    // instance of it between calls.
    return provideHearingAidStateDao(module, notificationStateDaoProvider.get());
  }

  public static AppModule_ProvideHearingAidStateDaoFactory create(AppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    return new AppModule_ProvideHearingAidStateDaoFactory(module, notificationStateDaoProvider);
  }

  public static HearingAidStateDao provideHearingAidStateDao(AppModule instance,
      ClientRemoteNotificationStateDao notificationStateDao) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideHearingAidStateDao(notificationStateDao));
  }
}
