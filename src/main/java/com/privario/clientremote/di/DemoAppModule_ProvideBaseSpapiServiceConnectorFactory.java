/*
 * Turns a Connector<WfuSpapiService> into a Connector<BaseSpapiService>: each get() first pulls
 * the Wfu connector from its Provider, then hands it to
 * DemoAppModule.provideBaseSpapiServiceConnector, whose non-null result is returned. The input has
 * the same type that DemoAppModule_ProvideConnectorFactory supplies.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideBaseSpapiServiceConnectorFactory implements Factory<BaseSpapiService.Connector<BaseSpapiService>> {
  private final DemoAppModule module;

  /**
   * Kept as a Provider rather than a value so that the connector is resolved at get() time, not
   * when this factory is built.
   */
  private final Provider<BaseSpapiService.Connector<WfuSpapiService>> connectorProvider;

  public DemoAppModule_ProvideBaseSpapiServiceConnectorFactory(DemoAppModule module,
      Provider<BaseSpapiService.Connector<WfuSpapiService>> connectorProvider) {
    this.module = module;
    this.connectorProvider = connectorProvider;
  }

  @Override
  public BaseSpapiService.Connector<BaseSpapiService> get() {
    // The connector is fetched before the module call; if connectorProvider.get() throws, the
    // module method is never reached.
    return provideBaseSpapiServiceConnector(module, connectorProvider.get());
  }

  public static DemoAppModule_ProvideBaseSpapiServiceConnectorFactory create(DemoAppModule module,
      Provider<BaseSpapiService.Connector<WfuSpapiService>> connectorProvider) {
    return new DemoAppModule_ProvideBaseSpapiServiceConnectorFactory(module, connectorProvider);
  }

  public static BaseSpapiService.Connector<BaseSpapiService> provideBaseSpapiServiceConnector(
      DemoAppModule instance, BaseSpapiService.Connector<WfuSpapiService> connector) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseSpapiServiceConnector(connector));
  }
}
