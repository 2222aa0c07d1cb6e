/*
 * Fills the viewModelFactory field of an existing DataSyncConsentFragment. injectMembers takes a
 * DataSyncConsentViewModel.Factory from the stored provider and delegates to the static
 * injectViewModelFactory, which assigns the field directly, so the field must be reachable from
 * this package.
 */
package com.privario.nucleussmart.datasyncconsent.ui.fragment;

import com.privario.nucleussmart.datasyncconsent.viewmodel.DataSyncConsentViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DataSyncConsentFragment_MembersInjector implements MembersInjector<DataSyncConsentFragment> {
  private final Provider<DataSyncConsentViewModel.Factory> viewModelFactoryProvider;

  public DataSyncConsentFragment_MembersInjector(
      Provider<DataSyncConsentViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DataSyncConsentFragment> create(
      Provider<DataSyncConsentViewModel.Factory> viewModelFactoryProvider) {
    return new DataSyncConsentFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DataSyncConsentFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation names the fully qualified field this method writes. Until this runs, the
   * fragment's viewModelFactory holds no injected value, so injection has to happen before any
   * fragment code reads it.
   */
  @InjectedFieldSignature("com.privario.nucleussmart.datasyncconsent.ui.fragment.DataSyncConsentFragment.viewModelFactory")
  public static void injectViewModelFactory(DataSyncConsentFragment instance,
      DataSyncConsentViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
