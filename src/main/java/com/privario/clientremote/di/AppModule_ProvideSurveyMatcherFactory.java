/*
 * Produces a SurveyMatcher that AppModule builds from a FrameworkDependency. Each get() resolves
 * the FrameworkDependency through its provider and hands it to the static provideSurveyMatcher,
 * which calls the module method and rejects null.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.manager.SurveyMatcher;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope is only a string annotation; any sharing of one SurveyMatcher has to come from whoever
 * holds this factory, because get() builds anew on every call.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideSurveyMatcherFactory implements Factory<SurveyMatcher> {
  private final AppModule module;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  public AppModule_ProvideSurveyMatcherFactory(AppModule module,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    this.module = module;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
  }

  @Override
  public SurveyMatcher get() {
    return provideSurveyMatcher(module, frameworkDependencyProvider.get());
  }

  public static AppModule_ProvideSurveyMatcherFactory create(AppModule module,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    return new AppModule_ProvideSurveyMatcherFactory(module, frameworkDependencyProvider);
  }

  public static SurveyMatcher provideSurveyMatcher(AppModule instance,
      FrameworkDependency frameworkDependency) {
    // A null from the module's provideSurveyMatcher ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSurveyMatcher(frameworkDependency));
  }
}
