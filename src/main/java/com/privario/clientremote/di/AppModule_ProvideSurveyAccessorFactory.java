/*
 * Provides the SurveyAccessor by combining the settings DAO, a SurveyMatcher, the SpapiConnectors
 * and the framework dependency through AppModule.provideSurveyAccessor. All four come from
 * providers that are read inside get, so requesting the accessor also forces the connectors to be
 * obtained. The binding is tagged with AppScope, while this class keeps no reference to what it
 * builds.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.core.manager.SurveyMatcher;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.connection.SpapiConnectors;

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
public final class AppModule_ProvideSurveyAccessorFactory implements Factory<SurveyAccessor> {
  private final AppModule module;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<SurveyMatcher> surveyMatcherProvider;

  private final Provider<SpapiConnectors> spapiConnectorsProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  // Holds the four providers unresolved until get is called; the order of the constructor
  // parameters matches create and provideSurveyAccessor.
  public AppModule_ProvideSurveyAccessorFactory(AppModule module,
      Provider<SettingsDao> settingsDaoProvider, Provider<SurveyMatcher> surveyMatcherProvider,
      Provider<SpapiConnectors> spapiConnectorsProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    this.module = module;
    this.settingsDaoProvider = settingsDaoProvider;
    this.surveyMatcherProvider = surveyMatcherProvider;
    this.spapiConnectorsProvider = spapiConnectorsProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
  }

  @Override
  public SurveyAccessor get() {
    // Resolution order is settings DAO, matcher, connectors, then the framework dependency. If the
    // connectors provider throws, the framework dependency is never fetched and no accessor is
    // built.
    return provideSurveyAccessor(module, settingsDaoProvider.get(), surveyMatcherProvider.get(), spapiConnectorsProvider.get(), frameworkDependencyProvider.get());
  }

  public static AppModule_ProvideSurveyAccessorFactory create(AppModule module,
      Provider<SettingsDao> settingsDaoProvider, Provider<SurveyMatcher> surveyMatcherProvider,
      Provider<SpapiConnectors> spapiConnectorsProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    return new AppModule_ProvideSurveyAccessorFactory(module, settingsDaoProvider, surveyMatcherProvider, spapiConnectorsProvider, frameworkDependencyProvider);
  }

  // Direct path for a caller that already has all four dependencies.
  public static SurveyAccessor provideSurveyAccessor(AppModule instance, SettingsDao settingsDao,
      SurveyMatcher surveyMatcher, SpapiConnectors spapiConnectors,
      FrameworkDependency frameworkDependency) {
    // Returns only a non-null accessor; a null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSurveyAccessor(settingsDao, surveyMatcher, spapiConnectors, frameworkDependency));
  }
}
