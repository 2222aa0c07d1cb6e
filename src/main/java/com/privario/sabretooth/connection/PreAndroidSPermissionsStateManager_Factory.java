/*
 * Supplies PreAndroidSPermissionsStateManager instances to Dagger from four dependencies: a
 * Context, the application configuration, LocationSettingsUtils and an observable of application
 * state. It follows the same pattern as AndroidSPermissionsStateManager_Factory but adds the
 * location settings helper as a third argument. The constructor stores the providers. Each get()
 * call resolves all four in order and forwards them to newInstance, which constructs a new manager
 * per call.
 */
package com.privario.sabretooth.connection;

import android.content.Context;

import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.service.base.location.LocationSettingsUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PreAndroidSPermissionsStateManager_Factory implements Factory<PreAndroidSPermissionsStateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  /**
   * Extra dependency compared with the Android S factory; it sits third in every argument list
   * here.
   */
  private final Provider<LocationSettingsUtils> locationSettingsProvider;

  /**
   * Delivers ApplicationState as a stream, placed last in the constructor's parameter list.
   */
  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  public PreAndroidSPermissionsStateManager_Factory(Provider<Context> contextProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<LocationSettingsUtils> locationSettingsProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.locationSettingsProvider = locationSettingsProvider;
    this.applicationStateProvider = applicationStateProvider;
  }

  @Override
  public PreAndroidSPermissionsStateManager get() {
    // Resolves the providers left to right: context, configuration, location settings, then state.
    // Any provider throwing stops construction before the manager is created.
    return newInstance(contextProvider.get(), appConfigurationProvider.get(), locationSettingsProvider.get(), applicationStateProvider.get());
  }

  public static PreAndroidSPermissionsStateManager_Factory create(
      Provider<Context> contextProvider, Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<LocationSettingsUtils> locationSettingsProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    // Only wraps the providers, so creating the factory triggers no dependency lookups.
    return new PreAndroidSPermissionsStateManager_Factory(contextProvider, appConfigurationProvider, locationSettingsProvider, applicationStateProvider);
  }

  public static PreAndroidSPermissionsStateManager newInstance(Context context,
      ApplicationConfiguration appConfiguration, LocationSettingsUtils locationSettings,
      Observable<ApplicationState> applicationState) {
    // Arguments are passed positionally, so reordering the manager's constructor parameters
    // requires changing this call and get() together.
    return new PreAndroidSPermissionsStateManager(context, appConfiguration, locationSettings, applicationState);
  }
}
