/*
 * Provides the Connector for BaseSpapiService, with BaseSpapiService itself as its type parameter,
 * by calling AppModule.provideBaseSpapiServiceConnector. get() delegates to the static method,
 * which rejects a null result with NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBaseSpapiServiceConnectorFactory implements Factory<BaseSpapiService.Connector<BaseSpapiService>> {
  private final AppModule module;

  public AppModule_ProvideBaseSpapiServiceConnectorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BaseSpapiService.Connector<BaseSpapiService> get() {
    return provideBaseSpapiServiceConnector(module);
  }

  public static AppModule_ProvideBaseSpapiServiceConnectorFactory create(AppModule module) {
    return new AppModule_ProvideBaseSpapiServiceConnectorFactory(module);
  }

  /**
   * Static so that a caller holding a module can get the connector without a factory. The generic
   * type must match the module's return type exactly, a Connector of BaseSpapiService.
   */
  public static BaseSpapiService.Connector<BaseSpapiService> provideBaseSpapiServiceConnector(
      AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseSpapiServiceConnector());
  }
}
