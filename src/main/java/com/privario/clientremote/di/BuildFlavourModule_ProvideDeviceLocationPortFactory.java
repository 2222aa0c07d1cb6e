/*
 * Hands out a DeviceLocationPort that BuildFlavourModule builds from the application Context. The
 * factory keeps only a Context provider. Each get() fetches the Context and passes it to the
 * static provideDeviceLocationPort, which calls the module statically and rejects null.
 */
package com.privario.clientremote.di;

import android.content.Context;

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuildFlavourModule_ProvideDeviceLocationPortFactory implements Factory<DeviceLocationPort> {
  // BuildFlavourModule is not stored, since its provideDeviceLocationPort is called statically;
  // only the Context source is needed.
  private final Provider<Context> appContextProvider;

  public BuildFlavourModule_ProvideDeviceLocationPortFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DeviceLocationPort get() {
    // The Context is fetched from the provider on every get(), before the module method runs.
    return provideDeviceLocationPort(appContextProvider.get());
  }

  public static BuildFlavourModule_ProvideDeviceLocationPortFactory create(
      Provider<Context> appContextProvider) {
    return new BuildFlavourModule_ProvideDeviceLocationPortFactory(appContextProvider);
  }

  public static DeviceLocationPort provideDeviceLocationPort(Context appContext) {
    return Preconditions.checkNotNullFromProvides(BuildFlavourModule.provideDeviceLocationPort(appContext));
  }
}
