/*
 * Provides ApplicationExitService to Dagger, built from a single Context. create() wraps the
 * Context provider in a factory, get() resolves the Context and calls newInstance(), and only
 * newInstance() runs the service constructor.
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
public final class ApplicationExitService_Factory implements Factory<ApplicationExitService> {
  private final Provider<Context> contextProvider;

  public ApplicationExitService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * There is no caching here; each call yields a new service.
   */
  @Override
  public ApplicationExitService get() {
    return newInstance(contextProvider.get());
  }

  public static ApplicationExitService_Factory create(Provider<Context> contextProvider) {
    return new ApplicationExitService_Factory(contextProvider);
  }

  public static ApplicationExitService newInstance(Context context) {
    return new ApplicationExitService(context);
  }
}
