/*
 * Builds the hearing-aid setup ViewModel from a HearingAidStateDao by calling
 * ControlsViewModelModule's static provider method. The DAO comes from a provider that is resolved
 * on every get call, and the result is returned under the general ViewModel type.
 */
package com.privario.nucleussmart.controls.di;

import androidx.lifecycle.ViewModel;

import com.privario.sabretooth.data.HearingAidStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory implements Factory<ViewModel> {
  private final Provider<HearingAidStateDao> hearingAidStateDaoProvider;

  public ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory(
      Provider<HearingAidStateDao> hearingAidStateDaoProvider) {
    this.hearingAidStateDaoProvider = hearingAidStateDaoProvider;
  }

  @Override
  public ViewModel get() {
    // The DAO is looked up here, at request time, not when the factory is created.
    return provideSetUpHearingAidViewModel(hearingAidStateDaoProvider.get());
  }

  public static ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory create(
      Provider<HearingAidStateDao> hearingAidStateDaoProvider) {
    return new ControlsViewModelModule_ProvideSetUpHearingAidViewModelFactory(hearingAidStateDaoProvider);
  }

  public static ViewModel provideSetUpHearingAidViewModel(HearingAidStateDao hearingAidStateDao) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ControlsViewModelModule.provideSetUpHearingAidViewModel(hearingAidStateDao));
  }
}
