/*
 * Supplies a SpapiConnectorHelper by taking a BaseSpapiService connector from its provider and
 * passing it to AppModule.provideSpapiConnectorHelper. The empty ScopeMetadata marks the binding
 * as unscoped, and get holds no result of its own, so every call resolves the connector and runs
 * the module method again.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideSpapiConnectorHelperFactory implements Factory<SpapiConnectorHelper> {
  private final AppModule module;

  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> spapiConnectorProvider;

  public AppModule_ProvideSpapiConnectorHelperFactory(AppModule module,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> spapiConnectorProvider) {
    this.module = module;
    this.spapiConnectorProvider = spapiConnectorProvider;
  }

  @Override
  public SpapiConnectorHelper get() {
    // The connector provider is read on every call, so whether the same connector comes back
    // depends on how that provider is bound.
    return provideSpapiConnectorHelper(module, spapiConnectorProvider.get());
  }

  // Static counterpart of the constructor; it takes the same module and provider and only stores
  // them.
  public static AppModule_ProvideSpapiConnectorHelperFactory create(AppModule module,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> spapiConnectorProvider) {
    return new AppModule_ProvideSpapiConnectorHelperFactory(module, spapiConnectorProvider);
  }

  // Lets a caller that already holds the connector build the helper directly, without going
  // through a Provider.
  public static SpapiConnectorHelper provideSpapiConnectorHelper(AppModule instance,
      BaseSpapiService.Connector<BaseSpapiService> spapiConnector) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so a
    // dependent never receives a null helper.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiConnectorHelper(spapiConnector));
  }
}
