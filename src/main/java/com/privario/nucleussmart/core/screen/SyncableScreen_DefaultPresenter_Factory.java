/*
 * Supplies Dagger with SyncableScreen.DefaultPresenter objects. It stores a connector provider and
 * a SpapiManager provider, resolves both on each get(), and forwards them to the presenter's
 * constructor through newInstance. The static create method and the constructor are
 * interchangeable ways to build the factory.
 */
package com.privario.nucleussmart.core.screen;

import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class SyncableScreen_DefaultPresenter_Factory implements Factory<SyncableScreen.DefaultPresenter> {
  // The connector is typed to the base service here, unlike the connectors in the sibling
  // factories, which are typed to a subtype.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  public SyncableScreen_DefaultPresenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SpapiManager> spapiManagerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.spapiManagerProvider = spapiManagerProvider;
  }

  // The connector is resolved before the manager; each call builds a new presenter, so callers
  // that need one shared instance must hold on to it.
  @Override
  public SyncableScreen.DefaultPresenter get() {
    return newInstance(serviceConnectorProvider.get(), spapiManagerProvider.get());
  }

  public static SyncableScreen_DefaultPresenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SpapiManager> spapiManagerProvider) {
    return new SyncableScreen_DefaultPresenter_Factory(serviceConnectorProvider, spapiManagerProvider);
  }

  // Usable without any providers, for example to build a presenter by hand with chosen arguments.
  public static SyncableScreen.DefaultPresenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, SpapiManager spapiManager) {
    return new SyncableScreen.DefaultPresenter(serviceConnector, spapiManager);
  }
}
