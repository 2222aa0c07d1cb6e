/*
 * Supplies OnboardingError.Presenter objects to Dagger from two javax.inject providers, one for
 * the service connector and one for the error-state observable. Dagger calls create once to wrap
 * the providers, then calls get for each request. get pulls a value from each provider and passes
 * both to newInstance, which holds this class's only call to the Presenter constructor. The class
 * keeps no state besides the two providers, so any sharing or caching of values is up to them.
 */
package com.privario.nucleussmart.onboarding.screen;

import com.privario.nucleussmart.core.model.ErrorState;
import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnboardingError_Presenter_Factory implements Factory<OnboardingError.Presenter> {
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<Observable<ErrorState>> errorStateObservableProvider;

  public OnboardingError_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Observable<ErrorState>> errorStateObservableProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.errorStateObservableProvider = errorStateObservableProvider;
  }

  @Override
  public OnboardingError.Presenter get() {
    // Both providers are asked again on every call, connector first, so each get builds a new
    // Presenter and repeats whatever work the providers do.
    return newInstance(serviceConnectorProvider.get(), errorStateObservableProvider.get());
  }

  public static OnboardingError_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Observable<ErrorState>> errorStateObservableProvider) {
    return new OnboardingError_Presenter_Factory(serviceConnectorProvider, errorStateObservableProvider);
  }

  /**
   * Static so that Dagger or a test can build a Presenter from ready values without making a
   * factory or any providers.
   */
  public static OnboardingError.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      Observable<ErrorState> errorStateObservable) {
    return new OnboardingError.Presenter(serviceConnector, errorStateObservable);
  }
}
