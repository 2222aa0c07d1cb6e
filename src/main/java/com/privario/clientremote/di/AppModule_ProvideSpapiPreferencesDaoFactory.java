/*
 * Supplies the SpapiPreferencesDao straight from AppModule.provideSpapiPreferencesDao, which takes
 * no arguments. The empty ScopeMetadata leaves the binding unscoped, so each call to get asks the
 * module for the DAO again, and a null result is rejected with a NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.spapi.data.SpapiPreferencesDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideSpapiPreferencesDaoFactory implements Factory<SpapiPreferencesDao> {
  private final AppModule module;

  public AppModule_ProvideSpapiPreferencesDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SpapiPreferencesDao get() {
    // No providers are involved, so only the module method and the null check run here.
    return provideSpapiPreferencesDao(module);
  }

  public static AppModule_ProvideSpapiPreferencesDaoFactory create(AppModule module) {
    return new AppModule_ProvideSpapiPreferencesDaoFactory(module);
  }

  public static SpapiPreferencesDao provideSpapiPreferencesDao(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiPreferencesDao());
  }
}
