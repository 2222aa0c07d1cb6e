/*
 * Supplies a SurveyNotificationDelayProvider by pulling one from an upstream Provider and passing
 * it to the static DefaultBuildRealAndDemoModule.provideSurveyNotificationDelayProvider, returning
 * the result only if it is non-null. Construction only stores the Provider, and all work happens
 * in get(), once per call.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DefaultBuildRealAndDemoModule_ProvideSurveyNotificationDelayProviderFactory implements Factory<SurveyNotificationDelayProvider> {
  /**
   * Final and never replaced, so every get() draws from the same upstream source.
   */
  private final Provider<SurveyNotificationDelayProvider> surveyNotificationDelayProvider;

  public DefaultBuildRealAndDemoModule_ProvideSurveyNotificationDelayProviderFactory(
      Provider<SurveyNotificationDelayProvider> surveyNotificationDelayProvider) {
    this.surveyNotificationDelayProvider = surveyNotificationDelayProvider;
  }

  @Override
  public SurveyNotificationDelayProvider get() {
    // The upstream instance must exist before the module method can run, so a failure upstream
    // surfaces here before any module code executes.
    return provideSurveyNotificationDelayProvider(surveyNotificationDelayProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvideSurveyNotificationDelayProviderFactory create(
      Provider<SurveyNotificationDelayProvider> surveyNotificationDelayProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideSurveyNotificationDelayProviderFactory(surveyNotificationDelayProvider);
  }

  public static SurveyNotificationDelayProvider provideSurveyNotificationDelayProvider(
      SurveyNotificationDelayProvider surveyNotificationDelayProvider) {
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.provideSurveyNotificationDelayProvider(surveyNotificationDelayProvider));
  }
}
