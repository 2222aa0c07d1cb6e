/*
 * Builds FindMyProcessor.Presenter objects for Dagger from three providers: the warnings use case,
 * the settings DAO and the dispatcher provider. get() resolves all three on each call and passes
 * them, in that order, to the static newInstance, the only place here that calls the Presenter
 * constructor. create() wraps the factory constructor. No instance is kept between calls, so each
 * get() returns a new Presenter.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.screen;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.FindMyProcessorWarningsUseCase;
import com.privario.sabretooth.util.DispatcherProvider;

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
public final class FindMyProcessor_Presenter_Factory implements Factory<FindMyProcessor.Presenter> {
  // Each provider field is final and set once in the constructor, so a factory's sources cannot
  // change after create().
  private final Provider<FindMyProcessorWarningsUseCase> findMyProcessorWarningsUseCaseProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public FindMyProcessor_Presenter_Factory(
      Provider<FindMyProcessorWarningsUseCase> findMyProcessorWarningsUseCaseProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.findMyProcessorWarningsUseCaseProvider = findMyProcessorWarningsUseCaseProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FindMyProcessor.Presenter get() {
    // Arguments are evaluated left to right, so the use case provider is asked first and the
    // dispatcher provider last. An exception from one provider stops the later ones from being
    // called.
    return newInstance(findMyProcessorWarningsUseCaseProvider.get(), settingsDaoProvider.get(), dispatcherProvider.get());
  }

  public static FindMyProcessor_Presenter_Factory create(
      Provider<FindMyProcessorWarningsUseCase> findMyProcessorWarningsUseCaseProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new FindMyProcessor_Presenter_Factory(findMyProcessorWarningsUseCaseProvider, settingsDaoProvider, dispatcherProvider);
  }

  public static FindMyProcessor.Presenter newInstance(
      FindMyProcessorWarningsUseCase findMyProcessorWarningsUseCase, SettingsDao settingsDao,
      DispatcherProvider dispatcher) {
    return new FindMyProcessor.Presenter(findMyProcessorWarningsUseCase, settingsDao, dispatcher);
  }
}
