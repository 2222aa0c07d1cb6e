/*
 * Supplies ApplicationConfiguration from the Android Application by calling the static
 * AppConfigModule.provideApplicationConfiguration. Because that module method is static, the
 * factory holds no module instance, only the Application Provider.
 */
package com.privario.clientremote.di;

import android.app.Application;

import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppConfigModule_ProvideApplicationConfigurationFactory implements Factory<ApplicationConfiguration> {
  private final Provider<Application> applicationProvider;

  public AppConfigModule_ProvideApplicationConfigurationFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationConfiguration get() {
    // The Application is resolved from its Provider on each get(), before the configuration is
    // built from it.
    return provideApplicationConfiguration(applicationProvider.get());
  }

  public static AppConfigModule_ProvideApplicationConfigurationFactory create(
      Provider<Application> applicationProvider) {
    return new AppConfigModule_ProvideApplicationConfigurationFactory(applicationProvider);
  }

  public static ApplicationConfiguration provideApplicationConfiguration(Application application) {
    // A null configuration from the module becomes a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(AppConfigModule.provideApplicationConfiguration(application));
  }
}
