/*
 * Exposes an RxJava Subject of ErrorState from AppModule.provideErrorStateSubject; a Subject can
 * both emit and receive ErrorState values. The binding is unscoped and this factory holds no
 * instance, so every get() calls the module method again.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.model.ErrorState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.subjects.Subject;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideErrorStateSubjectFactory implements Factory<Subject<ErrorState>> {
  private final AppModule module;

  public AppModule_ProvideErrorStateSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Subject<ErrorState> get() {
    return provideErrorStateSubject(module);
  }

  public static AppModule_ProvideErrorStateSubjectFactory create(AppModule module) {
    return new AppModule_ProvideErrorStateSubjectFactory(module);
  }

  public static Subject<ErrorState> provideErrorStateSubject(AppModule instance) {
    // Fails with NullPointerException if the module returns no Subject, instead of handing null to
    // the places that inject it.
    return Preconditions.checkNotNullFromProvides(instance.provideErrorStateSubject());
  }
}
