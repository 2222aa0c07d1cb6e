/*
 * Builds an AtlasConfigurationManager binding by passing an ApplicationConfiguration, taken from
 * its provider, to AppModule.provideRealAtlasConfigurationManager. The qualifier metadata names
 * javax.inject.Named, so this binding is requested with a @Named qualifier rather than by type
 * alone, which sets it apart from any unqualified binding of the same type. get() resolves the
 * configuration on every call, and a null result throws a NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.manager.AtlasConfigurationManager;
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
public final class AppModule_ProvideRealAtlasConfigurationManagerFactory implements Factory<AtlasConfigurationManager> {
  private final AppModule module;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  public AppModule_ProvideRealAtlasConfigurationManagerFactory(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public AtlasConfigurationManager get() {
    // The configuration is fetched anew on each call, before the module method runs.
    return provideRealAtlasConfigurationManager(module, appConfigurationProvider.get());
  }

  public static AppModule_ProvideRealAtlasConfigurationManagerFactory create(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    return new AppModule_ProvideRealAtlasConfigurationManagerFactory(module, appConfigurationProvider);
  }

  public static AtlasConfigurationManager provideRealAtlasConfigurationManager(AppModule instance,
      ApplicationConfiguration appConfiguration) {
    return Preconditions.checkNotNullFromProvides(instance.provideRealAtlasConfigurationManager(appConfiguration));
  }
}
