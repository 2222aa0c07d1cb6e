package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.SurveyApi;
import com.privario.nucleussmart.core.manager.SurveyDownloader;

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
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideSurveyDownloaderFactory implements Factory<SurveyDownloader> {
  private final DemoAppModule module;

  private final Provider<SurveyApi> surveyApiProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  // Only stores the module and the two providers; neither provider is called until get().
  public DemoAppModule_ProvideSurveyDownloaderFactory(DemoAppModule module,
      Provider<SurveyApi> surveyApiProvider, Provider<SettingsDao> settingsDaoProvider) {
    this.module = module;
    this.surveyApiProvider = surveyApiProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public SurveyDownloader get() {
    // surveyApiProvider is resolved before settingsDaoProvider, matching the parameter order of
    // the module method.
    return provideSurveyDownloader(module, surveyApiProvider.get(), settingsDaoProvider.get());
  }

  public static DemoAppModule_ProvideSurveyDownloaderFactory create(DemoAppModule module,
      Provider<SurveyApi> surveyApiProvider, Provider<SettingsDao> settingsDaoProvider) {
    return new DemoAppModule_ProvideSurveyDownloaderFactory(module, surveyApiProvider, settingsDaoProvider);
  }

  public static SurveyDownloader provideSurveyDownloader(DemoAppModule instance,
      SurveyApi surveyApi, SettingsDao settingsDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideSurveyDownloader(surveyApi, settingsDao));
  }
}
