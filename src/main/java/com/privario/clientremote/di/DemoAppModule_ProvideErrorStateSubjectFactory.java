/*
 * Supplies the Subject<ErrorState> from DemoAppModule.provideErrorStateSubject, null-checked
 * before it is returned. As an RxJava Subject, the result can both receive and emit error states.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.model.ErrorState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.subjects.Subject;

/**
 * Unscoped and uncached here: each get() calls the module again, so sharing one Subject between
 * callers depends on what the module returns.
 */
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
public final class DemoAppModule_ProvideErrorStateSubjectFactory implements Factory<Subject<ErrorState>> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideErrorStateSubjectFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public Subject<ErrorState> get() {
    return provideErrorStateSubject(module);
  }

  public static DemoAppModule_ProvideErrorStateSubjectFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideErrorStateSubjectFactory(module);
  }

  // A null Subject from the module becomes a NullPointerException here.
  public static Subject<ErrorState> provideErrorStateSubject(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorStateSubject());
  }
}
