/*
 * Supplies an AtlasConfigurationManager by passing one drawn from another provider through the
 * static DefaultBuildRealAndDemoModule.provideAtlasConfigurationManager. No module instance is
 * stored, because the module method is static. The qualifier metadata records that a
 * javax.inject.Named qualifier is involved in this binding.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.manager.AtlasConfigurationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory implements Factory<AtlasConfigurationManager> {
  /**
   * Read on every get(), so the incoming manager is resolved afresh each time unless that provider
   * itself caches.
   */
  private final Provider<AtlasConfigurationManager> configurationManagerProvider;

  public DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory(
      Provider<AtlasConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public AtlasConfigurationManager get() {
    return provideAtlasConfigurationManager(configurationManagerProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory create(
      Provider<AtlasConfigurationManager> configurationManagerProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideAtlasConfigurationManagerFactory(configurationManagerProvider);
  }

  public static AtlasConfigurationManager provideAtlasConfigurationManager(
      AtlasConfigurationManager configurationManager) {
    // The module method receives the resolved manager, and its result is null-checked before being
    // returned.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.provideAtlasConfigurationManager(configurationManager));
  }
}
