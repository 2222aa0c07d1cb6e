/*
 * Builds a DefaultFeatureAvailabilitySyncSchedulerAdapter for Dagger from a Context provider; each
 * get fetches a Context and constructs a new adapter through newInstance.
 */
package com.privario.nucleussmart.shared.services.featureavailability;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory implements Factory<DefaultFeatureAvailabilitySyncSchedulerAdapter> {
  /**
   * Whatever Context the binding supplies reaches the adapter unchanged; this factory does not
   * narrow it, so the provider's binding alone decides which Context is passed.
   */
  private final Provider<Context> appContextProvider;

  public DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DefaultFeatureAvailabilitySyncSchedulerAdapter get() {
    return newInstance(appContextProvider.get());
  }

  public static DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory create(
      Provider<Context> appContextProvider) {
    return new DefaultFeatureAvailabilitySyncSchedulerAdapter_Factory(appContextProvider);
  }

  public static DefaultFeatureAvailabilitySyncSchedulerAdapter newInstance(Context appContext) {
    return new DefaultFeatureAvailabilitySyncSchedulerAdapter(appContext);
  }
}
