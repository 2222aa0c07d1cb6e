/*
 * Produces the SurveyConfigurationUriProvider by reading the ApplicationConfiguration from its
 * provider and passing it to AppModule.provideSurveyConfigurationUriProvider. The
 * QualifierMetadata entry records that the binding carries a javax.inject.Named qualifier, so an
 * injection site must name the same qualifier to receive this object. Each call to get resolves
 * the configuration and calls the module again, and a null result triggers a NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.manager.SurveyConfigurationUriProvider;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideSurveyConfigurationUriProviderFactory implements Factory<SurveyConfigurationUriProvider> {
  private final AppModule module;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  public AppModule_ProvideSurveyConfigurationUriProviderFactory(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public SurveyConfigurationUriProvider get() {
    // The configuration is resolved before the module method runs; an exception from its provider
    // means no URI provider is created.
    return provideSurveyConfigurationUriProvider(module, appConfigurationProvider.get());
  }

  public static AppModule_ProvideSurveyConfigurationUriProviderFactory create(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    return new AppModule_ProvideSurveyConfigurationUriProviderFactory(module, appConfigurationProvider);
  }

  public static SurveyConfigurationUriProvider provideSurveyConfigurationUriProvider(AppModule instance,
      ApplicationConfiguration appConfiguration) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so this
    // binding never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideSurveyConfigurationUriProvider(appConfiguration));
  }
}
