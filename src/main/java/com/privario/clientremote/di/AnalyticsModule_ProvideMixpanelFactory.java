/*
 * Supplies the MixpanelAPI binding by calling AnalyticsModule.provideMixpanel, which takes no
 * other dependency, so the factory holds only the module instance.
 */
package com.privario.clientremote.di;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsModule_ProvideMixpanelFactory implements Factory<MixpanelAPI> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideMixpanelFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public MixpanelAPI get() {
    // Each get() calls the module method again; the factory itself caches nothing.
    return provideMixpanel(module);
  }

  public static AnalyticsModule_ProvideMixpanelFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideMixpanelFactory(module);
  }

  public static MixpanelAPI provideMixpanel(AnalyticsModule module) {
    // A null MixpanelAPI from the module raises NullPointerException here instead of reaching
    // dependents.
    return Preconditions.checkNotNullFromProvides(module.provideMixpanel());
  }
}
