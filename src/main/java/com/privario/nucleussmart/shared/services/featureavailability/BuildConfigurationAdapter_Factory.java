/*
 * Builds a BuildConfigurationAdapter for Dagger from an ApplicationConfiguration provider: create
 * wraps the provider, and each get asks it for a configuration and passes that to newInstance,
 * which calls the constructor.
 */
package com.privario.nucleussmart.shared.services.featureavailability;

import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BuildConfigurationAdapter_Factory implements Factory<BuildConfigurationAdapter> {
  /**
   * Asked once per get call, not when the factory is built; a null provider is stored without a
   * check and fails only at get with a NullPointerException.
   */
  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  public BuildConfigurationAdapter_Factory(
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public BuildConfigurationAdapter get() {
    return newInstance(applicationConfigurationProvider.get());
  }

  public static BuildConfigurationAdapter_Factory create(
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    return new BuildConfigurationAdapter_Factory(applicationConfigurationProvider);
  }

  public static BuildConfigurationAdapter newInstance(
      ApplicationConfiguration applicationConfiguration) {
    return new BuildConfigurationAdapter(applicationConfiguration);
  }
}
