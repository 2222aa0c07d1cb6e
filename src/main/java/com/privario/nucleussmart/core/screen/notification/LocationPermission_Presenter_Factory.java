/*
 * Assembles LocationPermission.Presenter objects for Dagger from five providers: a base-service
 * connector, a permissions state manager, a settings DAO, an interval provider for the
 * missing-location-permission notification, and a FrameworkDependency. Each get() call resolves
 * all five in that order and passes them to newInstance, which calls the presenter's constructor.
 * The create method is a static alias for the constructor. newInstance lets callers supply
 * concrete values, for example to build a presenter by hand.
 */
package com.privario.nucleussmart.core.screen.notification;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.PermissionsStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The factory is immutable once built, because all five provider fields are final and set only by
 * the constructor.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationPermission_Presenter_Factory implements Factory<LocationPermission.Presenter> {
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<PermissionsStateManager> permissionsStateManagerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  // Holds a javax.inject Provider of a type that is itself named as a provider. get() calls
  // Provider.get() once to obtain that object, and the object is passed to the presenter as is.
  private final Provider<LocationPermissionMissingNotificationIntervalProvider> locationPermissionMissingNotificationIntervalProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  public LocationPermission_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<PermissionsStateManager> permissionsStateManagerProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<LocationPermissionMissingNotificationIntervalProvider> locationPermissionMissingNotificationIntervalProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.permissionsStateManagerProvider = permissionsStateManagerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.locationPermissionMissingNotificationIntervalProvider = locationPermissionMissingNotificationIntervalProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
  }

  // Resolves connector, permissions manager, settings DAO, interval provider and framework
  // dependency, in that order. Two calls give two presenters, although they may share dependencies
  // if the providers return the same objects.
  @Override
  public LocationPermission.Presenter get() {
    return newInstance(serviceConnectorProvider.get(), permissionsStateManagerProvider.get(), settingsDaoProvider.get(), locationPermissionMissingNotificationIntervalProvider.get(), frameworkDependencyProvider.get());
  }

  public static LocationPermission_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<PermissionsStateManager> permissionsStateManagerProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<LocationPermissionMissingNotificationIntervalProvider> locationPermissionMissingNotificationIntervalProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    return new LocationPermission_Presenter_Factory(serviceConnectorProvider, permissionsStateManagerProvider, settingsDaoProvider, locationPermissionMissingNotificationIntervalProvider, frameworkDependencyProvider);
  }

  // The five parameters match the presenter constructor positionally; keep them in step when the
  // constructor changes.
  public static LocationPermission.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      PermissionsStateManager permissionsStateManager, SettingsDao settingsDao,
      LocationPermissionMissingNotificationIntervalProvider locationPermissionMissingNotificationIntervalProvider,
      FrameworkDependency frameworkDependency) {
    return new LocationPermission.Presenter(serviceConnector, permissionsStateManager, settingsDao, locationPermissionMissingNotificationIntervalProvider, frameworkDependency);
  }
}
