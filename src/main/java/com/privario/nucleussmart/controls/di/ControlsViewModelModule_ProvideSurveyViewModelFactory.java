/*
 * Builds the survey ViewModel from a SurveyAccessor through ControlsViewModelModule's static
 * provider method. The accessor provider is resolved on every get call, and the ViewModel is
 * returned under the general ViewModel type.
 */
package com.privario.nucleussmart.controls.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.core.manager.SurveyAccessor;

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
public final class ControlsViewModelModule_ProvideSurveyViewModelFactory implements Factory<ViewModel> {
  private final Provider<SurveyAccessor> surveyAccessorProvider;

  public ControlsViewModelModule_ProvideSurveyViewModelFactory(
      Provider<SurveyAccessor> surveyAccessorProvider) {
    this.surveyAccessorProvider = surveyAccessorProvider;
  }

  @Override
  public ViewModel get() {
    // The accessor is fetched only when a ViewModel is requested.
    return provideSurveyViewModel(surveyAccessorProvider.get());
  }

  public static ControlsViewModelModule_ProvideSurveyViewModelFactory create(
      Provider<SurveyAccessor> surveyAccessorProvider) {
    return new ControlsViewModelModule_ProvideSurveyViewModelFactory(surveyAccessorProvider);
  }

  public static ViewModel provideSurveyViewModel(SurveyAccessor surveyAccessor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ControlsViewModelModule.provideSurveyViewModel(surveyAccessor));
  }
}
