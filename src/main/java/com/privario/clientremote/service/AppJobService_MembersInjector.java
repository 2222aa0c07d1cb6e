/*
 * Fills nine fields of an AppJobService instance from Providers held by this injector. The
 * Providers are stored at construction, either directly or through the static create method, and
 * injectMembers then calls get() on each one and hands the value to a matching static inject
 * method that assigns the field. The static inject methods can also be called alone to set a
 * single field without any Provider. Fields are written in a fixed order, error manager first and
 * push notifications manager last, so if a Provider throws, the fields after it are not assigned
 * by that call.
 */
package com.privario.clientremote.service;

import com.privario.atlas.Atlas;
import com.privario.atlas.notifications.PushNotificationsManager;
import com.privario.cds.Cds;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.notification.PushNotificationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.FirmwareUpdateStateDao;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AppJobService_MembersInjector implements MembersInjector<AppJobService> {
  /**
   * Each Provider below supplies exactly one AppJobService field, and get() is called on them only
   * inside injectMembers.
   */
  private final Provider<ErrorStateManager> errorManagerProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<Cds> cdsProvider;

  /**
   * Supplies the connector for the firmware-update service type, matching the generic type of the
   * serviceConnector field it fills.
   */
  private final Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider;

  private final Provider<FirmwareUpdateStateDao> firmwareUpdateDaoProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<PushNotificationsManager> pushNotificationsManagerProvider;

  /**
   * Only stores the Providers without calling them, so no dependency is obtained until
   * injectMembers runs; nothing is null-checked here, so a null Provider fails only later when its
   * get() is called.
   */
  public AppJobService_MembersInjector(Provider<ErrorStateManager> errorManagerProvider,
      Provider<Atlas> atlasProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<Cds> cdsProvider,
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<FirmwareUpdateStateDao> firmwareUpdateDaoProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<PushNotificationsManager> pushNotificationsManagerProvider) {
    this.errorManagerProvider = errorManagerProvider;
    this.atlasProvider = atlasProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.cdsProvider = cdsProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.firmwareUpdateDaoProvider = firmwareUpdateDaoProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
  }

  /**
   * Passes the nine Providers straight to the constructor in the same order and returns the result
   * typed as MembersInjector<AppJobService>.
   */
  public static MembersInjector<AppJobService> create(
      Provider<ErrorStateManager> errorManagerProvider, Provider<Atlas> atlasProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<Cds> cdsProvider,
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<FirmwareUpdateStateDao> firmwareUpdateDaoProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<PushNotificationsManager> pushNotificationsManagerProvider) {
    return new AppJobService_MembersInjector(errorManagerProvider, atlasProvider, atlasConfigurationManagerProvider, cdsProvider, serviceConnectorProvider, firmwareUpdateDaoProvider, appConfigurationProvider, pushNotificationManagerProvider, pushNotificationsManagerProvider);
  }

  /**
   * The InjectedFieldSignature string names the AppJobService field this method writes; because
   * the assignment is done from outside the class, that field must not be private.
   */
  @InjectedFieldSignature("com.privario.clientremote.service.AppJobService.appConfiguration")
  public static void injectAppConfiguration(AppJobService instance,
      ApplicationConfiguration appConfiguration) {
    // Assigns with no null check, so a null argument replaces whatever value the field held
    // before.
    instance.appConfiguration = appConfiguration;
  }

  @InjectedFieldSignature("com.privario.clientremote.service.AppJobService.atlas")
  public static void injectAtlas(AppJobService instance, Atlas atlas) {
    instance.atlas = atlas;
  }

  @InjectedFieldSignature("com.privario.clientremote.service.AppJobService.atlasConfigurationManager")
  public static void injectAtlasConfigurationManager(AppJobService instance,
      AtlasConfigurationManager atlasConfigurationManager) {
    instance.atlasConfigurationManager = atlasConfigurationManager;
  }

  @InjectedFieldSignature("com.privario.clientremote.service.AppJobService.cds")
  public static void injectCds(AppJobService instance, Cds cds) {
    instance.cds = cds;
  }

  @InjectedFieldSignature("com.privario.clientremote.service.AppJobService.errorManager")
  public static void injectErrorManager(AppJobService instance, ErrorStateManager errorManager) {
    instance.errorManager = errorManager;
  }

  @InjectedFieldSignature("com.privario.clientremote.service.AppJobService.firmwareUpdateDao")
  public static void injectFirmwareUpdateDao(AppJobService instance,
      FirmwareUpdateStateDao firmwareUpdateDao) {
    instance.firmwareUpdateDao = firmwareUpdateDao;
  }

  @InjectedFieldSignature("com.privario.clientremote.service.AppJobService.pushNotificationManager")
  public static void injectPushNotificationManager(AppJobService instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  @InjectedFieldSignature("com.privario.clientremote.service.AppJobService.pushNotificationsManager")
  public static void injectPushNotificationsManager(AppJobService instance,
      PushNotificationsManager pushNotificationsManager) {
    instance.pushNotificationsManager = pushNotificationsManager;
  }

  @InjectedFieldSignature("com.privario.clientremote.service.AppJobService.serviceConnector")
  public static void injectServiceConnector(AppJobService instance,
      BaseSpapiService.Connector<WfuSpapiService> serviceConnector) {
    instance.serviceConnector = serviceConnector;
  }

  /**
   * Reads each Provider anew on every call, so calling this again on the same instance overwrites
   * all nine fields with whatever the Providers return at that time.
   */
  @Override
  public void injectMembers(AppJobService instance) {
    injectErrorManager(instance, errorManagerProvider.get());
    injectAtlas(instance, atlasProvider.get());
    injectAtlasConfigurationManager(instance, atlasConfigurationManagerProvider.get());
    injectCds(instance, cdsProvider.get());
    injectServiceConnector(instance, serviceConnectorProvider.get());
    injectFirmwareUpdateDao(instance, firmwareUpdateDaoProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectPushNotificationsManager(instance, pushNotificationsManagerProvider.get());
  }
}
