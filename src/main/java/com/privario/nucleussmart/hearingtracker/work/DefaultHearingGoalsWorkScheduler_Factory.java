/*
 * Supplies a DefaultHearingGoalsWorkScheduler in the same way as the device configuration factory:
 * get() resolves the stored Context provider, and newInstance() passes that Context straight to
 * the scheduler's constructor.
 */
package com.privario.nucleussmart.hearingtracker.work;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class DefaultHearingGoalsWorkScheduler_Factory implements Factory<DefaultHearingGoalsWorkScheduler> {
  // Only the Provider is kept, so the Context is not obtained until get() runs, and it is obtained
  // again on each call.
  private final Provider<Context> appContextProvider;

  public DefaultHearingGoalsWorkScheduler_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DefaultHearingGoalsWorkScheduler get() {
    return newInstance(appContextProvider.get());
  }

  public static DefaultHearingGoalsWorkScheduler_Factory create(
      Provider<Context> appContextProvider) {
    return new DefaultHearingGoalsWorkScheduler_Factory(appContextProvider);
  }

  public static DefaultHearingGoalsWorkScheduler newInstance(Context appContext) {
    return new DefaultHearingGoalsWorkScheduler(appContext);
  }
}
