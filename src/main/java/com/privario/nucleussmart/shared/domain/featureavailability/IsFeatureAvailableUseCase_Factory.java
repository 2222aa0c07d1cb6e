/*
 * Supplies IsFeatureAvailableUseCase objects for Dagger from three providers: the logged-in user
 * port, the build configuration port and the feature availability state port. The constructor and
 * create only store the providers. get resolves all three in that order and hands them to
 * newInstance, which calls the use case constructor, so each get returns a new use case.
 */
package com.privario.nucleussmart.shared.domain.featureavailability;

import com.privario.nucleussmart.shared.domain.featureavailability.ports.BuildConfigurationPort;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IsFeatureAvailableUseCase_Factory implements Factory<IsFeatureAvailableUseCase> {
  private final Provider<LoggedInUserPort> loggedInUserPortProvider;

  private final Provider<BuildConfigurationPort> buildConfigPortProvider;

  /**
   * FeatureAvailabilityStatePort is used without an import, so it is a type in this same package.
   * The other two ports come from the ports subpackage.
   */
  private final Provider<FeatureAvailabilityStatePort> featureAvailabilityPortProvider;

  public IsFeatureAvailableUseCase_Factory(Provider<LoggedInUserPort> loggedInUserPortProvider,
      Provider<BuildConfigurationPort> buildConfigPortProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityPortProvider) {
    this.loggedInUserPortProvider = loggedInUserPortProvider;
    this.buildConfigPortProvider = buildConfigPortProvider;
    this.featureAvailabilityPortProvider = featureAvailabilityPortProvider;
  }

  @Override
  public IsFeatureAvailableUseCase get() {
    // Arguments are evaluated left to right, so the user port is fetched before the build
    // configuration and state ports. An exception from one provider stops the later ones from
    // being called.
    return newInstance(loggedInUserPortProvider.get(), buildConfigPortProvider.get(), featureAvailabilityPortProvider.get());
  }

  public static IsFeatureAvailableUseCase_Factory create(
      Provider<LoggedInUserPort> loggedInUserPortProvider,
      Provider<BuildConfigurationPort> buildConfigPortProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityPortProvider) {
    return new IsFeatureAvailableUseCase_Factory(loggedInUserPortProvider, buildConfigPortProvider, featureAvailabilityPortProvider);
  }

  public static IsFeatureAvailableUseCase newInstance(LoggedInUserPort loggedInUserPort,
      BuildConfigurationPort buildConfigPort,
      FeatureAvailabilityStatePort featureAvailabilityPort) {
    return new IsFeatureAvailableUseCase(loggedInUserPort, buildConfigPort, featureAvailabilityPort);
  }
}
