/*
 * Supplies a FilesystemAccessDelegate that AppModule creates from the Application. The constructor
 * and create() are equivalent and only store the module and the Application provider. get()
 * resolves the provider and goes through the static provideFilesystemAccessDelegate, which adds
 * the non-null check. This class does not apply the AppScope recorded in the metadata; it calls
 * the module on every get().
 */
package com.privario.clientremote.di;

import android.app.Application;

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
    "rawtypes"
})
public final class AppModule_ProvideFilesystemAccessDelegateFactory implements Factory<FilesystemAccessDelegate> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideFilesystemAccessDelegateFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FilesystemAccessDelegate get() {
    return provideFilesystemAccessDelegate(module, applicationProvider.get());
  }

  public static AppModule_ProvideFilesystemAccessDelegateFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideFilesystemAccessDelegateFactory(module, applicationProvider);
  }

  public static FilesystemAccessDelegate provideFilesystemAccessDelegate(AppModule instance,
      Application application) {
    // NullPointerException is thrown here when the module returns null for the given Application.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesystemAccessDelegate(application));
  }
}
