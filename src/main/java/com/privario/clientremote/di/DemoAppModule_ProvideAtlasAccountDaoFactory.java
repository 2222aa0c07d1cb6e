/*
 * Supplies AtlasAccountDao by calling provideAtlasAccountDao() on the held DemoAppModule and
 * null-checking the result. The module is the only input, and no result is cached between get()
 * calls.
 */
package com.privario.clientremote.di;

import com.privario.cds.account.AtlasAccountDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DemoAppModule_ProvideAtlasAccountDaoFactory implements Factory<AtlasAccountDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAtlasAccountDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public AtlasAccountDao get() {
    return provideAtlasAccountDao(module);
  }

  public static DemoAppModule_ProvideAtlasAccountDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAtlasAccountDaoFactory(module);
  }

  public static AtlasAccountDao provideAtlasAccountDao(DemoAppModule instance) {
    // Throws NullPointerException when the module returns null, so injected code never receives a
    // null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideAtlasAccountDao());
  }
}
