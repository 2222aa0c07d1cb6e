/*
 * Provides a BehaviorSubject of PhoneBatteryState through
 * DemoAppModule.providePhoneBatteryStateSubject; RxJava's BehaviorSubject both accepts values and
 * replays the latest one to new subscribers. This binding is separate from the Observable binding,
 * and this factory does nothing to link the two.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.model.PhoneBatteryState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Empty ScopeMetadata: no scope is recorded for this binding.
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
public final class DemoAppModule_ProvidePhoneBatteryStateSubjectFactory implements Factory<BehaviorSubject<PhoneBatteryState>> {
  private final DemoAppModule module;

  public DemoAppModule_ProvidePhoneBatteryStateSubjectFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public BehaviorSubject<PhoneBatteryState> get() {
    return providePhoneBatteryStateSubject(module);
  }

  public static DemoAppModule_ProvidePhoneBatteryStateSubjectFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvidePhoneBatteryStateSubjectFactory(module);
  }

  public static BehaviorSubject<PhoneBatteryState> providePhoneBatteryStateSubject(
      DemoAppModule instance) {
    // Throws a NullPointerException if the module returns a null subject.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneBatteryStateSubject());
  }
}
