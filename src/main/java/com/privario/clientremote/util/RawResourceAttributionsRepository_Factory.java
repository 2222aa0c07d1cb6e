/*
 * Builds RawResourceAttributionsRepository objects from an application Context and a
 * DispatcherProvider. get() reads both Providers and passes the values to newInstance, which calls
 * the repository constructor, while create wraps two Providers in a new factory.
 */
package com.privario.clientremote.util;

import android.content.Context;

import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RawResourceAttributionsRepository_Factory implements Factory<RawResourceAttributionsRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public RawResourceAttributionsRepository_Factory(Provider<Context> appContextProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.appContextProvider = appContextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call reads both Providers again and constructs a fresh repository; nothing is cached in
   * this factory.
   */
  @Override
  public RawResourceAttributionsRepository get() {
    return newInstance(appContextProvider.get(), dispatcherProvider.get());
  }

  public static RawResourceAttributionsRepository_Factory create(
      Provider<Context> appContextProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new RawResourceAttributionsRepository_Factory(appContextProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold both values build a repository without going through any
   * Provider.
   */
  public static RawResourceAttributionsRepository newInstance(Context appContext,
      DispatcherProvider dispatcherProvider) {
    return new RawResourceAttributionsRepository(appContext, dispatcherProvider);
  }
}
