/*
 * Supplies a DefaultDeviceConfigurationWorkScheduler built from an application Context. The
 * Context provider is stored by the constructor or by create(), and each get() call resolves it
 * and passes the Context to newInstance(), which calls the scheduler's constructor.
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
public final class DefaultDeviceConfigurationWorkScheduler_Factory implements Factory<DefaultDeviceConfigurationWorkScheduler> {
  private final Provider<Context> appContextProvider;

  public DefaultDeviceConfigurationWorkScheduler_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DefaultDeviceConfigurationWorkScheduler get() {
    // A new scheduler is built on every call, and this factory caches no instance.
    return newInstance(appContextProvider.get());
  }

  public static DefaultDeviceConfigurationWorkScheduler_Factory create(
      Provider<Context> appContextProvider) {
    return new DefaultDeviceConfigurationWorkScheduler_Factory(appContextProvider);
  }

  public static DefaultDeviceConfigurationWorkScheduler newInstance(Context appContext) {
    return new DefaultDeviceConfigurationWorkScheduler(appContext);
  }
}
