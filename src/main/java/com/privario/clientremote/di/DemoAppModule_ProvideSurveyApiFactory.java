package com.privario.clientremote.di;

import com.privario.nucleussmart.core.manager.SurveyApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope is recorded as AppScope, yet get() has no caching of its own, so each call reaches the
 * module method.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideSurveyApiFactory implements Factory<SurveyApi> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideSurveyApiFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public SurveyApi get() {
    return provideSurveyApi(module);
  }

  public static DemoAppModule_ProvideSurveyApiFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideSurveyApiFactory(module);
  }

  public static SurveyApi provideSurveyApi(DemoAppModule instance) {
    // A null SurveyApi from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSurveyApi());
  }
}
