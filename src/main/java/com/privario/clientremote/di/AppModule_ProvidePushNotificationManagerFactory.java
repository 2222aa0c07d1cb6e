/*
 * Builds the PushNotificationManager binding from four dependencies: a PushNotificationsService, a
 * PushNotificationDao, NetworkConnectivity and a FrameworkDependency. The constructor stores the
 * module and one provider per dependency. get() resolves all four and passes them to the static
 * helper, which calls AppModule.providePushNotificationManager and throws a NullPointerException
 * on a null result. The binding carries AppScope scope metadata, but this factory keeps no
 * instance between calls.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.data.PushNotificationDao;
import com.privario.sabretooth.manager.notification.PushNotificationManager;
import com.privario.sabretooth.service.base.notification.PushNotificationsService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePushNotificationManagerFactory implements Factory<PushNotificationManager> {
  private final AppModule module;

  private final Provider<PushNotificationsService> pushNotificationsServiceProvider;

  private final Provider<PushNotificationDao> pushNotificationDaoProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  /**
   * This constructor only stores references and queries no provider, so none of the dependencies
   * needs to be ready when the factory is built.
   */
  public AppModule_ProvidePushNotificationManagerFactory(AppModule module,
      Provider<PushNotificationsService> pushNotificationsServiceProvider,
      Provider<PushNotificationDao> pushNotificationDaoProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    this.module = module;
    this.pushNotificationsServiceProvider = pushNotificationsServiceProvider;
    this.pushNotificationDaoProvider = pushNotificationDaoProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
  }

  @Override
  public PushNotificationManager get() {
    // The four providers are read left to right in parameter order, the service first and
    // FrameworkDependency last, and each is queried again on every get() call.
    return providePushNotificationManager(module, pushNotificationsServiceProvider.get(), pushNotificationDaoProvider.get(), networkConnectivityProvider.get(), frameworkDependencyProvider.get());
  }

  public static AppModule_ProvidePushNotificationManagerFactory create(AppModule module,
      Provider<PushNotificationsService> pushNotificationsServiceProvider,
      Provider<PushNotificationDao> pushNotificationDaoProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    return new AppModule_ProvidePushNotificationManagerFactory(module, pushNotificationsServiceProvider, pushNotificationDaoProvider, networkConnectivityProvider, frameworkDependencyProvider);
  }

  public static PushNotificationManager providePushNotificationManager(AppModule instance,
      PushNotificationsService pushNotificationsService,
      PushNotificationDao pushNotificationDao,
      NetworkConnectivity networkConnectivity,
      FrameworkDependency frameworkDependency) {
    // The null check covers only the returned manager; null dependencies are passed through to the
    // module method unchecked.
    return Preconditions.checkNotNullFromProvides(instance.providePushNotificationManager(pushNotificationsService, pushNotificationDao, networkConnectivity, frameworkDependency));
  }
}
