/*
 * Supplies a SurveyConfigurationUriProvider. get() fetches one from the upstream Provider, passes
 * it to provideSurveyConfigurationUriProvider on DefaultBuildRealAndDemoModule's INSTANCE field,
 * and throws if the result is null. The static method exposes that step for callers already
 * holding an input.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.manager.SurveyConfigurationUriProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DefaultBuildRealAndDemoModule_ProvideSurveyConfigurationUriProviderFactory implements Factory<SurveyConfigurationUriProvider> {
  /**
   * Read only when get() runs, so the upstream instance is obtained per request, not at
   * construction.
   */
  private final Provider<SurveyConfigurationUriProvider> surveyConfigurationUriProvider;

  public DefaultBuildRealAndDemoModule_ProvideSurveyConfigurationUriProviderFactory(
      Provider<SurveyConfigurationUriProvider> surveyConfigurationUriProvider) {
    this.surveyConfigurationUriProvider = surveyConfigurationUriProvider;
  }

  @Override
  public SurveyConfigurationUriProvider get() {
    return provideSurveyConfigurationUriProvider(surveyConfigurationUriProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvideSurveyConfigurationUriProviderFactory create(
      Provider<SurveyConfigurationUriProvider> surveyConfigurationUriProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideSurveyConfigurationUriProviderFactory(surveyConfigurationUriProvider);
  }

  public static SurveyConfigurationUriProvider provideSurveyConfigurationUriProvider(
      SurveyConfigurationUriProvider surveyConfigurationUriProvider) {
    // Goes through the INSTANCE field because provideSurveyConfigurationUriProvider is called as
    // an instance method, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.INSTANCE.provideSurveyConfigurationUriProvider(surveyConfigurationUriProvider));
  }
}
