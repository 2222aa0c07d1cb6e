/*
 * Builds DefaultDataSyncConsentUploadScheduler objects for Dagger from a provided Context. The
 * component either holds a factory made by create() and calls get(), which resolves the Context
 * again on every call, or calls newInstance() directly with a Context it already has.
 */
package com.privario.nucleussmart.datasyncconsent.work;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DefaultDataSyncConsentUploadScheduler_Factory implements Factory<DefaultDataSyncConsentUploadScheduler> {
  /**
   * This provider is read only inside get(), so no Context is fetched when the factory itself is
   * built.
   */
  private final Provider<Context> appContextProvider;

  public DefaultDataSyncConsentUploadScheduler_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DefaultDataSyncConsentUploadScheduler get() {
    return newInstance(appContextProvider.get());
  }

  public static DefaultDataSyncConsentUploadScheduler_Factory create(
      Provider<Context> appContextProvider) {
    return new DefaultDataSyncConsentUploadScheduler_Factory(appContextProvider);
  }

  public static DefaultDataSyncConsentUploadScheduler newInstance(Context appContext) {
    return new DefaultDataSyncConsentUploadScheduler(appContext);
  }
}
