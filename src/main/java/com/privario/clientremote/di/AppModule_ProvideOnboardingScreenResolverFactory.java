/*
 * Supplies the app-scoped OnboardingScreenResolver by gathering thirteen dependencies and passing
 * them in one call to AppModule.provideOnboardingScreenResolver. These are the settings, pairing
 * and processor DAOs, account data and manager, SPAPI manager and service connector, OS-settings,
 * permission and location helpers, the notification state DAO, a root ID provider and an account
 * uplift use case. Each is held as a Provider and resolved only when get() runs, so building the
 * factory constructs none of them. The static helper repeats the module call with already-resolved
 * values and throws if the module returns null.
 */
package com.privario.clientremote.di;

import com.privario.account.AccountManager;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase;
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.service.base.location.LocationSettingsUtils;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * AppScope is metadata only; the class keeps no resolver, so each get() builds a new one unless
 * the caller caches it.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideOnboardingScreenResolverFactory implements Factory<OnboardingScreenResolver> {
  // Module whose provideOnboardingScreenResolver method does the real construction; if it is null,
  // get() fails with NullPointerException when the method is invoked.
  private final AppModule module;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<PairingDao> pairingDaoProvider;

  private final Provider<ProcessorDao> processorDaoProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  // The generic argument must match the serviceConnector parameter of
  // provideOnboardingScreenResolver, since the unwrapped value is passed straight to it.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<OsSettingsStateObservable> osSettingsStateObservableProvider;

  private final Provider<PermissionsStateManager> permissionsStateManagerProvider;

  private final Provider<LocationSettingsUtils> locationSettingsProvider;

  private final Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider;

  // A Provider wrapping a RootIdProvider; get() calls it once per build and passes the unwrapped
  // RootIdProvider to the module.
  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider;

  // Only stores the references, in the same order as the module method's parameters; no provider
  // is called here, so expensive dependencies are not touched until get().
  public AppModule_ProvideOnboardingScreenResolverFactory(AppModule module,
      Provider<SettingsDao> settingsDaoProvider, Provider<PairingDao> pairingDaoProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<PermissionsStateManager> permissionsStateManagerProvider,
      Provider<LocationSettingsUtils> locationSettingsProvider,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider) {
    this.module = module;
    this.settingsDaoProvider = settingsDaoProvider;
    this.pairingDaoProvider = pairingDaoProvider;
    this.processorDaoProvider = processorDaoProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.osSettingsStateObservableProvider = osSettingsStateObservableProvider;
    this.permissionsStateManagerProvider = permissionsStateManagerProvider;
    this.locationSettingsProvider = locationSettingsProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.rootIdProvider = rootIdProvider;
    this.checkAccountUpliftProvider = checkAccountUpliftProvider;
  }

  @Override
  public OnboardingScreenResolver get() {
    // Java evaluates arguments left to right, so the providers run in field order, settings DAO
    // first and uplift use case last; if the fifth one, the account manager, throws, the remaining
    // eight are never called and the module method is not reached.
    return provideOnboardingScreenResolver(module, settingsDaoProvider.get(), pairingDaoProvider.get(), processorDaoProvider.get(), atlasAccountDaoProvider.get(), accountManagerProvider.get(), spapiManagerProvider.get(), serviceConnectorProvider.get(), osSettingsStateObservableProvider.get(), permissionsStateManagerProvider.get(), locationSettingsProvider.get(), notificationStateDaoProvider.get(), rootIdProvider.get(), checkAccountUpliftProvider.get());
  }

  public static AppModule_ProvideOnboardingScreenResolverFactory create(AppModule module,
      Provider<SettingsDao> settingsDaoProvider, Provider<PairingDao> pairingDaoProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<PermissionsStateManager> permissionsStateManagerProvider,
      Provider<LocationSettingsUtils> locationSettingsProvider,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider) {
    // Equivalent to the constructor, with the module first and the thirteen providers following in
    // field order.
    return new AppModule_ProvideOnboardingScreenResolverFactory(module, settingsDaoProvider, pairingDaoProvider, processorDaoProvider, atlasAccountDaoProvider, accountManagerProvider, spapiManagerProvider, serviceConnectorProvider, osSettingsStateObservableProvider, permissionsStateManagerProvider, locationSettingsProvider, notificationStateDaoProvider, rootIdProvider, checkAccountUpliftProvider);
  }

  public static OnboardingScreenResolver provideOnboardingScreenResolver(AppModule instance,
      SettingsDao settingsDao, PairingDao pairingDao, ProcessorDao processorDao,
      AtlasAccountDao atlasAccountDao, AccountManager accountManager, SpapiManager spapiManager,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      OsSettingsStateObservable osSettingsStateObservable,
      PermissionsStateManager permissionsStateManager, LocationSettingsUtils locationSettingsUtils,
      ClientRemoteNotificationStateDao notificationStateDao, RootIdProvider rootIdProvider,
      CheckAccountUpliftUseCase checkAccountUpliftUseCase) {
    // A null resolver from the module is turned into a NullPointerException here instead of
    // surfacing later at a use site; callers that already hold all thirteen values can call this
    // helper directly and skip the providers.
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingScreenResolver(settingsDao, pairingDao, processorDao, atlasAccountDao, accountManager, spapiManager, serviceConnector, osSettingsStateObservable, permissionsStateManager, locationSettingsUtils, notificationStateDao, rootIdProvider, checkAccountUpliftUseCase));
  }
}
