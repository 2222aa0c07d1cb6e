/*
 * Supplies a DataLogCollectionIntervalProvider by passing one from another provider through
 * DefaultBuildRealAndDemoModule. Unlike the static calls used for the other bindings of this
 * module, this one goes through the module's INSTANCE field. get() resolves the input first, then
 * calls the module, then rejects null. The qualifier metadata records a javax.inject.Named
 * qualifier for this binding.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class DefaultBuildRealAndDemoModule_ProvideDataLogCollectionIntervalProviderFactory implements Factory<DataLogCollectionIntervalProvider> {
  /**
   * Resolved on each get(), never at construction, so building the factory does not create an
   * interval provider.
   */
  private final Provider<DataLogCollectionIntervalProvider> intervalProvider;

  public DefaultBuildRealAndDemoModule_ProvideDataLogCollectionIntervalProviderFactory(
      Provider<DataLogCollectionIntervalProvider> intervalProvider) {
    this.intervalProvider = intervalProvider;
  }

  @Override
  public DataLogCollectionIntervalProvider get() {
    return provideDataLogCollectionIntervalProvider(intervalProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvideDataLogCollectionIntervalProviderFactory create(
      Provider<DataLogCollectionIntervalProvider> intervalProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideDataLogCollectionIntervalProviderFactory(intervalProvider);
  }

  public static DataLogCollectionIntervalProvider provideDataLogCollectionIntervalProvider(
      DataLogCollectionIntervalProvider intervalProvider) {
    // Calls the method on DefaultBuildRealAndDemoModule.INSTANCE, so the module is reached through
    // that shared instance, not a per-factory one.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.INSTANCE.provideDataLogCollectionIntervalProvider(intervalProvider));
  }
}
