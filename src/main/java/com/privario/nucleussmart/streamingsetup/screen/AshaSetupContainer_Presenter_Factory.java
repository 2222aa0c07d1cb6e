/*
 * Builds the Presenter nested in AshaSetupContainer from three dependencies: an onboarding screen
 * resolver, a settings DAO and the Spapi service connector. create stores their providers, and get
 * resolves all three in that order on every call. newInstance passes them to the Presenter
 * constructor, so each get returns a new Presenter.
 */
package com.privario.nucleussmart.streamingsetup.screen;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.nucleussmart.streamingsetup.screen.AshaSetupContainer.Presenter;
import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AshaSetupContainer_Presenter_Factory implements Factory<Presenter> {
  private final Provider<OnboardingScreenResolver> onboardingScreenResolverProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  /**
   * The connector is typed on BaseSpapiService itself, so the binding supplying it must match that
   * exact generic type.
   */
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  public AshaSetupContainer_Presenter_Factory(
      Provider<OnboardingScreenResolver> onboardingScreenResolverProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider) {
    this.onboardingScreenResolverProvider = onboardingScreenResolverProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
  }

  @Override
  public Presenter get() {
    // If a provider throws, the exception escapes get before the Presenter constructor runs, and
    // the providers after it in the list are not resolved.
    return newInstance(onboardingScreenResolverProvider.get(), settingsDaoProvider.get(), serviceConnectorProvider.get());
  }

  public static AshaSetupContainer_Presenter_Factory create(
      Provider<OnboardingScreenResolver> onboardingScreenResolverProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider) {
    return new AshaSetupContainer_Presenter_Factory(onboardingScreenResolverProvider, settingsDaoProvider, serviceConnectorProvider);
  }

  public static Presenter newInstance(OnboardingScreenResolver onboardingScreenResolver,
      SettingsDao settingsDao,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector) {
    return new Presenter(onboardingScreenResolver, settingsDao, serviceConnector);
  }
}
