/*
 * Supplies a LocationPermissionMissingNotificationIntervalProvider for injection. It draws one
 * from an upstream Provider, passes it through the static
 * DefaultBuildRealAndDemoModule.provideLocationPermissionMissingNotificationIntervalProvider, and
 * rejects a null result. Instances come from either the constructor or create(). get() runs the
 * whole chain on every call, while the static method runs the same step for a caller that already
 * holds an instance.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DefaultBuildRealAndDemoModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory implements Factory<LocationPermissionMissingNotificationIntervalProvider> {
  /**
   * Upstream source of the input, read only inside get(), so its value is fetched once per get()
   * call rather than at construction.
   */
  private final Provider<LocationPermissionMissingNotificationIntervalProvider> locationPermissionMissingNotificationIntervalProvider;

  public DefaultBuildRealAndDemoModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory(
      Provider<LocationPermissionMissingNotificationIntervalProvider> locationPermissionMissingNotificationIntervalProvider) {
    this.locationPermissionMissingNotificationIntervalProvider = locationPermissionMissingNotificationIntervalProvider;
  }

  @Override
  public LocationPermissionMissingNotificationIntervalProvider get() {
    return provideLocationPermissionMissingNotificationIntervalProvider(locationPermissionMissingNotificationIntervalProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory create(
      Provider<LocationPermissionMissingNotificationIntervalProvider> locationPermissionMissingNotificationIntervalProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory(locationPermissionMissingNotificationIntervalProvider);
  }

  public static LocationPermissionMissingNotificationIntervalProvider provideLocationPermissionMissingNotificationIntervalProvider(
      LocationPermissionMissingNotificationIntervalProvider locationPermissionMissingNotificationIntervalProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive null from this binding.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.provideLocationPermissionMissingNotificationIntervalProvider(locationPermissionMissingNotificationIntervalProvider));
  }
}
