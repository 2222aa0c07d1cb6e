/*
 * Supplies a DataSyncConsentUploadScheduler from AppModule's no-argument
 * provideDataSyncConsentWorkScheduler. The factory calls it a work scheduler, but requests are
 * matched by the DataSyncConsentUploadScheduler type.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideDataSyncConsentWorkSchedulerFactory implements Factory<DataSyncConsentUploadScheduler> {
  private final AppModule module;

  public AppModule_ProvideDataSyncConsentWorkSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DataSyncConsentUploadScheduler get() {
    // There are no inputs to resolve, so each call goes straight to the module and returns
    // whatever the module gives that time.
    return provideDataSyncConsentWorkScheduler(module);
  }

  public static AppModule_ProvideDataSyncConsentWorkSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideDataSyncConsentWorkSchedulerFactory(module);
  }

  public static DataSyncConsentUploadScheduler provideDataSyncConsentWorkScheduler(AppModule instance) {
    // A null result throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDataSyncConsentWorkScheduler());
  }
}
