/*
 * Supplies WfuNotificationModal.Presenter objects from a WfuNotificationStateDao and a connector
 * typed to WfuSpapiService rather than BaseSpapiService. get() resolves both providers and passes
 * them through newInstance to the presenter constructor, creating a new presenter on each call.
 */
package com.privario.nucleussmart.controls.screen.notification;

import com.privario.sabretooth.connection.BaseSpapiService.Connector;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.WfuNotificationStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WfuNotificationModal_Presenter_Factory implements Factory<WfuNotificationModal.Presenter> {
  private final Provider<WfuNotificationStateDao> notificationDaoProvider;

  /**
   * The connector's type parameter is WfuSpapiService, and generics are invariant, so a
   * Connector<BaseSpapiService> binding cannot satisfy this provider.
   */
  private final Provider<Connector<WfuSpapiService>> serviceConnectorProvider;

  public WfuNotificationModal_Presenter_Factory(
      Provider<WfuNotificationStateDao> notificationDaoProvider,
      Provider<Connector<WfuSpapiService>> serviceConnectorProvider) {
    this.notificationDaoProvider = notificationDaoProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
  }

  @Override
  public WfuNotificationModal.Presenter get() {
    // Resolution follows argument order, with the DAO first and then the connector. An exception
    // from the first provider skips the second.
    return newInstance(notificationDaoProvider.get(), serviceConnectorProvider.get());
  }

  public static WfuNotificationModal_Presenter_Factory create(
      Provider<WfuNotificationStateDao> notificationDaoProvider,
      Provider<Connector<WfuSpapiService>> serviceConnectorProvider) {
    return new WfuNotificationModal_Presenter_Factory(notificationDaoProvider, serviceConnectorProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies.
   */
  public static WfuNotificationModal.Presenter newInstance(
      WfuNotificationStateDao notificationDao, Connector<WfuSpapiService> serviceConnector) {
    return new WfuNotificationModal.Presenter(notificationDao, serviceConnector);
  }
}
