/*
 * Supplies the SpapiConnectorHelper binding by taking a BaseSpapiService.Connector parameterised
 * with BaseSpapiService from its provider and passing it to
 * DemoAppModule.provideSpapiConnectorHelper. The helper it yields is the type the restart factory
 * in this package takes as its first input.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.service.SpapiConnectorHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideSpapiConnectorHelperFactory implements Factory<SpapiConnectorHelper> {
  private final DemoAppModule module;

  // The full generic type matters: Dagger matches this dependency on Connector<BaseSpapiService>
  // exactly, so a Connector with another type argument would not satisfy it.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  public DemoAppModule_ProvideSpapiConnectorHelperFactory(DemoAppModule module,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider) {
    this.module = module;
    this.serviceConnectorProvider = serviceConnectorProvider;
  }

  @Override
  public SpapiConnectorHelper get() {
    return provideSpapiConnectorHelper(module, serviceConnectorProvider.get());
  }

  public static DemoAppModule_ProvideSpapiConnectorHelperFactory create(DemoAppModule module,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider) {
    return new DemoAppModule_ProvideSpapiConnectorHelperFactory(module, serviceConnectorProvider);
  }

  public static SpapiConnectorHelper provideSpapiConnectorHelper(DemoAppModule instance,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiConnectorHelper(serviceConnector));
  }
}
