/*
 * Builds DataSyncAnalyticsLogger instances for Dagger's object graph: the factory holds a Provider
 * of AnalyticsAdapter and, on each get(), takes an adapter from it and passes it to the logger's
 * constructor through newInstance.
 */
package com.privario.nucleussmart.datasyncconsent.analytics;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSyncAnalyticsLogger_Factory implements Factory<DataSyncAnalyticsLogger> {
  private final Provider<AnalyticsAdapter> adapterProvider;

  public DataSyncAnalyticsLogger_Factory(Provider<AnalyticsAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public DataSyncAnalyticsLogger get() {
    // The adapter is resolved only here, when an instance is requested, not when the factory is
    // constructed.
    return newInstance(adapterProvider.get());
  }

  public static DataSyncAnalyticsLogger_Factory create(Provider<AnalyticsAdapter> adapterProvider) {
    return new DataSyncAnalyticsLogger_Factory(adapterProvider);
  }

  public static DataSyncAnalyticsLogger newInstance(AnalyticsAdapter adapter) {
    return new DataSyncAnalyticsLogger(adapter);
  }
}
