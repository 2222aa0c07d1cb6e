/*
 * Supplies Pairing.Presenter instances whose only dependency is a SpapiManager taken from the
 * stored provider. Each get call queries that provider once and builds a new presenter through
 * newInstance.
 */
package com.privario.nucleussmart.pairing.screen;

import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Convenience factory for easy construction of {@link Provider} instances to be used with
 * {@link Pairing.Presenter}.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Pairing_Presenter_Factory implements Factory<Pairing.Presenter> {
  private final Provider<SpapiManager> spapiManagerProvider;

  public Pairing_Presenter_Factory(Provider<SpapiManager> spapiManagerProvider) {
    this.spapiManagerProvider = spapiManagerProvider;
  }

  @Override
  public Pairing.Presenter get() {
    // A new presenter is built on every call, and whether the SpapiManager is shared depends on
    // what the provider returns.
    return newInstance(spapiManagerProvider.get());
  }

  public static Pairing_Presenter_Factory create(Provider<SpapiManager> spapiManagerProvider) {
    return new Pairing_Presenter_Factory(spapiManagerProvider);
  }

  // Can be called directly with an existing SpapiManager, bypassing the provider.
  public static Pairing.Presenter newInstance(SpapiManager spapiManager) {
    return new Pairing.Presenter(spapiManager);
  }
}
