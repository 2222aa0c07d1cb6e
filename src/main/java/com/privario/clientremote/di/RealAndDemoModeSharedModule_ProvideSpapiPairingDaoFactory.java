/*
 * Supplies the SpapiPairingDao binding from a PairingDao. Each get() fetches the PairingDao from
 * its provider and passes it to the module's INSTANCE method, whose return value is bound as
 * SpapiPairingDao. The result is app-scoped by tag only: this class keeps no copy, and a null
 * result raises NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiPairingDao;
import com.privario.sabretooth.data.PairingDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RealAndDemoModeSharedModule_ProvideSpapiPairingDaoFactory implements Factory<SpapiPairingDao> {
  // Resolved lazily inside get(), so building the factory does not require the PairingDao to exist
  // yet.
  private final Provider<PairingDao> pairingDaoProvider;

  public RealAndDemoModeSharedModule_ProvideSpapiPairingDaoFactory(
      Provider<PairingDao> pairingDaoProvider) {
    this.pairingDaoProvider = pairingDaoProvider;
  }

  @Override
  public SpapiPairingDao get() {
    return provideSpapiPairingDao(pairingDaoProvider.get());
  }

  public static RealAndDemoModeSharedModule_ProvideSpapiPairingDaoFactory create(
      Provider<PairingDao> pairingDaoProvider) {
    return new RealAndDemoModeSharedModule_ProvideSpapiPairingDaoFactory(pairingDaoProvider);
  }

  public static SpapiPairingDao provideSpapiPairingDao(PairingDao dao) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideSpapiPairingDao(dao));
  }
}
