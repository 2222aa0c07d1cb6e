/*
 * Supplies an AnalyticsGroupIdUpdater.UpdateIntervalProvider under a javax.inject.Named qualifier
 * from a no-argument static module method. The scope metadata is empty, so the binding is unscoped
 * and each get() returns whatever the module method returns on that call. create() returns a
 * single shared factory from the nested holder, since the class has no state.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RealAndDemoModeSharedModule_ProvideUpdateIntervalProviderFactory implements Factory<AnalyticsGroupIdUpdater.UpdateIntervalProvider> {
  @Override
  public AnalyticsGroupIdUpdater.UpdateIntervalProvider get() {
    return provideUpdateIntervalProvider();
  }

  public static RealAndDemoModeSharedModule_ProvideUpdateIntervalProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsGroupIdUpdater.UpdateIntervalProvider provideUpdateIntervalProvider() {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.provideUpdateIntervalProvider());
  }

  private static final class InstanceHolder {
    private static final RealAndDemoModeSharedModule_ProvideUpdateIntervalProviderFactory INSTANCE = new RealAndDemoModeSharedModule_ProvideUpdateIntervalProviderFactory();
  }
}
