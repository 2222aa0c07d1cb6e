/*
 * Supplies NucleusSmartAnalyticsLogger by collecting three dependencies, an AnalyticsAdapter, an
 * AnalyticsPropertyManager and a FirmwareUpdateAnalyticsLogger, and passing them to
 * AnalyticsModule.provideNucleusSmartAnalyticsLogger. get() opens each Provider and then calls the
 * static provideNucleusSmartAnalyticsLogger. That static method is the single point where the
 * module is invoked and its result is null-checked. Nothing is cached in the factory, so every
 * get() repeats the whole resolution.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsModule_ProvideNucleusSmartAnalyticsLoggerFactory implements Factory<NucleusSmartAnalyticsLogger> {
  private final AnalyticsModule module;

  private final Provider<AnalyticsAdapter> analyticsAdapterProvider;

  private final Provider<AnalyticsPropertyManager> analyticsPropertyManagerProvider;

  private final Provider<FirmwareUpdateAnalyticsLogger> firmwareUpdateAnalyticsLoggerProvider;

  public AnalyticsModule_ProvideNucleusSmartAnalyticsLoggerFactory(AnalyticsModule module,
      Provider<AnalyticsAdapter> analyticsAdapterProvider,
      Provider<AnalyticsPropertyManager> analyticsPropertyManagerProvider,
      Provider<FirmwareUpdateAnalyticsLogger> firmwareUpdateAnalyticsLoggerProvider) {
    this.module = module;
    this.analyticsAdapterProvider = analyticsAdapterProvider;
    this.analyticsPropertyManagerProvider = analyticsPropertyManagerProvider;
    this.firmwareUpdateAnalyticsLoggerProvider = firmwareUpdateAnalyticsLoggerProvider;
  }

  @Override
  public NucleusSmartAnalyticsLogger get() {
    // Java evaluates the arguments left to right: the adapter is resolved first, then the property
    // manager, then the firmware update logger. An exception from an earlier Provider stops the
    // later ones from running, and the module is not called.
    return provideNucleusSmartAnalyticsLogger(module, analyticsAdapterProvider.get(), analyticsPropertyManagerProvider.get(), firmwareUpdateAnalyticsLoggerProvider.get());
  }

  public static AnalyticsModule_ProvideNucleusSmartAnalyticsLoggerFactory create(
      AnalyticsModule module, Provider<AnalyticsAdapter> analyticsAdapterProvider,
      Provider<AnalyticsPropertyManager> analyticsPropertyManagerProvider,
      Provider<FirmwareUpdateAnalyticsLogger> firmwareUpdateAnalyticsLoggerProvider) {
    return new AnalyticsModule_ProvideNucleusSmartAnalyticsLoggerFactory(module, analyticsAdapterProvider, analyticsPropertyManagerProvider, firmwareUpdateAnalyticsLoggerProvider);
  }

  // The FirmwareUpdateAnalyticsLogger arrives under the name commonLogger and is forwarded to the
  // module in third position, matching the order of the module method's parameters.
  public static NucleusSmartAnalyticsLogger provideNucleusSmartAnalyticsLogger(
      AnalyticsModule module, AnalyticsAdapter analyticsAdapter,
      AnalyticsPropertyManager manager, FirmwareUpdateAnalyticsLogger commonLogger) {
    return Preconditions.checkNotNullFromProvides(module.provideNucleusSmartAnalyticsLogger(analyticsAdapter, manager, commonLogger));
  }
}
