/*
 * Creates SettingsClinicDataSharing.Presenter from an application configuration provider and a
 * PrivacySettingsDao provider. Both are stored at construction and read only in get(), which
 * resolves the configuration and then the dao before handing them to newInstance.
 */
package com.privario.nucleussmart.settings.screen;

import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsClinicDataSharing_Presenter_Factory implements Factory<SettingsClinicDataSharing.Presenter> {
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<PrivacySettingsDao> privacySettingsDaoProvider;

  public SettingsClinicDataSharing_Presenter_Factory(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<PrivacySettingsDao> privacySettingsDaoProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.privacySettingsDaoProvider = privacySettingsDaoProvider;
  }

  /**
   * There is no caching and no null check. Whatever the two providers return is handed on, and
   * each call builds another Presenter.
   */
  @Override
  public SettingsClinicDataSharing.Presenter get() {
    return newInstance(appConfigurationProvider.get(), privacySettingsDaoProvider.get());
  }

  /**
   * Gives the same result as the constructor, reached through a static call with the same argument
   * order.
   */
  public static SettingsClinicDataSharing_Presenter_Factory create(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<PrivacySettingsDao> privacySettingsDaoProvider) {
    return new SettingsClinicDataSharing_Presenter_Factory(appConfigurationProvider, privacySettingsDaoProvider);
  }

  /**
   * Passes the configuration and dao straight into the Presenter constructor, in that order.
   */
  public static SettingsClinicDataSharing.Presenter newInstance(
      ApplicationConfiguration appConfiguration, PrivacySettingsDao privacySettingsDao) {
    return new SettingsClinicDataSharing.Presenter(appConfiguration, privacySettingsDao);
  }
}
