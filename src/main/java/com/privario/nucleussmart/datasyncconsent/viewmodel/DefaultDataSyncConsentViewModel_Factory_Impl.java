/*
 * Adapts DefaultDataSyncConsentViewModel_Factory to the DefaultDataSyncConsentViewModel.Factory
 * interface, so code holding that interface can call create(handle), which forwards to the
 * delegate's get(handle).
 */
package com.privario.nucleussmart.datasyncconsent.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class DefaultDataSyncConsentViewModel_Factory_Impl implements DefaultDataSyncConsentViewModel.Factory {
  private final DefaultDataSyncConsentViewModel_Factory delegateFactory;

  DefaultDataSyncConsentViewModel_Factory_Impl(DefaultDataSyncConsentViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DefaultDataSyncConsentViewModel create(SavedStateHandle handle) {
    return delegateFactory.get(handle);
  }

  /**
   * Both static methods wrap a fresh Impl in InstanceFactory, whose provider hands back that same
   * Impl on every get(). They differ only in returning the javax.inject or the dagger.internal
   * Provider type.
   */
  public static javax.inject.Provider<DefaultDataSyncConsentViewModel.Factory> create(DefaultDataSyncConsentViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DefaultDataSyncConsentViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<DefaultDataSyncConsentViewModel.Factory> createFactoryProvider(
      DefaultDataSyncConsentViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DefaultDataSyncConsentViewModel_Factory_Impl(delegateFactory));
  }
}
