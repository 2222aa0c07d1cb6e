/*
 * Supplies FirstInstallService to Dagger from one Context. create() or the constructor stores the
 * provider, get() resolves it on demand, and newInstance() does the construction.
 */
package com.privario.nucleussmart.features.appanalytics.services.appstate;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirstInstallService_Factory implements Factory<FirstInstallService> {
  private final Provider<Context> contextProvider;

  public FirstInstallService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched on each call rather than at factory creation, so the provider does not
   * need to yield a value until a service is requested.
   */
  @Override
  public FirstInstallService get() {
    return newInstance(contextProvider.get());
  }

  public static FirstInstallService_Factory create(Provider<Context> contextProvider) {
    return new FirstInstallService_Factory(contextProvider);
  }

  public static FirstInstallService newInstance(Context context) {
    return new FirstInstallService(context);
  }
}
