/*
 * Injects a MapViewDelegate into an existing GeolocationFragment. injectMembers() takes one value
 * from the stored provider and passes it to injectMapsDelegate(), which writes it into the
 * fragment's mapsDelegate field.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation;

import com.privario.sabretooth.location.MapViewDelegate;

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
public final class GeolocationFragment_MembersInjector implements MembersInjector<GeolocationFragment> {
  private final Provider<MapViewDelegate> mapsDelegateProvider;

  public GeolocationFragment_MembersInjector(Provider<MapViewDelegate> mapsDelegateProvider) {
    this.mapsDelegateProvider = mapsDelegateProvider;
  }

  public static MembersInjector<GeolocationFragment> create(
      Provider<MapViewDelegate> mapsDelegateProvider) {
    return new GeolocationFragment_MembersInjector(mapsDelegateProvider);
  }

  @Override
  public void injectMembers(GeolocationFragment instance) {
    // Calling this again replaces the fragment's delegate with whatever the provider returns next.
    injectMapsDelegate(instance, mapsDelegateProvider.get());
  }

  @InjectedFieldSignature("com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment.mapsDelegate")
  public static void injectMapsDelegate(GeolocationFragment instance,
      MapViewDelegate mapsDelegate) {
    // A plain field write with no null check, so a null from the provider is stored as it is.
    instance.mapsDelegate = mapsDelegate;
  }
}
