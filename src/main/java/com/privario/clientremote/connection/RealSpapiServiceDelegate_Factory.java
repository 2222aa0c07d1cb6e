/*
 * Builds RealSpapiServiceDelegate instances for Dagger by implementing its Factory interface over
 * 21 javax.inject.Provider references, one for each constructor argument of the delegate. The
 * constructor or the static create method stores the providers, and nothing is asked of them until
 * get() runs. get() then asks each provider for a value and hands the results, in constructor
 * order, to newInstance, which calls the delegate's constructor. The factory keeps no other state
 * and caches nothing, so each get() call builds a new delegate. Whether dependencies are shared
 * between those delegates depends on what each provider returns.
 */
package com.privario.clientremote.connection;

import android.content.Context;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.nucleussmart.core.model.ErrorState;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.connection.PermissionsStateManager;
import com.privario.sabretooth.connection.SpapiConnectors;
import com.privario.sabretooth.data.ProcessorDao;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.manager.ProcessorOperationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.model.PhoneBatteryState;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.spapi.SpapiManager;
import com.privario.wfu.WfuReminderDelay;
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger;
import com.privario.wfu.data.FirmwareUpdateStateDao;
import com.privario.wfu.data.WfuNotificationStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Provider;

/**
 * Empty ScopeMetadata and QualifierMetadata record that the delegate has no scope annotation and
 * that none of its constructor parameters carries a qualifier, so each dependency is matched by
 * type alone.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RealSpapiServiceDelegate_Factory implements Factory<RealSpapiServiceDelegate> {
  // Supplies the application Context that becomes the delegate's first constructor argument; like
  // every field here it is final and is set once by the constructor.
  private final Provider<Context> appContextProvider;

  private final Provider<SpapiConnectors> spapiConnectorsProvider;

  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  // Yields a Subject, so the delegate receives a stream it can both push ErrorState values into
  // and subscribe to, rather than a read-only Observable.
  private final Provider<Subject<ErrorState>> errorStateSubjectProvider;

  // Yields a plain Observable, so the delegate can only observe ApplicationState values through it
  // and cannot emit them.
  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  private final Provider<DeviceLocationPort> deviceLocationPortProvider;

  private final Provider<ProcessorDao> processorDaoProvider;

  private final Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider;

  private final Provider<PermissionsStateManager> permissionsManagerProvider;

  private final Provider<WfuNotificationStateDao> notificationStateDaoProvider;

  private final Provider<WfuReminderDelay> wfuReminderProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  private final Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  // A BehaviorSubject replays its latest PhoneBatteryState to each new subscriber, so a subscriber
  // that arrives after a value was emitted still receives the most recent one.
  private final Provider<BehaviorSubject<PhoneBatteryState>> phoneBatteryStateProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<DataLogConnector> dataLogConnectorProvider;

  private final Provider<ProcessorOperationManager> operationManagerProvider;

  private final Provider<HaManager> hearingAidManagerProvider;

  // Kept apart from analyticsLoggerProvider because the two loggers are different types, so the
  // delegate receives both a FirmwareUpdateAnalyticsLogger and a NucleusSmartAnalyticsLogger.
  private final Provider<FirmwareUpdateAnalyticsLogger> firmwareAnalyticsLoggerProvider;

  // Only stores the providers, and no argument is null-checked. A null provider goes unnoticed
  // until get() dereferences it and throws NullPointerException.
  public RealSpapiServiceDelegate_Factory(Provider<Context> appContextProvider,
      Provider<SpapiConnectors> spapiConnectorsProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Subject<ErrorState>> errorStateSubjectProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<DeviceLocationPort> deviceLocationPortProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider,
      Provider<PermissionsStateManager> permissionsManagerProvider,
      Provider<WfuNotificationStateDao> notificationStateDaoProvider,
      Provider<WfuReminderDelay> wfuReminderProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<BehaviorSubject<PhoneBatteryState>> phoneBatteryStateProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<DataLogConnector> dataLogConnectorProvider,
      Provider<ProcessorOperationManager> operationManagerProvider,
      Provider<HaManager> hearingAidManagerProvider,
      Provider<FirmwareUpdateAnalyticsLogger> firmwareAnalyticsLoggerProvider) {
    this.appContextProvider = appContextProvider;
    this.spapiConnectorsProvider = spapiConnectorsProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.errorStateSubjectProvider = errorStateSubjectProvider;
    this.applicationStateProvider = applicationStateProvider;
    this.deviceLocationPortProvider = deviceLocationPortProvider;
    this.processorDaoProvider = processorDaoProvider;
    this.firmwareUpdateStateDaoProvider = firmwareUpdateStateDaoProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.wfuReminderProvider = wfuReminderProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
    this.filesystemAccessDelegateProvider = filesystemAccessDelegateProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.phoneBatteryStateProvider = phoneBatteryStateProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.dataLogConnectorProvider = dataLogConnectorProvider;
    this.operationManagerProvider = operationManagerProvider;
    this.hearingAidManagerProvider = hearingAidManagerProvider;
    this.firmwareAnalyticsLoggerProvider = firmwareAnalyticsLoggerProvider;
  }

  // Resolves all 21 dependencies on every call and builds a fresh delegate; this class reuses
  // nothing from an earlier call.
  @Override
  public RealSpapiServiceDelegate get() {
    // Java evaluates these arguments left to right, so the providers are queried from
    // appContextProvider through firmwareAnalyticsLoggerProvider in that order. If one throws, the
    // later ones are never queried and no delegate is built. Every parameter of newInstance has a
    // distinct type, so swapping two arguments would fail to compile rather than miswire the
    // delegate.
    return newInstance(appContextProvider.get(), spapiConnectorsProvider.get(), analyticsLoggerProvider.get(), appConfigurationProvider.get(), errorStateSubjectProvider.get(), applicationStateProvider.get(), deviceLocationPortProvider.get(), processorDaoProvider.get(), firmwareUpdateStateDaoProvider.get(), permissionsManagerProvider.get(), notificationStateDaoProvider.get(), wfuReminderProvider.get(), frameworkDependencyProvider.get(), filesystemAccessDelegateProvider.get(), spapiManagerProvider.get(), phoneBatteryStateProvider.get(), atlasConfigurationManagerProvider.get(), dataLogConnectorProvider.get(), operationManagerProvider.get(), hearingAidManagerProvider.get(), firmwareAnalyticsLoggerProvider.get());
  }

  // Static entry point for wiring the factory into a component. It takes the providers in exactly
  // the constructor's order and only forwards them, adding no checks or caching of its own.
  public static RealSpapiServiceDelegate_Factory create(Provider<Context> appContextProvider,
      Provider<SpapiConnectors> spapiConnectorsProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Subject<ErrorState>> errorStateSubjectProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<DeviceLocationPort> deviceLocationPortProvider,
      Provider<ProcessorDao> processorDaoProvider,
      Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider,
      Provider<PermissionsStateManager> permissionsManagerProvider,
      Provider<WfuNotificationStateDao> notificationStateDaoProvider,
      Provider<WfuReminderDelay> wfuReminderProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<BehaviorSubject<PhoneBatteryState>> phoneBatteryStateProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<DataLogConnector> dataLogConnectorProvider,
      Provider<ProcessorOperationManager> operationManagerProvider,
      Provider<HaManager> hearingAidManagerProvider,
      Provider<FirmwareUpdateAnalyticsLogger> firmwareAnalyticsLoggerProvider) {
    return new RealSpapiServiceDelegate_Factory(appContextProvider, spapiConnectorsProvider, analyticsLoggerProvider, appConfigurationProvider, errorStateSubjectProvider, applicationStateProvider, deviceLocationPortProvider, processorDaoProvider, firmwareUpdateStateDaoProvider, permissionsManagerProvider, notificationStateDaoProvider, wfuReminderProvider, frameworkDependencyProvider, filesystemAccessDelegateProvider, spapiManagerProvider, phoneBatteryStateProvider, atlasConfigurationManagerProvider, dataLogConnectorProvider, operationManagerProvider, hearingAidManagerProvider, firmwareAnalyticsLoggerProvider);
  }

  // Builds a delegate from values that are already resolved, so callers holding those values need
  // no providers. get() also goes through here, so both paths share the single constructor call.
  public static RealSpapiServiceDelegate newInstance(Context appContext,
      SpapiConnectors spapiConnectors, NucleusSmartAnalyticsLogger analyticsLogger,
      ApplicationConfiguration appConfiguration, Subject<ErrorState> errorStateSubject,
      Observable<ApplicationState> applicationState, DeviceLocationPort deviceLocationPort,
      ProcessorDao processorDao, FirmwareUpdateStateDao firmwareUpdateStateDao,
      PermissionsStateManager permissionsManager, WfuNotificationStateDao notificationStateDao,
      WfuReminderDelay wfuReminder, FrameworkDependency frameworkDependency,
      FilesystemAccessDelegate filesystemAccessDelegate, SpapiManager spapiManager,
      BehaviorSubject<PhoneBatteryState> phoneBatteryStateSubject,
      AtlasConfigurationManager atlasConfigurationManager, DataLogConnector dataLogConnector,
      ProcessorOperationManager operationManager, HaManager hearingAidManager,
      FirmwareUpdateAnalyticsLogger firmwareAnalyticsLogger) {
    // Arguments pass through unchanged; phoneBatteryStateSubject is the value that
    // phoneBatteryStateProvider supplied in get().
    return new RealSpapiServiceDelegate(appContext, spapiConnectors, analyticsLogger, appConfiguration, errorStateSubject, applicationState, deviceLocationPort, processorDao, firmwareUpdateStateDao, permissionsManager, notificationStateDao, wfuReminder, frameworkDependency, filesystemAccessDelegate, spapiManager, phoneBatteryStateSubject, atlasConfigurationManager, dataLogConnector, operationManager, hearingAidManager, firmwareAnalyticsLogger);
  }
}
