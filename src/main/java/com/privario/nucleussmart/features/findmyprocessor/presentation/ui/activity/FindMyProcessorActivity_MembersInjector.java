/*
 * Injects a LocationServicesConnectedDelegate into an already constructed FindMyProcessorActivity
 * by writing straight to its field. injectMembers() fetches one delegate from the stored provider
 * per call and passes it to the static injector, which does the assignment. create() returns the
 * injector typed as the MembersInjector interface.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity;

import com.privario.sabretooth.location.LocationServicesConnectedDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FindMyProcessorActivity_MembersInjector implements MembersInjector<FindMyProcessorActivity> {
  private final Provider<LocationServicesConnectedDelegate> locationServicesConnectedDelegateProvider;

  public FindMyProcessorActivity_MembersInjector(
      Provider<LocationServicesConnectedDelegate> locationServicesConnectedDelegateProvider) {
    this.locationServicesConnectedDelegateProvider = locationServicesConnectedDelegateProvider;
  }

  public static MembersInjector<FindMyProcessorActivity> create(
      Provider<LocationServicesConnectedDelegate> locationServicesConnectedDelegateProvider) {
    return new FindMyProcessorActivity_MembersInjector(locationServicesConnectedDelegateProvider);
  }

  @Override
  public void injectMembers(FindMyProcessorActivity instance) {
    // Each call fetches a value from the provider and overwrites whatever the field held before.
    injectLocationServicesConnectedDelegate(instance, locationServicesConnectedDelegateProvider.get());
  }

  @InjectedFieldSignature("com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity.locationServicesConnectedDelegate")
  public static void injectLocationServicesConnectedDelegate(FindMyProcessorActivity instance,
      LocationServicesConnectedDelegate locationServicesConnectedDelegate) {
    // This is a direct assignment, so the target field cannot be private. The annotation above
    // records its fully qualified name.
    instance.locationServicesConnectedDelegate = locationServicesConnectedDelegate;
  }
}
