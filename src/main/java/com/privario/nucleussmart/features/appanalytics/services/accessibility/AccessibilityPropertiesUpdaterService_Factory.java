/*
 * Creates AccessibilityPropertiesUpdaterService for Dagger from a Context and an AnalyticsAdapter.
 * Both dependencies arrive as providers, which the constructor and create() only store; they are
 * resolved when get() runs.
 */
package com.privario.nucleussmart.features.appanalytics.services.accessibility;

import android.content.Context;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccessibilityPropertiesUpdaterService_Factory implements Factory<AccessibilityPropertiesUpdaterService> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsAdapter> analyticsAdapterProvider;

  public AccessibilityPropertiesUpdaterService_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsAdapter> analyticsAdapterProvider) {
    this.contextProvider = contextProvider;
    this.analyticsAdapterProvider = analyticsAdapterProvider;
  }

  @Override
  public AccessibilityPropertiesUpdaterService get() {
    // The Context is resolved before the adapter because Java evaluates arguments left to right.
    // The two values then go to newInstance() in the order the service constructor takes them.
    return newInstance(contextProvider.get(), analyticsAdapterProvider.get());
  }

  public static AccessibilityPropertiesUpdaterService_Factory create(
      Provider<Context> contextProvider, Provider<AnalyticsAdapter> analyticsAdapterProvider) {
    return new AccessibilityPropertiesUpdaterService_Factory(contextProvider, analyticsAdapterProvider);
  }

  /**
   * This method is static so callers that already hold both values can build the service without a
   * factory.
   */
  public static AccessibilityPropertiesUpdaterService newInstance(Context context,
      AnalyticsAdapter analyticsAdapter) {
    return new AccessibilityPropertiesUpdaterService(context, analyticsAdapter);
  }
}
