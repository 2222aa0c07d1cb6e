/*
 * Supplies a StorageUseInformationProvider to Dagger, built by the module's INSTANCE method from a
 * FilesystemAccessDelegate. The delegate is taken from its provider at each get() call, so the
 * factory can be created before the delegate binding is ready. The binding is tagged AppScope, but
 * this class stores no result of its own.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider;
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
    "KotlinInternalInJava"
})
public final class RealAndDemoModeSharedModule_ProvideStorageUseInformationProviderFactory implements Factory<StorageUseInformationProvider> {
  private final Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider;

  public RealAndDemoModeSharedModule_ProvideStorageUseInformationProviderFactory(
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider) {
    this.filesystemAccessDelegateProvider = filesystemAccessDelegateProvider;
  }

  @Override
  public StorageUseInformationProvider get() {
    return provideStorageUseInformationProvider(filesystemAccessDelegateProvider.get());
  }

  public static RealAndDemoModeSharedModule_ProvideStorageUseInformationProviderFactory create(
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider) {
    return new RealAndDemoModeSharedModule_ProvideStorageUseInformationProviderFactory(filesystemAccessDelegateProvider);
  }

  // Public so other code can call the module directly with a delegate it already holds. A null
  // from the module throws NullPointerException with Dagger's non-null provides message.
  public static StorageUseInformationProvider provideStorageUseInformationProvider(
      FilesystemAccessDelegate filesystemAccessDelegate) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideStorageUseInformationProvider(filesystemAccessDelegate));
  }
}
