/*
 * Supplies a FeatureAvailabilityStateDao by letting DefaultBuildModule build it from a
 * CdsFeatureAvailabilityStateDao. The factory holds the module and a provider for that DAO. On
 * each get(), it first pulls a CdsFeatureAvailabilityStateDao from the provider, then passes it to
 * the module, then rejects a null result. Nothing is cached in this class.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.disk.CdsFeatureAvailabilityStateDao;
import com.privario.sabretooth.data.FeatureAvailabilityStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DefaultBuildModule_ProvideFeatureAvailabilityStateDaoFactory implements Factory<FeatureAvailabilityStateDao> {
  private final DefaultBuildModule module;

  /**
   * Held as a provider, not as a value, so the CDS DAO is fetched only when get() runs, and again
   * on every call.
   */
  private final Provider<CdsFeatureAvailabilityStateDao> cdsFeatureAvailabilityStateDaoProvider;

  public DefaultBuildModule_ProvideFeatureAvailabilityStateDaoFactory(DefaultBuildModule module,
      Provider<CdsFeatureAvailabilityStateDao> cdsFeatureAvailabilityStateDaoProvider) {
    this.module = module;
    this.cdsFeatureAvailabilityStateDaoProvider = cdsFeatureAvailabilityStateDaoProvider;
  }

  @Override
  public FeatureAvailabilityStateDao get() {
    // The dependency is resolved before the module call, so a failure inside that provider
    // surfaces here, before the module is reached.
    return provideFeatureAvailabilityStateDao(module, cdsFeatureAvailabilityStateDaoProvider.get());
  }

  public static DefaultBuildModule_ProvideFeatureAvailabilityStateDaoFactory create(
      DefaultBuildModule module,
      Provider<CdsFeatureAvailabilityStateDao> cdsFeatureAvailabilityStateDaoProvider) {
    return new DefaultBuildModule_ProvideFeatureAvailabilityStateDaoFactory(module, cdsFeatureAvailabilityStateDaoProvider);
  }

  public static FeatureAvailabilityStateDao provideFeatureAvailabilityStateDao(
      DefaultBuildModule instance, CdsFeatureAvailabilityStateDao cdsFeatureAvailabilityStateDao) {
    // The static form lets a component pass an already-resolved DAO without creating a factory
    // instance; a null result throws.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureAvailabilityStateDao(cdsFeatureAvailabilityStateDao));
  }
}
