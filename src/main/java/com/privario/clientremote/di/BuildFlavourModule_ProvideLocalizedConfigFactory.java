/*
 * Returns a LocalizedConfig from the static BuildFlavourModule.provideLocalizedConfig, which takes
 * no inputs. The AppScope annotation is only metadata, and a single stateless factory instance is
 * shared through its holder class.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.sharedresources.util.LocalizedConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuildFlavourModule_ProvideLocalizedConfigFactory implements Factory<LocalizedConfig> {
  @Override
  public LocalizedConfig get() {
    return provideLocalizedConfig();
  }

  public static BuildFlavourModule_ProvideLocalizedConfigFactory create() {
    // The same holder-owned instance comes back from every call; nothing is allocated here.
    return InstanceHolder.INSTANCE;
  }

  public static LocalizedConfig provideLocalizedConfig() {
    // Throws a NullPointerException if the module returns no LocalizedConfig.
    return Preconditions.checkNotNullFromProvides(BuildFlavourModule.provideLocalizedConfig());
  }

  private static final class InstanceHolder {
    static final BuildFlavourModule_ProvideLocalizedConfigFactory INSTANCE = new BuildFlavourModule_ProvideLocalizedConfigFactory();
  }
}
