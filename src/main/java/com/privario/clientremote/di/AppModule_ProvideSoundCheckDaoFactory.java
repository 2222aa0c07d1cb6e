/*
 * Builds the SoundCheckDao binding by resolving a FilesystemAccessDelegate from its provider and
 * passing it to AppModule.provideSoundCheckDao. get() performs that resolution on every call and
 * routes through the static helper, whose null check throws a NullPointerException if the module
 * returns null. AppScope scope metadata is recorded, yet the factory caches no DAO between calls.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideSoundCheckDaoFactory implements Factory<SoundCheckDao> {
  private final AppModule module;

  private final Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider;

  public AppModule_ProvideSoundCheckDaoFactory(AppModule module,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider) {
    this.module = module;
    this.filesystemAccessDelegateProvider = filesystemAccessDelegateProvider;
  }

  @Override
  public SoundCheckDao get() {
    // The delegate is resolved before the module method runs, so a failure inside the provider
    // surfaces here before any DAO is built.
    return provideSoundCheckDao(module, filesystemAccessDelegateProvider.get());
  }

  public static AppModule_ProvideSoundCheckDaoFactory create(AppModule module,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider) {
    return new AppModule_ProvideSoundCheckDaoFactory(module, filesystemAccessDelegateProvider);
  }

  public static SoundCheckDao provideSoundCheckDao(AppModule instance,
      FilesystemAccessDelegate filesystemAccessDelegate) {
    return Preconditions.checkNotNullFromProvides(instance.provideSoundCheckDao(filesystemAccessDelegate));
  }
}
