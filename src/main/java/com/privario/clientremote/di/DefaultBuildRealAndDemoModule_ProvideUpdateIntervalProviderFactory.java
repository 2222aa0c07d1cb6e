/*
 * Supplies AnalyticsGroupIdUpdater.UpdateIntervalProvider, a type nested in
 * AnalyticsGroupIdUpdater, by fetching one from an upstream Provider and passing it to the static
 * DefaultBuildRealAndDemoModule.provideUpdateIntervalProvider. The result is null-checked before
 * being returned.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DefaultBuildRealAndDemoModule_ProvideUpdateIntervalProviderFactory implements Factory<AnalyticsGroupIdUpdater.UpdateIntervalProvider> {
  /**
   * Queried only in get(); construction never touches it.
   */
  private final Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> updateIntervalProvider;

  public DefaultBuildRealAndDemoModule_ProvideUpdateIntervalProviderFactory(
      Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> updateIntervalProvider) {
    this.updateIntervalProvider = updateIntervalProvider;
  }

  @Override
  public AnalyticsGroupIdUpdater.UpdateIntervalProvider get() {
    // Every call repeats both the upstream fetch and the module call, since no result is kept
    // here.
    return provideUpdateIntervalProvider(updateIntervalProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvideUpdateIntervalProviderFactory create(
      Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> updateIntervalProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideUpdateIntervalProviderFactory(updateIntervalProvider);
  }

  public static AnalyticsGroupIdUpdater.UpdateIntervalProvider provideUpdateIntervalProvider(
      AnalyticsGroupIdUpdater.UpdateIntervalProvider updateIntervalProvider) {
    // Throws NullPointerException if the module method returns null, so the binding never yields
    // null.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.provideUpdateIntervalProvider(updateIntervalProvider));
  }
}
