/*
 * Supplies the ClientRemoteNotificationStateDao binding by passing an ApplicationConfiguration to
 * AppModule's provideCombinedNotificationStateDao. The factory and module method speak of combined
 * notification state, but the bound type is ClientRemoteNotificationStateDao, so injection sites
 * must request that type.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideCombinedNotificationStateDaoFactory implements Factory<ClientRemoteNotificationStateDao> {
  private final AppModule module;

  /**
   * Resolved only inside get, so the configuration passed on is whatever this provider returns at
   * that moment.
   */
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  public AppModule_ProvideCombinedNotificationStateDaoFactory(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public ClientRemoteNotificationStateDao get() {
    return provideCombinedNotificationStateDao(module, appConfigurationProvider.get());
  }

  public static AppModule_ProvideCombinedNotificationStateDaoFactory create(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    return new AppModule_ProvideCombinedNotificationStateDaoFactory(module, appConfigurationProvider);
  }

  public static ClientRemoteNotificationStateDao provideCombinedNotificationStateDao(
      AppModule instance, ApplicationConfiguration appConfiguration) {
    // Throws NullPointerException if the module returns null for the given configuration.
    return Preconditions.checkNotNullFromProvides(instance.provideCombinedNotificationStateDao(appConfiguration));
  }
}
