/*
 * Builds FindMyProcessorProximity.Presenter objects for Dagger from two providers, one for the
 * proximity use case and one for the analytics logger. The instance get() path resolves both
 * providers on each call and passes the values to the static newInstance, which calls the
 * Presenter constructor. create() is the static route to a factory instance. Nothing is cached
 * here, so every get() yields a new Presenter.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.screen;

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.GetSoundProcessorProximityUseCase;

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
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class FindMyProcessorProximity_Presenter_Factory implements Factory<FindMyProcessorProximity.Presenter> {
  // Kept unresolved until get() runs. A null provider only shows up there, as a
  // NullPointerException.
  private final Provider<GetSoundProcessorProximityUseCase> getSoundProcessorProximityUseCaseProvider;

  private final Provider<FindMyProcessorAnalyticsLogger> analyticsLoggerProvider;

  public FindMyProcessorProximity_Presenter_Factory(
      Provider<GetSoundProcessorProximityUseCase> getSoundProcessorProximityUseCaseProvider,
      Provider<FindMyProcessorAnalyticsLogger> analyticsLoggerProvider) {
    this.getSoundProcessorProximityUseCaseProvider = getSoundProcessorProximityUseCaseProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public FindMyProcessorProximity.Presenter get() {
    // Arguments are evaluated left to right, so the use case provider is asked before the logger
    // provider, matching the Presenter constructor's parameter order.
    return newInstance(getSoundProcessorProximityUseCaseProvider.get(), analyticsLoggerProvider.get());
  }

  public static FindMyProcessorProximity_Presenter_Factory create(
      Provider<GetSoundProcessorProximityUseCase> getSoundProcessorProximityUseCaseProvider,
      Provider<FindMyProcessorAnalyticsLogger> analyticsLoggerProvider) {
    return new FindMyProcessorProximity_Presenter_Factory(getSoundProcessorProximityUseCaseProvider, analyticsLoggerProvider);
  }

  // Callers that already hold both dependencies can build a Presenter here without any provider.
  public static FindMyProcessorProximity.Presenter newInstance(
      GetSoundProcessorProximityUseCase getSoundProcessorProximityUseCase,
      FindMyProcessorAnalyticsLogger analyticsLogger) {
    return new FindMyProcessorProximity.Presenter(getSoundProcessorProximityUseCase, analyticsLogger);
  }
}
