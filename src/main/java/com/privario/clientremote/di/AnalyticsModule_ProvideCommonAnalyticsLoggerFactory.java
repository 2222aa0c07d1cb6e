/*
 * Supplies NucleusSmartCommonAnalyticsLogger by resolving a NucleusSmartAnalyticsLogger and
 * passing it to AnalyticsModule.provideCommonAnalyticsLogger. Both get() and the static
 * provideCommonAnalyticsLogger end in that call. The static form can be used by callers that
 * already hold the logger.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsModule_ProvideCommonAnalyticsLoggerFactory implements Factory<NucleusSmartCommonAnalyticsLogger> {
  private final AnalyticsModule module;

  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  public AnalyticsModule_ProvideCommonAnalyticsLoggerFactory(AnalyticsModule module,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public NucleusSmartCommonAnalyticsLogger get() {
    // The NucleusSmartAnalyticsLogger is obtained from its Provider on each call, before the
    // module wraps it.
    return provideCommonAnalyticsLogger(module, analyticsLoggerProvider.get());
  }

  public static AnalyticsModule_ProvideCommonAnalyticsLoggerFactory create(AnalyticsModule module,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider) {
    return new AnalyticsModule_ProvideCommonAnalyticsLoggerFactory(module, analyticsLoggerProvider);
  }

  public static NucleusSmartCommonAnalyticsLogger provideCommonAnalyticsLogger(
      AnalyticsModule module, NucleusSmartAnalyticsLogger analyticsLogger) {
    return Preconditions.checkNotNullFromProvides(module.provideCommonAnalyticsLogger(analyticsLogger));
  }
}
