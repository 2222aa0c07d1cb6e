/*
 * Builds a SurveyDownloader for Dagger by asking the AppModule instance to combine a SurveyApi
 * with a SettingsDao. create() stores the module and the two providers. Each get() pulls both
 * dependencies and passes them to the static provideSurveyDownloader, which calls the module and
 * rejects a null result. Nothing is cached here, so every get() returns whatever the module builds
 * for that call.
 */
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

/**
 * The AppScope name is only recorded as metadata; this class keeps no built instance between
 * calls.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideSurveyDownloaderFactory implements Factory<SurveyDownloader> {
  private final AppModule module;

  private final Provider<SurveyApi> surveyApiProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public AppModule_ProvideSurveyDownloaderFactory(AppModule module,
      Provider<SurveyApi> surveyApiProvider, Provider<SettingsDao> settingsDaoProvider) {
    this.module = module;
    this.surveyApiProvider = surveyApiProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public SurveyDownloader get() {
    // Java evaluates arguments left to right, so the SurveyApi provider is queried before the
    // SettingsDao provider.
    return provideSurveyDownloader(module, surveyApiProvider.get(), settingsDaoProvider.get());
  }

  public static AppModule_ProvideSurveyDownloaderFactory create(AppModule module,
      Provider<SurveyApi> surveyApiProvider, Provider<SettingsDao> settingsDaoProvider) {
    return new AppModule_ProvideSurveyDownloaderFactory(module, surveyApiProvider, settingsDaoProvider);
  }

  public static SurveyDownloader provideSurveyDownloader(AppModule instance,
      SurveyApi surveyApi, SettingsDao settingsDao) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so no caller ever receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideSurveyDownloader(surveyApi, settingsDao));
  }
}
