/*
 * Produces the ClientRemoteNotificationStateDao by resolving a FrameworkDependency and a
 * DispatcherProvider and passing both to DemoAppModule.provideCombinedNotificationStateDao. The
 * two Providers are fields set once at construction; each get() resolves them afresh and forwards
 * the values, so the module always receives concrete objects rather than Providers.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideCombinedNotificationStateDaoFactory implements Factory<ClientRemoteNotificationStateDao> {
  private final DemoAppModule module;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  /**
   * The field is named dispatcherProvider, but its type is Provider<DispatcherProvider>; get() on
   * it yields the DispatcherProvider value.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public DemoAppModule_ProvideCombinedNotificationStateDaoFactory(DemoAppModule module,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ClientRemoteNotificationStateDao get() {
    // frameworkDependency is resolved before dispatcherProvider, following argument order; a
    // failure in the first prevents the second from being called.
    return provideCombinedNotificationStateDao(module, frameworkDependencyProvider.get(), dispatcherProvider.get());
  }

  public static DemoAppModule_ProvideCombinedNotificationStateDaoFactory create(
      DemoAppModule module, Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new DemoAppModule_ProvideCombinedNotificationStateDaoFactory(module, frameworkDependencyProvider, dispatcherProvider);
  }

  public static ClientRemoteNotificationStateDao provideCombinedNotificationStateDao(
      DemoAppModule instance, FrameworkDependency frameworkDependency,
      DispatcherProvider dispatcherProvider) {
    // Rejects a null DAO from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCombinedNotificationStateDao(frameworkDependency, dispatcherProvider));
  }
}
