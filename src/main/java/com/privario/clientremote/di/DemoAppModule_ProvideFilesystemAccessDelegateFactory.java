/*
 * Supplies a FilesystemAccessDelegate from DemoAppModule, passing it the Application obtained from
 * an injected Provider. The Application is fetched inside get(), not at construction, so the
 * provider is consulted only when a delegate is requested. The static
 * provideFilesystemAccessDelegate performs the null check and can be called directly with an
 * Application already in hand.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DemoAppModule_ProvideFilesystemAccessDelegateFactory implements Factory<FilesystemAccessDelegate> {
  private final DemoAppModule module;

  // Resolved again on each get() call; the factory keeps no reference to an Application it fetched
  // earlier.
  private final Provider<Application> applicationProvider;

  public DemoAppModule_ProvideFilesystemAccessDelegateFactory(DemoAppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FilesystemAccessDelegate get() {
    return provideFilesystemAccessDelegate(module, applicationProvider.get());
  }

  public static DemoAppModule_ProvideFilesystemAccessDelegateFactory create(DemoAppModule module,
      Provider<Application> applicationProvider) {
    return new DemoAppModule_ProvideFilesystemAccessDelegateFactory(module, applicationProvider);
  }

  public static FilesystemAccessDelegate provideFilesystemAccessDelegate(DemoAppModule instance,
      Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never reaches the code that asked for the delegate.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesystemAccessDelegate(application));
  }
}
