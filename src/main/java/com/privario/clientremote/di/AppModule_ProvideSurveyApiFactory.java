/*
 * Builds the SurveyApi from a SurveyConfigurationUriProvider that is resolved through its provider
 * and passed to AppModule.provideSurveyApi. The inner object is fetched each time get runs, and
 * the module result must be non-null or a NullPointerException is thrown. The AppScope marker
 * describes the binding; any caching happens outside this class.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.manager.SurveyApi;
import com.privario.nucleussmart.core.manager.SurveyConfigurationUriProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideSurveyApiFactory implements Factory<SurveyApi> {
  private final AppModule module;

  // Holds a Provider of SurveyConfigurationUriProvider; the single get call in get unwraps only
  // this outer Provider and passes the inner object on as is.
  private final Provider<SurveyConfigurationUriProvider> surveyConfigurationUriProvider;

  public AppModule_ProvideSurveyApiFactory(AppModule module,
      Provider<SurveyConfigurationUriProvider> surveyConfigurationUriProvider) {
    this.module = module;
    this.surveyConfigurationUriProvider = surveyConfigurationUriProvider;
  }

  @Override
  public SurveyApi get() {
    // If the provider throws, the module method is not called.
    return provideSurveyApi(module, surveyConfigurationUriProvider.get());
  }

  public static AppModule_ProvideSurveyApiFactory create(AppModule module,
      Provider<SurveyConfigurationUriProvider> surveyConfigurationUriProvider) {
    return new AppModule_ProvideSurveyApiFactory(module, surveyConfigurationUriProvider);
  }

  public static SurveyApi provideSurveyApi(AppModule instance,
      SurveyConfigurationUriProvider surveyConfigurationUriProvider) {
    // A null SurveyApi from the module causes a NullPointerException instead of reaching a
    // dependent.
    return Preconditions.checkNotNullFromProvides(instance.provideSurveyApi(surveyConfigurationUriProvider));
  }
}
