/*
 * Supplies MixpanelAnalyticsAdapter by resolving a MixpanelAPI and passing it to
 * AnalyticsModule.providesMixpanelAdapter. get() opens the MixpanelAPI Provider, then calls the
 * static providesMixpanelAdapter, which invokes the module and checks its result for null.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.analytics.MixpanelAnalyticsAdapter;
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
public final class AnalyticsModule_ProvidesMixpanelAdapterFactory implements Factory<MixpanelAnalyticsAdapter> {
  private final AnalyticsModule module;

  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  public AnalyticsModule_ProvidesMixpanelAdapterFactory(AnalyticsModule module,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    this.module = module;
    this.mixpanelAPIProvider = mixpanelAPIProvider;
  }

  @Override
  public MixpanelAnalyticsAdapter get() {
    // The distinct-id factory forwards a Provider, but this one hands the module an
    // already-resolved MixpanelAPI on every call.
    return providesMixpanelAdapter(module, mixpanelAPIProvider.get());
  }

  public static AnalyticsModule_ProvidesMixpanelAdapterFactory create(AnalyticsModule module,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    return new AnalyticsModule_ProvidesMixpanelAdapterFactory(module, mixpanelAPIProvider);
  }

  public static MixpanelAnalyticsAdapter providesMixpanelAdapter(AnalyticsModule module,
      MixpanelAPI mixpanel) {
    // A null adapter from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.providesMixpanelAdapter(mixpanel));
  }
}
