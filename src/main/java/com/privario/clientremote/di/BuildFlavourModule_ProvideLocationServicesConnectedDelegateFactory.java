/*
 * Produces a LocationServicesConnectedDelegate from the static
 * BuildFlavourModule.provideLocationServicesConnectedDelegate, with no dependencies. Each get()
 * calls the module again and null-checks the result. create() always returns one shared factory
 * instance.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.location.LocationServicesConnectedDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuildFlavourModule_ProvideLocationServicesConnectedDelegateFactory implements Factory<LocationServicesConnectedDelegate> {
  @Override
  public LocationServicesConnectedDelegate get() {
    return provideLocationServicesConnectedDelegate();
  }

  public static BuildFlavourModule_ProvideLocationServicesConnectedDelegateFactory create() {
    // Sharing is possible because the factory holds no fields, so one instance behaves exactly
    // like many.
    return InstanceHolder.INSTANCE;
  }

  public static LocationServicesConnectedDelegate provideLocationServicesConnectedDelegate() {
    return Preconditions.checkNotNullFromProvides(BuildFlavourModule.provideLocationServicesConnectedDelegate());
  }

  // The JVM runs this class's static initializer once, on first access, so INSTANCE is built
  // lazily on the first create().
  private static final class InstanceHolder {
    static final BuildFlavourModule_ProvideLocationServicesConnectedDelegateFactory INSTANCE = new BuildFlavourModule_ProvideLocationServicesConnectedDelegateFactory();
  }
}
