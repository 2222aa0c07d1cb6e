/*
 * Builds AndroidDeviceLocationSettingsService instances for Dagger from three providers: the
 * application Context, LocationSettingsUtils and a DispatcherProvider. get() resolves all three on
 * each call and forwards them to the static newInstance, which calls the service constructor.
 * create() is a static shortcut to the factory constructor. No instance is cached here, so each
 * get() builds a new service.
 */
package com.privario.nucleussmart.features.findmyprocessor.services;

import android.content.Context;

import com.privario.sabretooth.service.base.location.LocationSettingsUtils;
import com.privario.sabretooth.util.DispatcherProvider;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AndroidDeviceLocationSettingsService_Factory implements Factory<AndroidDeviceLocationSettingsService> {
  // Named appContext, but whatever Context this provider returns is passed through unchanged.
  private final Provider<Context> appContextProvider;

  private final Provider<LocationSettingsUtils> locationSettingsUtilsProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public AndroidDeviceLocationSettingsService_Factory(Provider<Context> appContextProvider,
      Provider<LocationSettingsUtils> locationSettingsUtilsProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.appContextProvider = appContextProvider;
    this.locationSettingsUtilsProvider = locationSettingsUtilsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AndroidDeviceLocationSettingsService get() {
    // Providers are called in the order of the constructor parameters: context, utilities, then
    // dispatcher.
    return newInstance(appContextProvider.get(), locationSettingsUtilsProvider.get(), dispatcherProvider.get());
  }

  public static AndroidDeviceLocationSettingsService_Factory create(
      Provider<Context> appContextProvider,
      Provider<LocationSettingsUtils> locationSettingsUtilsProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new AndroidDeviceLocationSettingsService_Factory(appContextProvider, locationSettingsUtilsProvider, dispatcherProvider);
  }

  public static AndroidDeviceLocationSettingsService newInstance(Context appContext,
      LocationSettingsUtils locationSettingsUtils, DispatcherProvider dispatcher) {
    return new AndroidDeviceLocationSettingsService(appContext, locationSettingsUtils, dispatcher);
  }
}
