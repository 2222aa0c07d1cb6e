/*
 * Builds a CdsFeatureAvailabilityStateDao for injection by taking six dependencies from their
 * providers and passing them, with the stored AppModule, to the module's
 * provideCdsFeatureAvailabilityStateDao. The constructor and create only store the providers, so
 * nothing is resolved until get is called. The static provideCdsFeatureAvailabilityStateDao is the
 * only place the module method is called, so get and any direct caller share the same null check
 * on the result.
 */
package com.privario.clientremote.di;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.disk.CdsFeatureAvailabilityStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideCdsFeatureAvailabilityStateDaoFactory implements Factory<CdsFeatureAvailabilityStateDao> {
  /**
   * Module instance whose provide method builds the object; the factory adds nothing beyond
   * resolving the inputs.
   */
  private final AppModule module;

  private final Provider<Cds> cdsProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  /**
   * Named rootIdProvider but holds a Provider of RootIdProvider, so get calls rootIdProvider.get()
   * to obtain the RootIdProvider object itself.
   */
  private final Provider<RootIdProvider> rootIdProvider;

  public AppModule_ProvideCdsFeatureAvailabilityStateDaoFactory(AppModule module,
      Provider<Cds> cdsProvider, Provider<Atlas> atlasProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<AccountManager> accountManagerProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<RootIdProvider> rootIdProvider) {
    this.module = module;
    this.cdsProvider = cdsProvider;
    this.atlasProvider = atlasProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.rootIdProvider = rootIdProvider;
  }

  @Override
  public CdsFeatureAvailabilityStateDao get() {
    // Each call resolves all six providers left to right, from cds to rootIdProvider, before the
    // module runs, and keeps no cached result; if any provider throws, the module method is never
    // reached.
    return provideCdsFeatureAvailabilityStateDao(module, cdsProvider.get(), atlasProvider.get(), atlasAccountDaoProvider.get(), accountManagerProvider.get(), settingsDaoProvider.get(), rootIdProvider.get());
  }

  public static AppModule_ProvideCdsFeatureAvailabilityStateDaoFactory create(AppModule module,
      Provider<Cds> cdsProvider, Provider<Atlas> atlasProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<AccountManager> accountManagerProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<RootIdProvider> rootIdProvider) {
    return new AppModule_ProvideCdsFeatureAvailabilityStateDaoFactory(module, cdsProvider, atlasProvider, atlasAccountDaoProvider, accountManagerProvider, settingsDaoProvider, rootIdProvider);
  }

  public static CdsFeatureAvailabilityStateDao provideCdsFeatureAvailabilityStateDao(
      AppModule instance, Cds cds, Atlas atlas, AtlasAccountDao atlasAccountDao,
      AccountManager accountManager, SettingsDao settingsDao, RootIdProvider rootIdProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCdsFeatureAvailabilityStateDao(cds, atlas, atlasAccountDao, accountManager, settingsDao, rootIdProvider));
  }
}
