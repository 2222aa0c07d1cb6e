/*
 * Supplies a DeviceBondChangesProvider that AppModule builds from the Application instance. The
 * constructor stores the Application provider but does not read it. get() resolves it and passes
 * it to the static provideDeviceBondChangesProvider, which checks the module's result for null.
 * The AppScope in the metadata is not enforced here, because the factory caches nothing and calls
 * the module each time get() runs.
 */
package com.privario.clientremote.di;

import android.app.Application;

import com.privario.lego.compattooth.android.DeviceBondChangesProvider;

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
public final class AppModule_ProvideDeviceBondChangesProviderFactory implements Factory<DeviceBondChangesProvider> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideDeviceBondChangesProviderFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceBondChangesProvider get() {
    // The Application is fetched fresh from its provider on each get() rather than kept in a
    // field.
    return provideDeviceBondChangesProvider(module, applicationProvider.get());
  }

  public static AppModule_ProvideDeviceBondChangesProviderFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideDeviceBondChangesProviderFactory(module, applicationProvider);
  }

  public static DeviceBondChangesProvider provideDeviceBondChangesProvider(AppModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceBondChangesProvider(application));
  }
}
