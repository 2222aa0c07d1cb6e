/*
 * Supplies LocationPermissionMissingNotificationIntervalProvider from
 * RealAndDemoModeSharedModule.INSTANCE; with no dependencies, one shared factory instance is
 * enough.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealAndDemoModeSharedModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory implements Factory<LocationPermissionMissingNotificationIntervalProvider> {
  // Does the same work as the static method; get() exists to meet the Provider contract that
  // Factory extends.
  @Override
  public LocationPermissionMissingNotificationIntervalProvider get() {
    return provideLocationPermissionMissingNotificationIntervalProvider();
  }

  public static RealAndDemoModeSharedModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  // NullPointerException is raised here if the module returns null.
  public static LocationPermissionMissingNotificationIntervalProvider provideLocationPermissionMissingNotificationIntervalProvider(
      ) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideLocationPermissionMissingNotificationIntervalProvider());
  }

  // The instance is created on first access to this holder, that is, on the first create() call.
  private static final class InstanceHolder {
    private static final RealAndDemoModeSharedModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory INSTANCE = new RealAndDemoModeSharedModule_ProvideLocationPermissionMissingNotificationIntervalProviderFactory();
  }
}
