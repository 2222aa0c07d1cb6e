/*
 * Produces a RootIdProvider for Dagger by reading a Cds from the injected provider whenever get()
 * runs and passing it to the module's INSTANCE method. The binding is app-scoped and also
 * qualified with javax.inject.Named, so consumers must request it under the matching name.
 */
package com.privario.clientremote.di;

import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RealAndDemoModeSharedModule_ProvideRootIdProviderFactory implements Factory<RootIdProvider> {
  private final Provider<Cds> cdsProvider;

  public RealAndDemoModeSharedModule_ProvideRootIdProviderFactory(Provider<Cds> cdsProvider) {
    this.cdsProvider = cdsProvider;
  }

  @Override
  public RootIdProvider get() {
    return provideRootIdProvider(cdsProvider.get());
  }

  public static RealAndDemoModeSharedModule_ProvideRootIdProviderFactory create(
      Provider<Cds> cdsProvider) {
    return new RealAndDemoModeSharedModule_ProvideRootIdProviderFactory(cdsProvider);
  }

  // Throws NullPointerException if the module returns null, since the binding is not marked
  // nullable.
  public static RootIdProvider provideRootIdProvider(Cds cds) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideRootIdProvider(cds));
  }
}
