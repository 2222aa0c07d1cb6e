/*
 * Supplies AnalyticsDistinctIdProvider by calling
 * AnalyticsModule.provideAnalyticsDistinctIdProvider with the module held since construction. The
 * MixpanelAPI dependency is forwarded as a Provider, not as an instance. Getting this binding
 * therefore does not by itself create a MixpanelAPI; the module decides when, or whether, to open
 * that Provider.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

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
public final class AnalyticsModule_ProvideAnalyticsDistinctIdProviderFactory implements Factory<AnalyticsDistinctIdProvider> {
  private final AnalyticsModule module;

  private final Provider<MixpanelAPI> mixpanelProvider;

  public AnalyticsModule_ProvideAnalyticsDistinctIdProviderFactory(AnalyticsModule module,
      Provider<MixpanelAPI> mixpanelProvider) {
    this.module = module;
    this.mixpanelProvider = mixpanelProvider;
  }

  @Override
  public AnalyticsDistinctIdProvider get() {
    return provideAnalyticsDistinctIdProvider(module, mixpanelProvider);
  }

  public static AnalyticsModule_ProvideAnalyticsDistinctIdProviderFactory create(
      AnalyticsModule module, Provider<MixpanelAPI> mixpanelProvider) {
    return new AnalyticsModule_ProvideAnalyticsDistinctIdProviderFactory(module, mixpanelProvider);
  }

  public static AnalyticsDistinctIdProvider provideAnalyticsDistinctIdProvider(
      AnalyticsModule module, Provider<MixpanelAPI> mixpanelProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // of get() never receive a null distinct-id provider.
    return Preconditions.checkNotNullFromProvides(module.provideAnalyticsDistinctIdProvider(mixpanelProvider));
  }
}
