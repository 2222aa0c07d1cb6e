/*
 * Makes AppStateAnalyticsLogger instances for Dagger, each tied to one AnalyticsAdapter. get()
 * resolves the adapter from adapterProvider and forwards it to newInstance(), which calls the
 * logger constructor. create() is the static way to obtain the factory itself.
 */
package com.privario.nucleussmart.features.appanalytics.services.appstate;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppStateAnalyticsLogger_Factory implements Factory<AppStateAnalyticsLogger> {
  private final Provider<AnalyticsAdapter> adapterProvider;

  public AppStateAnalyticsLogger_Factory(Provider<AnalyticsAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public AppStateAnalyticsLogger get() {
    return newInstance(adapterProvider.get());
  }

  public static AppStateAnalyticsLogger_Factory create(
      Provider<AnalyticsAdapter> adapterProvider) {
    return new AppStateAnalyticsLogger_Factory(adapterProvider);
  }

  public static AppStateAnalyticsLogger newInstance(AnalyticsAdapter adapter) {
    return new AppStateAnalyticsLogger(adapter);
  }
}
