/*
 * Supplies DataLogCollectionIntervalProvider from RealAndDemoModeSharedModule.INSTANCE; it takes
 * no dependencies, so a single stateless factory instance is shared.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealAndDemoModeSharedModule_ProvideDataLogCollectionIntervalProviderFactory implements Factory<DataLogCollectionIntervalProvider> {
  @Override
  public DataLogCollectionIntervalProvider get() {
    return provideDataLogCollectionIntervalProvider();
  }

  public static RealAndDemoModeSharedModule_ProvideDataLogCollectionIntervalProviderFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  // Throws NullPointerException if the module returns null, so a null interval provider never
  // reaches the caller.
  public static DataLogCollectionIntervalProvider provideDataLogCollectionIntervalProvider() {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideDataLogCollectionIntervalProvider());
  }

  private static final class InstanceHolder {
    private static final RealAndDemoModeSharedModule_ProvideDataLogCollectionIntervalProviderFactory INSTANCE = new RealAndDemoModeSharedModule_ProvideDataLogCollectionIntervalProviderFactory();
  }
}
