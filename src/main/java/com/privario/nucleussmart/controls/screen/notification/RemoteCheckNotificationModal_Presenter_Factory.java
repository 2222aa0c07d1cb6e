/*
 * Gives Dagger RemoteCheckNotificationModal.Presenter objects built from a NotificationStateDao
 * and a LoggedInUserManager. get() resolves both stored providers and forwards the values through
 * newInstance to the presenter constructor, which gives a new presenter per call.
 */
package com.privario.nucleussmart.controls.screen.notification;

import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.util.person.LoggedInUserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteCheckNotificationModal_Presenter_Factory implements Factory<RemoteCheckNotificationModal.Presenter> {
  private final Provider<NotificationStateDao> notificationStateDaoProvider;

  /**
   * Despite its name, this provider yields the LoggedInUserManager, which newInstance passes on as
   * loggedInUserManager.
   */
  private final Provider<LoggedInUserManager> loggedInUserProvider;

  public RemoteCheckNotificationModal_Presenter_Factory(
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<LoggedInUserManager> loggedInUserProvider) {
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.loggedInUserProvider = loggedInUserProvider;
  }

  @Override
  public RemoteCheckNotificationModal.Presenter get() {
    // The DAO provider is asked first, so if it throws, the user manager provider is never called.
    return newInstance(notificationStateDaoProvider.get(), loggedInUserProvider.get());
  }

  public static RemoteCheckNotificationModal_Presenter_Factory create(
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<LoggedInUserManager> loggedInUserProvider) {
    return new RemoteCheckNotificationModal_Presenter_Factory(notificationStateDaoProvider, loggedInUserProvider);
  }

  /**
   * Lets a caller that already has both instances build the presenter without any providers.
   */
  public static RemoteCheckNotificationModal.Presenter newInstance(
      NotificationStateDao notificationStateDao, LoggedInUserManager loggedInUserManager) {
    return new RemoteCheckNotificationModal.Presenter(notificationStateDao, loggedInUserManager);
  }
}
