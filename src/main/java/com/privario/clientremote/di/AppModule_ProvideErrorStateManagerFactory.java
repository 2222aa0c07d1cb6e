/*
 * Supplies an ErrorStateManager that AppModule builds from a DataCleanerAdapter, an SpapiManager,
 * an AtlasConfigurationManager and an AtlasAccountDao. The factory does nothing until get():
 * construction only keeps references, so a provider that would fail is not noticed until the first
 * get(). get() resolves the four providers and passes the results through the static
 * provideErrorStateManager, which delegates to the module and enforces a non-null return. The
 * AppScope metadata brings no caching in this class, so each repeated get() call reaches the
 * module.
 */
package com.privario.clientremote.di;

import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.spapi.SpapiManager;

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
    "rawtypes"
})
public final class AppModule_ProvideErrorStateManagerFactory implements Factory<ErrorStateManager> {
  private final AppModule module;

  // Held as a Provider rather than a value so the adapter is obtained at get() time, not when the
  // factory is built.
  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  public AppModule_ProvideErrorStateManagerFactory(AppModule module,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    this.module = module;
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
  }

  @Override
  public ErrorStateManager get() {
    // Arguments resolve left to right: the data cleaner adapter, then the SPAPI manager, then the
    // configuration manager, then the account DAO. If one of them throws, the rest are skipped.
    return provideErrorStateManager(module, dataCleanerAdapterProvider.get(), spapiManagerProvider.get(), atlasConfigurationManagerProvider.get(), atlasAccountDaoProvider.get());
  }

  public static AppModule_ProvideErrorStateManagerFactory create(AppModule module,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    return new AppModule_ProvideErrorStateManagerFactory(module, dataCleanerAdapterProvider, spapiManagerProvider, atlasConfigurationManagerProvider, atlasAccountDaoProvider);
  }

  public static ErrorStateManager provideErrorStateManager(AppModule instance,
      DataCleanerAdapter dataCleanerAdapter, SpapiManager spapiManager,
      AtlasConfigurationManager atlasConfigurationManager,
      AtlasAccountDao atlasAccountDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorStateManager(dataCleanerAdapter, spapiManager, atlasConfigurationManager, atlasAccountDao));
  }
}
