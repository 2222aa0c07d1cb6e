/*
 * Produces DefaultSystemSoundsViewModel objects from three providers: an
 * OsSettingsStateObservable, a SettingsDao and a StreamingSetupAnalyticsLogger. The constructor
 * and create only keep the providers. Each get call takes one value from each provider and
 * forwards them to newInstance, which calls the view model constructor. newInstance can also build
 * a view model from values the caller already holds.
 */
package com.privario.nucleussmart.streamingsetup.viewmodel;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger;
import com.privario.sabretooth.util.OsSettingsStateObservable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class DefaultSystemSoundsViewModel_Factory implements Factory<DefaultSystemSoundsViewModel> {
  private final Provider<OsSettingsStateObservable> osSettingsStateObservableProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<StreamingSetupAnalyticsLogger> analyticsLoggerProvider;

  public DefaultSystemSoundsViewModel_Factory(
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<StreamingSetupAnalyticsLogger> analyticsLoggerProvider) {
    this.osSettingsStateObservableProvider = osSettingsStateObservableProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultSystemSoundsViewModel get() {
    // Arguments are evaluated left to right, so the OS settings observable is requested first,
    // then the settings DAO, then the logger. An exception from an earlier provider means later
    // providers are never called for that attempt.
    return newInstance(osSettingsStateObservableProvider.get(), settingsDaoProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultSystemSoundsViewModel_Factory create(
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<StreamingSetupAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultSystemSoundsViewModel_Factory(osSettingsStateObservableProvider, settingsDaoProvider, analyticsLoggerProvider);
  }

  public static DefaultSystemSoundsViewModel newInstance(
      OsSettingsStateObservable osSettingsStateObservable, SettingsDao settingsDao,
      StreamingSetupAnalyticsLogger analyticsLogger) {
    // The parameter order here must match the DefaultSystemSoundsViewModel constructor exactly,
    // because this is the single point where that constructor is called.
    return new DefaultSystemSoundsViewModel(osSettingsStateObservable, settingsDao, analyticsLogger);
  }
}
