/*
 * Builds a FileCacheMetricsProvider from an Android Context. get() resolves the Context, passes it
 * to HearingTrackerModule.provideFileCacheMetricsProvider and throws if that returns null. The
 * binding is unscoped, so this class caches nothing.
 */
package com.privario.nucleussmart.hearingtracker.di;

import android.content.Context;

import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider;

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
public final class HearingTrackerModule_ProvideFileCacheMetricsProviderFactory implements Factory<FileCacheMetricsProvider> {
  private final Provider<Context> contextProvider;

  public HearingTrackerModule_ProvideFileCacheMetricsProviderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileCacheMetricsProvider get() {
    // The Context is obtained at call time, so the module method receives whatever Context binding
    // the component resolves on each get().
    return provideFileCacheMetricsProvider(contextProvider.get());
  }

  public static HearingTrackerModule_ProvideFileCacheMetricsProviderFactory create(
      Provider<Context> contextProvider) {
    return new HearingTrackerModule_ProvideFileCacheMetricsProviderFactory(contextProvider);
  }

  public static FileCacheMetricsProvider provideFileCacheMetricsProvider(Context context) {
    // Static entry point for callers that already hold a Context; it applies the same null check
    // without going through a Provider.
    return Preconditions.checkNotNullFromProvides(HearingTrackerModule.provideFileCacheMetricsProvider(context));
  }
}
