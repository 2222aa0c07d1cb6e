/*
 * Builds a LocationSettingsUtils from the application Context through the static
 * BuildFlavourModule.provideLocationSettingsUtils. A Context provider is the only state. Each
 * get() resolves the Context and passes it to the static helper, which calls the module and
 * rejects a null result.
 */
package com.privario.clientremote.di;

import android.content.Context;

import com.privario.sabretooth.service.base.location.LocationSettingsUtils;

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
public final class BuildFlavourModule_ProvideLocationSettingsUtilsFactory implements Factory<LocationSettingsUtils> {
  // No module reference is kept, because the module method used here is static.
  private final Provider<Context> appContextProvider;

  public BuildFlavourModule_ProvideLocationSettingsUtilsFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LocationSettingsUtils get() {
    // A fresh provider lookup happens on every call, so the Context passed in is whatever the
    // provider returns at that time.
    return provideLocationSettingsUtils(appContextProvider.get());
  }

  public static BuildFlavourModule_ProvideLocationSettingsUtilsFactory create(
      Provider<Context> appContextProvider) {
    return new BuildFlavourModule_ProvideLocationSettingsUtilsFactory(appContextProvider);
  }

  public static LocationSettingsUtils provideLocationSettingsUtils(Context appContext) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(BuildFlavourModule.provideLocationSettingsUtils(appContext));
  }
}
