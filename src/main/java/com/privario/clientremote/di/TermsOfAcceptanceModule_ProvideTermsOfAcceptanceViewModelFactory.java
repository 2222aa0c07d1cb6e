/*
 * Creates the terms-of-acceptance ViewModel, typed only as ViewModel, from a
 * TermsOfAcceptanceStateManager and an ApplicationConfiguration. Both inputs are held as providers
 * and resolved inside get(), state manager first and then configuration, before the module
 * instance builds the view model. The binding has no scope, so each get() makes a fresh module
 * call, and consumers see only the base ViewModel type.
 */
package com.privario.clientremote.di;

import androidx.lifecycle.ViewModel;

import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TermsOfAcceptanceModule_ProvideTermsOfAcceptanceViewModelFactory implements Factory<ViewModel> {
  private final TermsOfAcceptanceModule module;

  // Resolved on each get() call, ahead of the configuration provider.
  private final Provider<TermsOfAcceptanceStateManager> termsOfAcceptanceProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  public TermsOfAcceptanceModule_ProvideTermsOfAcceptanceViewModelFactory(TermsOfAcceptanceModule module,
      Provider<TermsOfAcceptanceStateManager> termsOfAcceptanceProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    this.module = module;
    this.termsOfAcceptanceProvider = termsOfAcceptanceProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public ViewModel get() {
    return provideTermsOfAcceptanceViewModel(module, termsOfAcceptanceProvider.get(), applicationConfigurationProvider.get());
  }

  public static TermsOfAcceptanceModule_ProvideTermsOfAcceptanceViewModelFactory create(
      TermsOfAcceptanceModule module,
      Provider<TermsOfAcceptanceStateManager> termsOfAcceptanceProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    return new TermsOfAcceptanceModule_ProvideTermsOfAcceptanceViewModelFactory(module, termsOfAcceptanceProvider, applicationConfigurationProvider);
  }

  // Used when the caller already holds both dependencies: it skips the providers and only adds the
  // non-null check on the module's result, turning a null into a NullPointerException.
  public static ViewModel provideTermsOfAcceptanceViewModel(TermsOfAcceptanceModule instance,
      TermsOfAcceptanceStateManager termsOfAcceptance,
      ApplicationConfiguration applicationConfiguration) {
    return Preconditions.checkNotNullFromProvides(instance.provideTermsOfAcceptanceViewModel(termsOfAcceptance, applicationConfiguration));
  }
}
