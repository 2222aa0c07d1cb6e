/*
 * Yields ForegroundService.Presenter objects for Dagger. The factory stores four providers
 * (application state observable, configuration manager, HaManager and permission state manager)
 * and, on each get(), resolves them in that order and passes them to the presenter's constructor
 * through newInstance. Calling create is the same as calling the constructor, and newInstance lets
 * a presenter be built from concrete values.
 */
package com.privario.nucleussmart.core.screen.notification;

import com.privario.lego.haapi.HaManager;
import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.model.ApplicationState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Each get() call constructs a separate presenter; nothing is cached between calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ForegroundService_Presenter_Factory implements Factory<ForegroundService.Presenter> {
  // The observable is requested anew from this provider on each get(), so two presenters built by
  // this factory receive whatever the provider returns each time.
  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<PermissionsStateManager> permissionStateManagerProvider;

  public ForegroundService_Presenter_Factory(
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<HaManager> haManagerProvider,
      Provider<PermissionsStateManager> permissionStateManagerProvider) {
    this.applicationStateProvider = applicationStateProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.haManagerProvider = haManagerProvider;
    this.permissionStateManagerProvider = permissionStateManagerProvider;
  }

  // Resolution order follows the field order; if a provider fails, none of the later providers are
  // called and no presenter is created.
  @Override
  public ForegroundService.Presenter get() {
    return newInstance(applicationStateProvider.get(), atlasConfigurationManagerProvider.get(), haManagerProvider.get(), permissionStateManagerProvider.get());
  }

  public static ForegroundService_Presenter_Factory create(
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<HaManager> haManagerProvider,
      Provider<PermissionsStateManager> permissionStateManagerProvider) {
    return new ForegroundService_Presenter_Factory(applicationStateProvider, atlasConfigurationManagerProvider, haManagerProvider, permissionStateManagerProvider);
  }

  // Takes the four dependencies positionally, in the same order as get() passes them.
  public static ForegroundService.Presenter newInstance(
      Observable<ApplicationState> applicationState,
      AtlasConfigurationManager atlasConfigurationManager, HaManager haManager,
      PermissionsStateManager permissionsStateManager) {
    return new ForegroundService.Presenter(applicationState, atlasConfigurationManager, haManager, permissionsStateManager);
  }
}
