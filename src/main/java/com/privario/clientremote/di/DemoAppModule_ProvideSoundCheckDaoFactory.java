/*
 * Builds the SoundCheckDao binding from a FilesystemAccessDelegate, which get() draws from its
 * provider and passes to DemoAppModule.provideSoundCheckDao. The scope metadata names AppScope,
 * but the class holds only the module and the provider. It caches no value, so each get() repeats
 * both the provider lookup and the module call.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideSoundCheckDaoFactory implements Factory<SoundCheckDao> {
  private final DemoAppModule module;

  // Kept as a Provider so the delegate is not resolved until get() runs.
  private final Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider;

  public DemoAppModule_ProvideSoundCheckDaoFactory(DemoAppModule module,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider) {
    this.module = module;
    this.filesystemAccessDelegateProvider = filesystemAccessDelegateProvider;
  }

  @Override
  public SoundCheckDao get() {
    return provideSoundCheckDao(module, filesystemAccessDelegateProvider.get());
  }

  public static DemoAppModule_ProvideSoundCheckDaoFactory create(DemoAppModule module,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider) {
    return new DemoAppModule_ProvideSoundCheckDaoFactory(module, filesystemAccessDelegateProvider);
  }

  public static SoundCheckDao provideSoundCheckDao(DemoAppModule instance,
      FilesystemAccessDelegate filesystemAccessDelegate) {
    // Rejects a null DAO with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSoundCheckDao(filesystemAccessDelegate));
  }
}
