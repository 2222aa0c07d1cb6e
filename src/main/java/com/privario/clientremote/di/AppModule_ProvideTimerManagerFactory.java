/*
 * Yields a TimerManager that AppModule builds from an Observable of ApplicationState. On each
 * call, get() asks its provider for the Observable and passes it through the static
 * provideTimerManager, which calls the module and fails on a null result.
 */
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
    "rawtypes"
})
public final class AppModule_ProvideTimerManagerFactory implements Factory<TimerManager> {
  private final AppModule module;

  // A provider of the stream is kept, not the stream itself, so each new TimerManager receives
  // whatever Observable the provider hands out at that moment.
  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  public AppModule_ProvideTimerManagerFactory(AppModule module,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    this.module = module;
    this.applicationStateProvider = applicationStateProvider;
  }

  @Override
  public TimerManager get() {
    return provideTimerManager(module, applicationStateProvider.get());
  }

  public static AppModule_ProvideTimerManagerFactory create(AppModule module,
      Provider<Observable<ApplicationState>> applicationStateProvider) {
    return new AppModule_ProvideTimerManagerFactory(module, applicationStateProvider);
  }

  public static TimerManager provideTimerManager(AppModule instance,
      Observable<ApplicationState> applicationState) {
    // The Observable goes to the module exactly as received; this factory never subscribes to it.
    return Preconditions.checkNotNullFromProvides(instance.provideTimerManager(applicationState));
  }
}
