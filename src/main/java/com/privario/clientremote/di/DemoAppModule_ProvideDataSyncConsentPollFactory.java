/*
 * Supplies a DataSyncConsentPoll by calling provideDataSyncConsentPoll on the stored
 * DemoAppModule, which needs no other dependencies, and rejects a null result.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.work.DataSyncConsentPoll;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded and nothing here keeps the result, so each get() asks the module again.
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
public final class DemoAppModule_ProvideDataSyncConsentPollFactory implements Factory<DataSyncConsentPoll> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideDataSyncConsentPollFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public DataSyncConsentPoll get() {
    return provideDataSyncConsentPoll(module);
  }

  public static DemoAppModule_ProvideDataSyncConsentPollFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideDataSyncConsentPollFactory(module);
  }

  public static DataSyncConsentPoll provideDataSyncConsentPoll(DemoAppModule instance) {
    // A null from the module becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDataSyncConsentPoll());
  }
}
