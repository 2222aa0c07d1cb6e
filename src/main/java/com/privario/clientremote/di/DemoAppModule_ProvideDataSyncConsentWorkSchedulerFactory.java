/*
 * Hands out the DataSyncConsentUploadScheduler that
 * DemoAppModule.provideDataSyncConsentWorkScheduler returns, with no further inputs; get() and the
 * static method share the same null-checked call.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped, and no instance is stored, so every get() calls the module method anew.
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
public final class DemoAppModule_ProvideDataSyncConsentWorkSchedulerFactory implements Factory<DataSyncConsentUploadScheduler> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideDataSyncConsentWorkSchedulerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public DataSyncConsentUploadScheduler get() {
    return provideDataSyncConsentWorkScheduler(module);
  }

  public static DemoAppModule_ProvideDataSyncConsentWorkSchedulerFactory create(
      DemoAppModule module) {
    return new DemoAppModule_ProvideDataSyncConsentWorkSchedulerFactory(module);
  }

  // Callable without a factory instance when only the module is at hand; throws
  // NullPointerException if the module returns null.
  public static DataSyncConsentUploadScheduler provideDataSyncConsentWorkScheduler(
      DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataSyncConsentWorkScheduler());
  }
}
