/*
 * Produces AndroidSPermissionsStateManager instances for Dagger from three injected dependencies:
 * a Context, the application configuration and an observable of application state. The constructor
 * only stores the providers. Each get() call resolves all three providers and passes the results
 * in the same order to newInstance, so a fresh manager is constructed every time get() runs.
 */
package com.privario.sabretooth.connection;

import android.content.Context;

import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AndroidSPermissionsStateManager_Factory implements Factory<AndroidSPermissionsStateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  /**
   * Feeds the manager a stream of ApplicationState values rather than a single snapshot.
   */
  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  public AndroidSPermissionsStateManager_Factory(Provider<Context> contextProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.applicationStateProvider = applicationStateProvider;
  }

  @Override
  public AndroidSPermissionsStateManager get() {
    // Providers are queried in argument order: context, then configuration, then state. A failure
    // in any one of them aborts construction before the manager's constructor runs.
    return newInstance(contextProvider.get(), appConfigurationProvider.get(), applicationStateProvider.get());
  }

  public static AndroidSPermissionsStateManager_Factory create(
      Provider<Context> contextProvider, Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    // Static entry point that wraps the three providers; nothing is resolved until get() is
    // called.
    return new AndroidSPermissionsStateManager_Factory(contextProvider, appConfigurationProvider, applicationStateProvider);
  }

  public static AndroidSPermissionsStateManager newInstance(Context context,
      ApplicationConfiguration appConfiguration,
      Observable<ApplicationState> applicationState) {
    // Argument order must match the manager's constructor: context, configuration, state.
    return new AndroidSPermissionsStateManager(context, appConfiguration, applicationState);
  }
}
