/*
 * Creates DataSyncConsent.Presenter objects for Dagger: each get() takes a SettingsDao from the
 * stored provider and passes it to the presenter's constructor through newInstance. The DAO is
 * therefore resolved on each request rather than when the factory is built.
 */
package com.privario.nucleussmart.datasyncconsent.screen;

import com.privario.nucleussmart.core.data.SettingsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSyncConsent_Presenter_Factory implements Factory<DataSyncConsent.Presenter> {
  private final Provider<SettingsDao> settingsDaoProvider;

  public DataSyncConsent_Presenter_Factory(Provider<SettingsDao> settingsDaoProvider) {
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public DataSyncConsent.Presenter get() {
    return newInstance(settingsDaoProvider.get());
  }

  public static DataSyncConsent_Presenter_Factory create(
      Provider<SettingsDao> settingsDaoProvider) {
    return new DataSyncConsent_Presenter_Factory(settingsDaoProvider);
  }

  /**
   * Static entry point for a caller that already holds a SettingsDao and needs no provider.
   */
  public static DataSyncConsent.Presenter newInstance(SettingsDao settingsDao) {
    return new DataSyncConsent.Presenter(settingsDao);
  }
}
