/*
 * Supplies a BaseSpapiService.Connector typed to WfuSpapiService from AppModule's
 * provideConnector, which takes no inputs.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unlike the other factories in this package, this scope metadata names no scope, so nothing here
 * marks the connector as shared app-wide.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideConnectorFactory implements Factory<BaseSpapiService.Connector<WfuSpapiService>> {
  private final AppModule module;

  public AppModule_ProvideConnectorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BaseSpapiService.Connector<WfuSpapiService> get() {
    return provideConnector(module);
  }

  public static AppModule_ProvideConnectorFactory create(AppModule module) {
    return new AppModule_ProvideConnectorFactory(module);
  }

  /**
   * The type argument is part of the binding key, so this serves only requests for Connector of
   * WfuSpapiService and not requests for Connector of BaseSpapiService.
   */
  public static BaseSpapiService.Connector<WfuSpapiService> provideConnector(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnector());
  }
}
