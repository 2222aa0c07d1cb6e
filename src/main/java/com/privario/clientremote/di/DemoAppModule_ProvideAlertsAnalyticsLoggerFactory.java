/*
 * Supplies AlertsAnalyticsLogger by calling provideAlertsAnalyticsLogger() on the held
 * DemoAppModule and null-checking the result. AppScope is recorded only as metadata, and this
 * class keeps no instance, so reuse of one logger depends on how the factory is wrapped.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideAlertsAnalyticsLoggerFactory implements Factory<AlertsAnalyticsLogger> {
  /**
   * The module instance is the only state, shared by every get() call.
   */
  private final DemoAppModule module;

  public DemoAppModule_ProvideAlertsAnalyticsLoggerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public AlertsAnalyticsLogger get() {
    return provideAlertsAnalyticsLogger(module);
  }

  public static DemoAppModule_ProvideAlertsAnalyticsLoggerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAlertsAnalyticsLoggerFactory(module);
  }

  public static AlertsAnalyticsLogger provideAlertsAnalyticsLogger(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlertsAnalyticsLogger());
  }
}
