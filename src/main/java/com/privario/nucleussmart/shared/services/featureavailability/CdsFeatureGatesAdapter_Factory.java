/*
 * Builds a CdsFeatureGatesAdapter for Dagger from three providers. create and the constructor only
 * store the providers. Each get resolves all three in the order cds, application version,
 * dispatcher, and hands them to newInstance, so every get returns a new adapter.
 */
package com.privario.nucleussmart.shared.services.featureavailability;

import com.privario.cds.Cds;
import com.privario.sabretooth.model.ApplicationVersionProvider;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope and qualifier metadata mean the binding is unscoped and unqualified, so nothing is
 * cached here, and a caller that needs one shared adapter must keep it itself.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CdsFeatureGatesAdapter_Factory implements Factory<CdsFeatureGatesAdapter> {
  private final Provider<Cds> cdsProvider;

  private final Provider<ApplicationVersionProvider> applicationVersionProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public CdsFeatureGatesAdapter_Factory(
      Provider<Cds> cdsProvider,
      Provider<ApplicationVersionProvider> applicationVersionProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.cdsProvider = cdsProvider;
    this.applicationVersionProvider = applicationVersionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CdsFeatureGatesAdapter get() {
    return newInstance(cdsProvider.get(), applicationVersionProvider.get(), dispatcherProvider.get());
  }

  public static CdsFeatureGatesAdapter_Factory create(
      Provider<Cds> cdsProvider,
      Provider<ApplicationVersionProvider> applicationVersionProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new CdsFeatureGatesAdapter_Factory(cdsProvider, applicationVersionProvider, dispatcherProvider);
  }

  /**
   * Lets a caller that already holds the three objects build the adapter without any Provider.
   */
  public static CdsFeatureGatesAdapter newInstance(Cds cds,
      ApplicationVersionProvider applicationVersionProvider,
      DispatcherProvider dispatcherProvider) {
    return new CdsFeatureGatesAdapter(cds, applicationVersionProvider, dispatcherProvider);
  }
}
