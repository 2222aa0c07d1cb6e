/*
 * Supplies AlertsAnalyticsLogger by resolving an AnalyticsAdapter and an Observable of
 * ApplicationState, then passing both to AppModule.provideAlertsAnalyticsLogger. get() opens the
 * two Providers and delegates to the static provideAlertsAnalyticsLogger, which calls the module
 * and rejects a null result. The factory caches nothing, so each get() repeats both the resolution
 * and the module call.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideAlertsAnalyticsLoggerFactory implements Factory<AlertsAnalyticsLogger> {
  private final AppModule module;

  private final Provider<AnalyticsAdapter> adapterProvider;

  // Supplies the Observable of ApplicationState rather than a single state value; the module
  // receives the stream as it is.
  private final Provider<Observable<ApplicationState>> appStatObservableProvider;

  public AppModule_ProvideAlertsAnalyticsLoggerFactory(AppModule module,
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<Observable<ApplicationState>> appStatObservableProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
    this.appStatObservableProvider = appStatObservableProvider;
  }

  @Override
  public AlertsAnalyticsLogger get() {
    // Arguments evaluate left to right, so the adapter is resolved before the Observable; if the
    // adapter Provider throws, the Observable Provider is not called.
    return provideAlertsAnalyticsLogger(module, adapterProvider.get(), appStatObservableProvider.get());
  }

  public static AppModule_ProvideAlertsAnalyticsLoggerFactory create(AppModule module,
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<Observable<ApplicationState>> appStatObservableProvider) {
    return new AppModule_ProvideAlertsAnalyticsLoggerFactory(module, adapterProvider, appStatObservableProvider);
  }

  public static AlertsAnalyticsLogger provideAlertsAnalyticsLogger(AppModule module,
      AnalyticsAdapter adapter, Observable<ApplicationState> appStatObservable) {
    return Preconditions.checkNotNullFromProvides(module.provideAlertsAnalyticsLogger(adapter, appStatObservable));
  }
}
