/*
 * Builds UpdateAnalyticsPropertiesUseCase for Dagger from a whole Set of
 * AnalyticsPropertyUpdaterPort values rather than a single port. get() resolves the set through
 * its provider and passes it to newInstance(), which calls the use case constructor.
 */
package com.privario.nucleussmart.features.appanalytics.domain.usecases;

import com.privario.nucleussmart.features.appanalytics.domain.ports.AnalyticsPropertyUpdaterPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateAnalyticsPropertiesUseCase_Factory implements Factory<UpdateAnalyticsPropertiesUseCase> {
  /**
   * The provider yields the set in one piece. An empty set is passed along unchanged, since this
   * factory neither checks nor filters its contents.
   */
  private final Provider<Set<AnalyticsPropertyUpdaterPort>> propertyUpdatersProvider;

  public UpdateAnalyticsPropertiesUseCase_Factory(
      Provider<Set<AnalyticsPropertyUpdaterPort>> propertyUpdatersProvider) {
    this.propertyUpdatersProvider = propertyUpdatersProvider;
  }

  @Override
  public UpdateAnalyticsPropertiesUseCase get() {
    return newInstance(propertyUpdatersProvider.get());
  }

  public static UpdateAnalyticsPropertiesUseCase_Factory create(
      Provider<Set<AnalyticsPropertyUpdaterPort>> propertyUpdatersProvider) {
    return new UpdateAnalyticsPropertiesUseCase_Factory(propertyUpdatersProvider);
  }

  public static UpdateAnalyticsPropertiesUseCase newInstance(
      Set<AnalyticsPropertyUpdaterPort> propertyUpdaters) {
    return new UpdateAnalyticsPropertiesUseCase(propertyUpdaters);
  }
}
