/*
 * Supplies a FirmwareUpdateAnalyticsLogger that DemoAppModule builds from an AnalyticsAdapter. On
 * get(), the adapter is pulled from its Provider first, then handed to the module method, and the
 * result is null-checked before it is returned. ScopeMetadata names no scope, so nothing here
 * limits how many loggers are made; each get() makes a fresh call to the module.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;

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
    "rawtypes"
})
public final class DemoAppModule_ProvideFirmwareUpdateAnalyticsLoggerFactory implements Factory<FirmwareUpdateAnalyticsLogger> {
  private final DemoAppModule module;

  // Supplies the adapter argument. Its get() runs before the module method, so a failure there
  // surfaces before any logger is built.
  private final Provider<AnalyticsAdapter> adapterProvider;

  public DemoAppModule_ProvideFirmwareUpdateAnalyticsLoggerFactory(DemoAppModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public FirmwareUpdateAnalyticsLogger get() {
    return provideFirmwareUpdateAnalyticsLogger(module, adapterProvider.get());
  }

  public static DemoAppModule_ProvideFirmwareUpdateAnalyticsLoggerFactory create(
      DemoAppModule module, Provider<AnalyticsAdapter> adapterProvider) {
    return new DemoAppModule_ProvideFirmwareUpdateAnalyticsLoggerFactory(module, adapterProvider);
  }

  public static FirmwareUpdateAnalyticsLogger provideFirmwareUpdateAnalyticsLogger(
      DemoAppModule instance, AnalyticsAdapter adapter) {
    // A null from the module method becomes a NullPointerException here instead of a null logger.
    return Preconditions.checkNotNullFromProvides(instance.provideFirmwareUpdateAnalyticsLogger(adapter));
  }
}
