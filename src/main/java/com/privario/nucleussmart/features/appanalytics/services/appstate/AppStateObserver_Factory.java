/*
 * Assembles AppStateObserver for Dagger from four inputs: a Context, an AppStateAnalyticsLogger, a
 * CheckFirstInstallUseCase and a GetApplicationExitInformationUseCase. The constructor and
 * create() only store one provider per input. get() resolves all four and hands them to
 * newInstance(), which calls the observer constructor.
 */
package com.privario.nucleussmart.features.appanalytics.services.appstate;

import android.content.Context;

import com.privario.nucleussmart.features.appanalytics.domain.usecases.CheckFirstInstallUseCase;
import com.privario.nucleussmart.features.appanalytics.domain.usecases.GetApplicationExitInformationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppStateObserver_Factory implements Factory<AppStateObserver> {
  private final Provider<Context> contextProvider;

  private final Provider<AppStateAnalyticsLogger> analyticsLoggerProvider;

  /**
   * The names isFirstInstallProvider and applicationExitInformationProvider match the
   * newInstance() parameter names rather than the use case type names.
   */
  private final Provider<CheckFirstInstallUseCase> isFirstInstallProvider;

  private final Provider<GetApplicationExitInformationUseCase> applicationExitInformationProvider;

  public AppStateObserver_Factory(Provider<Context> contextProvider,
      Provider<AppStateAnalyticsLogger> analyticsLoggerProvider,
      Provider<CheckFirstInstallUseCase> isFirstInstallProvider,
      Provider<GetApplicationExitInformationUseCase> applicationExitInformationProvider) {
    this.contextProvider = contextProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.isFirstInstallProvider = isFirstInstallProvider;
    this.applicationExitInformationProvider = applicationExitInformationProvider;
  }

  @Override
  public AppStateObserver get() {
    // The providers are called in argument order: Context, logger, first-install check, then exit
    // information. Each call happens anew, so every get() produces a separate observer with
    // freshly resolved inputs.
    return newInstance(contextProvider.get(), analyticsLoggerProvider.get(), isFirstInstallProvider.get(), applicationExitInformationProvider.get());
  }

  public static AppStateObserver_Factory create(Provider<Context> contextProvider,
      Provider<AppStateAnalyticsLogger> analyticsLoggerProvider,
      Provider<CheckFirstInstallUseCase> isFirstInstallProvider,
      Provider<GetApplicationExitInformationUseCase> applicationExitInformationProvider) {
    return new AppStateObserver_Factory(contextProvider, analyticsLoggerProvider, isFirstInstallProvider, applicationExitInformationProvider);
  }

  /**
   * The argument order must match the AppStateObserver constructor. Swapping the two use cases
   * would not compile, because their types differ.
   */
  public static AppStateObserver newInstance(Context context, AppStateAnalyticsLogger analyticsLogger,
      CheckFirstInstallUseCase isFirstInstall,
      GetApplicationExitInformationUseCase applicationExitInformation) {
    return new AppStateObserver(context, analyticsLogger, isFirstInstall, applicationExitInformation);
  }
}
