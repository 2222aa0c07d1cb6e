/*
 * Builds the LoggedInUserManager binding from a Cds, an AtlasAccountDao and a FrameworkDependency,
 * each taken from its own provider, by passing them to AppModule.providePersonManager. The
 * constructor only stores the module and providers, and nothing is resolved until get() is called.
 * get() and the static helper share one path, so a null from the module method becomes a
 * NullPointerException either way.
 */
package com.privario.clientremote.di;

import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.util.person.LoggedInUserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePersonManagerFactory implements Factory<LoggedInUserManager> {
  private final AppModule module;

  private final Provider<Cds> cdsProvider;

  private final Provider<AtlasAccountDao> accountDaoProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  public AppModule_ProvidePersonManagerFactory(AppModule module, Provider<Cds> cdsProvider,
      Provider<AtlasAccountDao> accountDaoProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    this.module = module;
    this.cdsProvider = cdsProvider;
    this.accountDaoProvider = accountDaoProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
  }

  @Override
  public LoggedInUserManager get() {
    // Providers are read in argument order, Cds first and FrameworkDependency last, and each is
    // queried anew on every call.
    return providePersonManager(module, cdsProvider.get(), accountDaoProvider.get(), frameworkDependencyProvider.get());
  }

  public static AppModule_ProvidePersonManagerFactory create(AppModule module,
      Provider<Cds> cdsProvider, Provider<AtlasAccountDao> accountDaoProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    return new AppModule_ProvidePersonManagerFactory(module, cdsProvider, accountDaoProvider, frameworkDependencyProvider);
  }

  public static LoggedInUserManager providePersonManager(AppModule instance, Cds cds,
      AtlasAccountDao accountDao, FrameworkDependency frameworkDependency) {
    // The null check covers only the returned manager; the three arguments reach the module method
    // unchecked.
    return Preconditions.checkNotNullFromProvides(instance.providePersonManager(cds, accountDao, frameworkDependency));
  }
}
