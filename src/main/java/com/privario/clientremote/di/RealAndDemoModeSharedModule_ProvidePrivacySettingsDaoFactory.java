/*
 * Builds a PrivacySettingsDao for Dagger from a Cds object fetched through the injected provider
 * on every get() call. The Cds is handed to a static method on the module class, not one reached
 * through INSTANCE. The binding carries the AppScope scope tag, but no instance is kept here.
 */
package com.privario.clientremote.di;

import com.privario.cds.Cds;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;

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
public final class RealAndDemoModeSharedModule_ProvidePrivacySettingsDaoFactory implements Factory<PrivacySettingsDao> {
  private final Provider<Cds> cdsProvider;

  public RealAndDemoModeSharedModule_ProvidePrivacySettingsDaoFactory(Provider<Cds> cdsProvider) {
    this.cdsProvider = cdsProvider;
  }

  @Override
  public PrivacySettingsDao get() {
    return providePrivacySettingsDao(cdsProvider.get());
  }

  public static RealAndDemoModeSharedModule_ProvidePrivacySettingsDaoFactory create(
      Provider<Cds> cdsProvider) {
    return new RealAndDemoModeSharedModule_ProvidePrivacySettingsDaoFactory(cdsProvider);
  }

  // Lets callers that already hold a Cds skip the provider; a null from the module method becomes
  // a NullPointerException.
  public static PrivacySettingsDao providePrivacySettingsDao(Cds cds) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.providePrivacySettingsDao(cds));
  }
}
