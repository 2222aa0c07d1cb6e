package com.privario.clientremote.di;

import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unlike the AppScope-marked factories beside it, this one records no scope, so nothing in its
 * metadata asks for the SpapiManager to be shared between requests.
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
public final class DemoAppModule_ProvideSpapiManagerFactory implements Factory<SpapiManager> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideSpapiManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public SpapiManager get() {
    return provideSpapiManager(module);
  }

  public static DemoAppModule_ProvideSpapiManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideSpapiManagerFactory(module);
  }

  public static SpapiManager provideSpapiManager(DemoAppModule instance) {
    // Throws NullPointerException if provideSpapiManager returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiManager());
  }
}
