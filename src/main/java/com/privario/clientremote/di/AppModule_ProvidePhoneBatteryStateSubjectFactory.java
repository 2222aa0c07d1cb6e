/*
 * Exposes AppModule's BehaviorSubject of PhoneBatteryState as a Dagger binding, through get() or
 * the static helper, and both paths end in the module method plus a null check. The scope metadata
 * is empty, so the binding is unscoped: this factory asks the module for a subject on every get()
 * and holds no subject itself.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.model.PhoneBatteryState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.subjects.BehaviorSubject;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePhoneBatteryStateSubjectFactory implements Factory<BehaviorSubject<PhoneBatteryState>> {
  private final AppModule module;

  public AppModule_ProvidePhoneBatteryStateSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BehaviorSubject<PhoneBatteryState> get() {
    return providePhoneBatteryStateSubject(module);
  }

  public static AppModule_ProvidePhoneBatteryStateSubjectFactory create(AppModule module) {
    return new AppModule_ProvidePhoneBatteryStateSubjectFactory(module);
  }

  public static BehaviorSubject<PhoneBatteryState> providePhoneBatteryStateSubject(AppModule instance
      ) {
    return Preconditions.checkNotNullFromProvides(instance.providePhoneBatteryStateSubject());
  }
}
