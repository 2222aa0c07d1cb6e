/*
 * Builds FetchAndSaveUserInformationIntoCacheUseCase instances for Dagger from two providers, one
 * for Atlas and one for AtlasAccountDao. The providers are kept and asked for values only when get
 * runs, so dependencies resolve at each request rather than when the factory is made.
 */
package com.privario.cds.account;

import com.privario.atlas.Atlas;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FetchAndSaveUserInformationIntoCacheUseCase_Factory implements Factory<FetchAndSaveUserInformationIntoCacheUseCase> {
  private final Provider<Atlas> atlasProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  public FetchAndSaveUserInformationIntoCacheUseCase_Factory(Provider<Atlas> atlasProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    this.atlasProvider = atlasProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
  }

  @Override
  public FetchAndSaveUserInformationIntoCacheUseCase get() {
    // Each call pulls values from both providers and constructs a new use case; no instance is
    // cached here.
    return newInstance(atlasProvider.get(), atlasAccountDaoProvider.get());
  }

  /**
   * Static entry point for wiring this factory with its two providers.
   */
  public static FetchAndSaveUserInformationIntoCacheUseCase_Factory create(
      Provider<Atlas> atlasProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    return new FetchAndSaveUserInformationIntoCacheUseCase_Factory(atlasProvider, atlasAccountDaoProvider);
  }

  /**
   * Builds the use case directly from dependencies already in hand, bypassing the providers.
   */
  public static FetchAndSaveUserInformationIntoCacheUseCase newInstance(Atlas atlas,
      AtlasAccountDao atlasAccountDao) {
    return new FetchAndSaveUserInformationIntoCacheUseCase(atlas, atlasAccountDao);
  }
}
