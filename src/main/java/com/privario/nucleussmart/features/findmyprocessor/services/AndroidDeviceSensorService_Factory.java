/*
 * Builds AndroidDeviceSensorService instances for Dagger from a single Context provider. get()
 * asks the provider for a Context and hands it to newInstance, which calls the service
 * constructor, so each get() yields a new service.
 */
package com.privario.nucleussmart.features.findmyprocessor.services;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AndroidDeviceSensorService_Factory implements Factory<AndroidDeviceSensorService> {
  private final Provider<Context> appContextProvider;

  public AndroidDeviceSensorService_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AndroidDeviceSensorService get() {
    return newInstance(appContextProvider.get());
  }

  public static AndroidDeviceSensorService_Factory create(Provider<Context> appContextProvider) {
    return new AndroidDeviceSensorService_Factory(appContextProvider);
  }

  // Lets code that already holds a Context build the service without going through a provider.
  public static AndroidDeviceSensorService newInstance(Context appContext) {
    return new AndroidDeviceSensorService(appContext);
  }
}
