/*
 * Builds the dependency graph for the terms-of-acceptance screen. A caller gets a Builder, must
 * set a TermsOfAcceptanceModule, may set a ViewModelProviderFactoryModule, and calls build() to
 * get a private component implementation. That implementation wires its Dagger providers once, in
 * its constructor. The state manager and the application configuration are each created lazily and
 * then reused for the life of the component. It hands out the state manager directly, and a
 * ViewModelProvider.Factory backed by a one-entry map from TermsOfAcceptanceViewModel to its
 * provider.
 */
package com.privario.clientremote.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.privario.sabretooth.di.ViewModelProviderFactoryModule;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.service.baidu.termsofacceptance.viewmodel.TermsOfAcceptanceViewModel;
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

@DaggerGenerated
public final class DaggerFlavourTermsOfAcceptanceComponent {
  /**
   * Never instantiated: the class only holds builder() and its nested types.
   */
  private DaggerFlavourTermsOfAcceptanceComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private TermsOfAcceptanceModule termsOfAcceptanceModule;

    private ViewModelProviderFactoryModule viewModelProviderFactoryModule;

    private Builder() {
    }

    public Builder termsOfAcceptanceModule(TermsOfAcceptanceModule termsOfAcceptanceModule) {
      // Rejects null at once, so a bad argument fails here instead of at build().
      this.termsOfAcceptanceModule = Preconditions.checkNotNull(termsOfAcceptanceModule);
      return this;
    }

    public Builder viewModelProviderFactoryModule(ViewModelProviderFactoryModule viewModelProviderFactoryModule) {
      this.viewModelProviderFactoryModule = Preconditions.checkNotNull(viewModelProviderFactoryModule);
      return this;
    }

    public FlavourTermsOfAcceptanceComponent build() {
      // The terms module has no default, so build() throws if termsOfAcceptanceModule was never
      // set.
      Preconditions.checkBuilderRequirement(termsOfAcceptanceModule, TermsOfAcceptanceModule.class);
      // The factory module is optional; when it was not set, a new one is made with its
      // no-argument constructor.
      if (viewModelProviderFactoryModule == null) {
        this.viewModelProviderFactoryModule = new ViewModelProviderFactoryModule();
      }
      return new FlavourTermsOfAcceptanceComponentImpl(termsOfAcceptanceModule, viewModelProviderFactoryModule);
    }
  }

  private static final class FlavourTermsOfAcceptanceComponentImpl implements FlavourTermsOfAcceptanceComponent {
    private final ViewModelProviderFactoryModule viewModelProviderFactoryModule;

    private final FlavourTermsOfAcceptanceComponentImpl flavourTermsOfAcceptanceComponentImpl = this;

    /**
     * Wrapped in DoubleCheck in initialize, so the first get() creates the state manager and later
     * calls reuse it.
     */
    private Provider<TermsOfAcceptanceStateManager> provideTermsOfAcceptanceStateManagerProvider;

    /**
     * Not cached: every get() calls into the terms module again.
     */
    private Provider<Application> provideApplicationProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<ViewModel> provideTermsOfAcceptanceViewModelProvider;

    private FlavourTermsOfAcceptanceComponentImpl(TermsOfAcceptanceModule termsOfAcceptanceModuleParam,
        ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam) {
      // Kept because provideViewModelProviderFactory needs this module on each call, while the
      // terms module is used only inside initialize.
      this.viewModelProviderFactoryModule = viewModelProviderFactoryModuleParam;
      initialize(termsOfAcceptanceModuleParam, viewModelProviderFactoryModuleParam);
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // Only TermsOfAcceptanceViewModel is registered, so the factory built from this map has
      // exactly one entry.
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(TermsOfAcceptanceViewModel.class, provideTermsOfAcceptanceViewModelProvider);
    }

    private void initialize(final TermsOfAcceptanceModule termsOfAcceptanceModuleParam,
        final ViewModelProviderFactoryModule viewModelProviderFactoryModuleParam) {
      // Order matters: the state manager and configuration providers must be assigned before the
      // view model provider, which captures them; reordering would pass nulls into it.
      this.provideTermsOfAcceptanceStateManagerProvider = DoubleCheck.provider(TermsOfAcceptanceModule_ProvideTermsOfAcceptanceStateManagerFactory.create(termsOfAcceptanceModuleParam));
      this.provideApplicationProvider = TermsOfAcceptanceModule_ProvideApplicationFactory.create(termsOfAcceptanceModuleParam);
      // DoubleCheck makes the configuration a single cached instance, so the application provider
      // is consulted only on first use.
      this.provideApplicationConfigurationProvider = DoubleCheck.provider(AppConfigModule_ProvideApplicationConfigurationFactory.create(provideApplicationProvider));
      // Unscoped: each get() builds a new view model through the module, but every one shares the
      // same cached state manager and configuration.
      this.provideTermsOfAcceptanceViewModelProvider = TermsOfAcceptanceModule_ProvideTermsOfAcceptanceViewModelFactory.create(termsOfAcceptanceModuleParam, provideTermsOfAcceptanceStateManagerProvider, provideApplicationConfigurationProvider);
    }

    @Override
    public TermsOfAcceptanceStateManager provideTermsOfAcceptanceStateManager() {
      // Returns the same instance on every call, because the provider is DoubleCheck-wrapped.
      return provideTermsOfAcceptanceStateManagerProvider.get();
    }

    @Override
    public ViewModelProvider.Factory provideViewModelProviderFactory() {
      // Creates a new factory and a new singleton map on each call; only the view model provider
      // inside is shared between them.
      return ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory.provideViewModelProviderFactory(viewModelProviderFactoryModule, mapOfClassOfAndProviderOfViewModel());
    }
  }
}
