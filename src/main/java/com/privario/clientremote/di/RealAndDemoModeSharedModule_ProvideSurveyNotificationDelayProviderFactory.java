/*
 * Supplies a SurveyNotificationDelayProvider, qualified with javax.inject.Named and tagged
 * AppScope, from a module method that takes no inputs and is reached through the module's
 * INSTANCE. The factory is stateless, so create() always returns the single object held in
 * InstanceHolder. get() invokes the module method again on every call.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RealAndDemoModeSharedModule_ProvideSurveyNotificationDelayProviderFactory implements Factory<SurveyNotificationDelayProvider> {
  @Override
  public SurveyNotificationDelayProvider get() {
    return provideSurveyNotificationDelayProvider();
  }

  public static RealAndDemoModeSharedModule_ProvideSurveyNotificationDelayProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SurveyNotificationDelayProvider provideSurveyNotificationDelayProvider() {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideSurveyNotificationDelayProvider());
  }

  // Created once, by class initialisation, the first time create() touches it.
  private static final class InstanceHolder {
    private static final RealAndDemoModeSharedModule_ProvideSurveyNotificationDelayProviderFactory INSTANCE = new RealAndDemoModeSharedModule_ProvideSurveyNotificationDelayProviderFactory();
  }
}
