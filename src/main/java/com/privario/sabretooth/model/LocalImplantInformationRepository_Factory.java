/*
 * Creates LocalImplantInformationRepository instances from an injected Context. get() fetches the
 * Context from its provider and passes it to newInstance, which calls the repository's
 * constructor.
 */
package com.privario.sabretooth.model;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocalImplantInformationRepository_Factory implements Factory<LocalImplantInformationRepository> {
  private final Provider<Context> appContextProvider;

  public LocalImplantInformationRepository_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LocalImplantInformationRepository get() {
    // Nothing is cached here, so each get() builds a new repository with a freshly fetched
    // Context.
    return newInstance(appContextProvider.get());
  }

  public static LocalImplantInformationRepository_Factory create(
      Provider<Context> appContextProvider) {
    return new LocalImplantInformationRepository_Factory(appContextProvider);
  }

  public static LocalImplantInformationRepository newInstance(Context appContext) {
    return new LocalImplantInformationRepository(appContext);
  }
}
