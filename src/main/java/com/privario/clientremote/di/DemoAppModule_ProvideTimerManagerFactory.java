package com.privario.clientremote.di;

import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.usecase.timer.TimerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideTimerManagerFactory implements Factory<TimerManager> {
  private final DemoAppModule module;

  // Provider of the stream object; each get() asks it once and hands the result straight to the
  // module.
  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  public DemoAppModule_ProvideTimerManagerFactory(DemoAppModule module,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    this.module = module;
    this.applicationStateProvider = applicationStateProvider;
  }

  @Override
  public TimerManager get() {
    return provideTimerManager(module, applicationStateProvider.get());
  }

  public static DemoAppModule_ProvideTimerManagerFactory create(DemoAppModule module,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    return new DemoAppModule_ProvideTimerManagerFactory(module, applicationStateProvider);
  }

  public static TimerManager provideTimerManager(DemoAppModule instance,
      Observable<ApplicationState> applicationState) {
    // A null TimerManager from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideTimerManager(applicationState));
  }
}
