/*
 * Yields Survey.Presenter objects for Dagger. The factory keeps four providers (survey accessor,
 * remote notification state DAO, framework dependency and notification delay provider) and, on
 * every get(), resolves them in that order and passes them to the presenter's constructor via
 * newInstance. The create method builds the factory from the same providers, and newInstance
 * accepts resolved values directly.
 */
package com.privario.nucleussmart.core.screen.notification;

import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds a new presenter on every get() call and keeps no reference to it afterward.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Survey_Presenter_Factory implements Factory<Survey.Presenter> {
  private final Provider<SurveyAccessor> surveyAccessorProvider;

  private final Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  // Provides a SurveyNotificationDelayProvider from this package. The factory only passes it
  // through and never calls it.
  private final Provider<SurveyNotificationDelayProvider> notificationDelayProvider;

  public Survey_Presenter_Factory(Provider<SurveyAccessor> surveyAccessorProvider,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<SurveyNotificationDelayProvider> notificationDelayProvider) {
    this.surveyAccessorProvider = surveyAccessorProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
    this.notificationDelayProvider = notificationDelayProvider;
  }

  // Resolves accessor, DAO, framework dependency and delay provider in order; a failure in an
  // earlier provider skips the later ones.
  @Override
  public Survey.Presenter get() {
    return newInstance(surveyAccessorProvider.get(), notificationStateDaoProvider.get(), frameworkDependencyProvider.get(), notificationDelayProvider.get());
  }

  public static Survey_Presenter_Factory create(Provider<SurveyAccessor> surveyAccessorProvider,
      Provider<ClientRemoteNotificationStateDao> notificationStateDaoProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<SurveyNotificationDelayProvider> notificationDelayProvider) {
    return new Survey_Presenter_Factory(surveyAccessorProvider, notificationStateDaoProvider, frameworkDependencyProvider, notificationDelayProvider);
  }

  // The parameters map one-to-one, in order, onto the presenter constructor's parameters.
  public static Survey.Presenter newInstance(SurveyAccessor surveyAccessor,
      ClientRemoteNotificationStateDao notificationStateDao,
      FrameworkDependency frameworkDependency,
      SurveyNotificationDelayProvider notificationDelayProvider) {
    return new Survey.Presenter(surveyAccessor, notificationStateDao, frameworkDependency, notificationDelayProvider);
  }
}
