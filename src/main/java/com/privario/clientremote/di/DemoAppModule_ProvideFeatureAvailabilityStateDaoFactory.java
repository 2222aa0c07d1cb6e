/*
 * Supplies the FeatureAvailabilityStateDao that DemoAppModule.provideFeatureAvailabilityStateDao
 * returns, with no other dependencies, and rejects a null result.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.FeatureAvailabilityStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded and this class keeps no instance, so every get() reaches the module method.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory implements Factory<FeatureAvailabilityStateDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public FeatureAvailabilityStateDao get() {
    return provideFeatureAvailabilityStateDao(module);
  }

  public static DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory create(
      DemoAppModule module) {
    return new DemoAppModule_ProvideFeatureAvailabilityStateDaoFactory(module);
  }

  // Usable without a factory instance; throws NullPointerException when the module returns null
  // rather than passing the null on.
  public static FeatureAvailabilityStateDao provideFeatureAvailabilityStateDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureAvailabilityStateDao());
  }
}
