/*
 * Fills a SplashActivity's location-services delegate field from a Dagger provider. The component
 * calls create once with the provider, then calls injectMembers on each activity instance; that
 * call resolves the provider and assigns the result straight to the field.
 */
package com.privario.nucleussmart.welcome.ui.activity;

import com.privario.sabretooth.location.LocationServicesConnectedDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<LocationServicesConnectedDelegate> locationServicesConnectedDelegateProvider;

  public SplashActivity_MembersInjector(
      Provider<LocationServicesConnectedDelegate> locationServicesConnectedDelegateProvider) {
    this.locationServicesConnectedDelegateProvider = locationServicesConnectedDelegateProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<LocationServicesConnectedDelegate> locationServicesConnectedDelegateProvider) {
    return new SplashActivity_MembersInjector(locationServicesConnectedDelegateProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The provider is resolved on every call, so whether two activities share one delegate depends
    // on how the binding is scoped, not on this class.
    injectLocationServicesConnectedDelegate(instance, locationServicesConnectedDelegateProvider.get());
  }

  @InjectedFieldSignature("com.privario.nucleussmart.welcome.ui.activity.SplashActivity.locationServicesConnectedDelegate")
  public static void injectLocationServicesConnectedDelegate(SplashActivity instance,
      LocationServicesConnectedDelegate locationServicesConnectedDelegate) {
    // This is a plain field write, so the field must be non-private and visible from this package;
    // no null check is made.
    instance.locationServicesConnectedDelegate = locationServicesConnectedDelegate;
  }
}
