/*
 * Supplies a PermissionsStateManager to Dagger through
 * PairingModule.providePermissionsStateManager. Four providers are stored at construction: a
 * Context, the ApplicationConfiguration, LocationSettingsUtils and an Observable of
 * ApplicationState. Each get() resolves all four and hands them, with the module, to the static
 * providePermissionsStateManager, which calls the module and throws if it returns null. No
 * instance is kept, so every get() yields whatever a new call to the module returns.
 */
package com.privario.nucleussmart.pairing.di;

import android.content.Context;

import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.service.base.location.LocationSettingsUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PairingModule_ProvidePermissionsStateManagerFactory implements Factory<PermissionsStateManager> {
  private final PairingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<LocationSettingsUtils> locationSettingsUtilsProvider;

  // get() passes the Observable object on as it is; this factory does not subscribe to it.
  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  public PairingModule_ProvidePermissionsStateManagerFactory(PairingModule module,
      Provider<Context> contextProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<LocationSettingsUtils> locationSettingsUtilsProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.locationSettingsUtilsProvider = locationSettingsUtilsProvider;
    this.applicationStateProvider = applicationStateProvider;
  }

  @Override
  public PermissionsStateManager get() {
    // Providers are called in argument order, context first and application state last, each time
    // get() runs.
    return providePermissionsStateManager(module, contextProvider.get(), applicationConfigurationProvider.get(), locationSettingsUtilsProvider.get(), applicationStateProvider.get());
  }

  // Static creation entry equivalent to the constructor; both only store the same five references
  // and do not check them for null.
  public static PairingModule_ProvidePermissionsStateManagerFactory create(PairingModule module,
      Provider<Context> contextProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<LocationSettingsUtils> locationSettingsUtilsProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    return new PairingModule_ProvidePermissionsStateManagerFactory(module, contextProvider, applicationConfigurationProvider, locationSettingsUtilsProvider, applicationStateProvider);
  }

  // Throws a NullPointerException if the module method returns null, so callers never receive a
  // null manager.
  public static PermissionsStateManager providePermissionsStateManager(PairingModule instance,
      Context context,
      ApplicationConfiguration applicationConfiguration,
      LocationSettingsUtils locationSettingsUtils,
      Observable<ApplicationState> applicationState) {
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsStateManager(context, applicationConfiguration, locationSettingsUtils, applicationState));
  }
}
