/*
 * Supplies a FeatureAvailabilityDao by calling the provideFeaturesDao method of a DemoAppModule
 * held from construction. get() goes through the static provideFeaturesDao, which uses Dagger's
 * Preconditions to turn a null result into a NullPointerException, so callers of get() never
 * receive null.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DemoAppModule_ProvideFeaturesDaoFactory implements Factory<FeatureAvailabilityDao> {
  // This is the module instance whose method builds the value. get() reads it on each call and
  // keeps no cached result.
  private final DemoAppModule module;

  public DemoAppModule_ProvideFeaturesDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public FeatureAvailabilityDao get() {
    return provideFeaturesDao(module);
  }

  public static DemoAppModule_ProvideFeaturesDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideFeaturesDaoFactory(module);
  }

  public static FeatureAvailabilityDao provideFeaturesDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeaturesDao());
  }
}
