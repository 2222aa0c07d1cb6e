/*
 * Builds ProcessorAlertsModal.Presenter objects for dependency injection from ten collaborators
 * held as javax.inject Providers. The constructor and create() only store the providers; get()
 * resolves all ten once, left to right, and hands the results to newInstance, which calls the
 * presenter's constructor. Each call to get() therefore produces a new presenter, and the factory
 * keeps no reference to it.
 */
package com.privario.nucleussmart.controls.screen;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.controls.model.BriefBatteryStatusReader;
import com.privario.nucleussmart.core.data.PrivacySettingsDao;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase;
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * As a Factory, which extends Provider, this object can be injected wherever a
 * Provider<ProcessorAlertsModal.Presenter> is expected.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProcessorAlertsModal_Presenter_Factory implements Factory<ProcessorAlertsModal.Presenter> {
  /**
   * The type argument is part of the binding key, so this needs a binding for
   * Connector<WfuSpapiService> specifically, the same key the home navigation presenter uses.
   */
  private final Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider;

  /**
   * Supplies a BriefBatteryStatusReader, a type that in this package is itself built around a
   * BatteryStatusReader.
   */
  private final Provider<BriefBatteryStatusReader> briefBatteryStatusReaderProvider;

  /**
   * Despite its name, this yields a LoggedInUserManager, which newInstance names
   * loggedInUserManager.
   */
  private final Provider<LoggedInUserManager> loggedInUserProvider;

  /**
   * This NotificationStateDao comes from the sabretooth data package and is a different type from
   * the ClientRemoteNotificationStateDao used by the home navigation presenter.
   */
  private final Provider<NotificationStateDao> notificationStateDaoProvider;

  private final Provider<PrivacySettingsDao> privacySettingsDaoProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<SurveyAccessor> surveyAccessorProvider;

  private final Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateProvider;

  private final Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider;

  /**
   * get() on this returns the DispatcherProvider object itself, which is passed to the presenter
   * unchanged.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Only stores the ten providers; nothing is resolved until get(). All parameter types differ, so
   * reordering them out of step with newInstance fails to compile.
   */
  public ProcessorAlertsModal_Presenter_Factory(
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<BriefBatteryStatusReader> briefBatteryStatusReaderProvider,
      Provider<LoggedInUserManager> loggedInUserProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<PrivacySettingsDao> privacySettingsDaoProvider,
      Provider<HaManager> haManagerProvider, Provider<SurveyAccessor> surveyAccessorProvider,
      Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateProvider,
      Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.briefBatteryStatusReaderProvider = briefBatteryStatusReaderProvider;
    this.loggedInUserProvider = loggedInUserProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.privacySettingsDaoProvider = privacySettingsDaoProvider;
    this.haManagerProvider = haManagerProvider;
    this.surveyAccessorProvider = surveyAccessorProvider;
    this.observeLocationSettingsStateProvider = observeLocationSettingsStateProvider;
    this.isFeatureAvailableUseCaseProvider = isFeatureAvailableUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call constructs a fresh presenter; reuse, if any, has to come from a wrapper around this
   * factory.
   */
  @Override
  public ProcessorAlertsModal.Presenter get() {
    // Arguments are evaluated left to right, so the service connector is resolved first and the
    // dispatcher last; an exception from any provider propagates and no presenter is created.
    return newInstance(serviceConnectorProvider.get(), briefBatteryStatusReaderProvider.get(), loggedInUserProvider.get(), notificationStateDaoProvider.get(), privacySettingsDaoProvider.get(), haManagerProvider.get(), surveyAccessorProvider.get(), observeLocationSettingsStateProvider.get(), isFeatureAvailableUseCaseProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a factory over the same ten providers with
   * none of them called yet.
   */
  public static ProcessorAlertsModal_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<BriefBatteryStatusReader> briefBatteryStatusReaderProvider,
      Provider<LoggedInUserManager> loggedInUserProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<PrivacySettingsDao> privacySettingsDaoProvider,
      Provider<HaManager> haManagerProvider, Provider<SurveyAccessor> surveyAccessorProvider,
      Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateProvider,
      Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new ProcessorAlertsModal_Presenter_Factory(serviceConnectorProvider, briefBatteryStatusReaderProvider, loggedInUserProvider, notificationStateDaoProvider, privacySettingsDaoProvider, haManagerProvider, surveyAccessorProvider, observeLocationSettingsStateProvider, isFeatureAvailableUseCaseProvider, dispatcherProvider);
  }

  /**
   * Builds a presenter directly from resolved objects; get() funnels through here, so this is the
   * only place the presenter's constructor is called from this class.
   */
  public static ProcessorAlertsModal.Presenter newInstance(
      BaseSpapiService.Connector<WfuSpapiService> serviceConnector,
      BriefBatteryStatusReader briefBatteryStatusReader, LoggedInUserManager loggedInUserManager,
      NotificationStateDao notificationStateDao, PrivacySettingsDao privacySettingsDao,
      HaManager haManager, SurveyAccessor surveyAccessor,
      ObserveLocationSettingsStateUseCase observeLocationSettingsState,
      IsFeatureAvailableUseCase isFeatureAvailableUseCase, DispatcherProvider dispatcherProvider) {
    // The constructor of the nested ProcessorAlertsModal.Presenter must take these ten values in
    // exactly this order; each is passed through as received.
    return new ProcessorAlertsModal.Presenter(serviceConnector, briefBatteryStatusReader, loggedInUserManager, notificationStateDao, privacySettingsDao, haManager, surveyAccessor, observeLocationSettingsState, isFeatureAvailableUseCase, dispatcherProvider);
  }
}
