/*
 * Builds the AnalyticsGroupIdUpdater binding from five injected dependencies. Each get() pulls one
 * value from every stored Provider, in constructor order, and hands them to the static provide
 * method, which forwards them to RealAndDemoModeSharedModule and rejects a null result. The
 * factory keeps no instance of its own, so every get() call asks the module again; any reuse of
 * one updater depends on whoever wraps this factory.
 */
package com.privario.clientremote.di;

import android.content.Context;

import com.privario.account.AccountManager;
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * The scope annotation only records the binding's scope; nothing in this class caches the result.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealAndDemoModeSharedModule_ProvideAnalyticsGroupIdUpdaterFactory implements Factory<AnalyticsGroupIdUpdater> {
  // Providers are held rather than values, so nothing is resolved until get() runs.
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Observable<ApplicationState>> applicationStateObservableProvider;

  private final Provider<AnalyticsAdapter> analyticsAdapterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> updateIntervalProvider;

  public RealAndDemoModeSharedModule_ProvideAnalyticsGroupIdUpdaterFactory(
      Provider<AccountManager> accountManagerProvider,
      Provider<Observable<ApplicationState>> applicationStateObservableProvider,
      Provider<AnalyticsAdapter> analyticsAdapterProvider, Provider<Context> contextProvider,
      Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> updateIntervalProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.applicationStateObservableProvider = applicationStateObservableProvider;
    this.analyticsAdapterProvider = analyticsAdapterProvider;
    this.contextProvider = contextProvider;
    this.updateIntervalProvider = updateIntervalProvider;
  }

  @Override
  public AnalyticsGroupIdUpdater get() {
    // Each provider's get() runs once per call, left to right; a provider that throws stops the
    // chain before the module is reached.
    return provideAnalyticsGroupIdUpdater(accountManagerProvider.get(), applicationStateObservableProvider.get(), analyticsAdapterProvider.get(), contextProvider.get(), updateIntervalProvider.get());
  }

  public static RealAndDemoModeSharedModule_ProvideAnalyticsGroupIdUpdaterFactory create(
      Provider<AccountManager> accountManagerProvider,
      Provider<Observable<ApplicationState>> applicationStateObservableProvider,
      Provider<AnalyticsAdapter> analyticsAdapterProvider, Provider<Context> contextProvider,
      Provider<AnalyticsGroupIdUpdater.UpdateIntervalProvider> updateIntervalProvider) {
    return new RealAndDemoModeSharedModule_ProvideAnalyticsGroupIdUpdaterFactory(accountManagerProvider, applicationStateObservableProvider, analyticsAdapterProvider, contextProvider, updateIntervalProvider);
  }

  // Usable without a factory instance. The module method is called as a static member here, not
  // through an INSTANCE field as in the sibling factories. checkNotNullFromProvides throws
  // NullPointerException if the module returns null, so callers never receive null.
  public static AnalyticsGroupIdUpdater provideAnalyticsGroupIdUpdater(
      AccountManager accountManager,
      Observable<ApplicationState> applicationStateObservable,
      AnalyticsAdapter analyticsAdapter, Context context,
      AnalyticsGroupIdUpdater.UpdateIntervalProvider updateIntervalProvider) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.provideAnalyticsGroupIdUpdater(accountManager, applicationStateObservable, analyticsAdapter, context, updateIntervalProvider));
  }
}
