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
 * No scope is recorded, so the metadata asks for no sharing; each get() resolves the input DAO
 * again and calls the module again.
 */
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
public final class DemoAppModule_ProvideWfuNotificationStateDaoFactory implements Factory<WfuNotificationStateDao> {
  private final DemoAppModule module;

  private final Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider;

  public DemoAppModule_ProvideWfuNotificationStateDaoFactory(DemoAppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    this.module = module;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
  }

  @Override
  public WfuNotificationStateDao get() {
    return provideWfuNotificationStateDao(module, notificationStateDaoProvider.get());
  }

  public static DemoAppModule_ProvideWfuNotificationStateDaoFactory create(DemoAppModule module,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider) {
    return new DemoAppModule_ProvideWfuNotificationStateDaoFactory(module, notificationStateDaoProvider);
  }

  public static WfuNotificationStateDao provideWfuNotificationStateDao(DemoAppModule instance,
      ClientRemoteNotificationStateDao notificationStateDao) {
    // The module's result must be non-null; a null is rejected with a NullPointerException instead
    // of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideWfuNotificationStateDao(notificationStateDao));
  }
}
