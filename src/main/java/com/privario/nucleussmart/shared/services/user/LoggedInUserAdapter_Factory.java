/*
 * Builds LoggedInUserAdapter objects around a LoggedInUserManager. create stores the provider, and
 * each get resolves it and passes the manager to newInstance, which calls the constructor.
 */
package com.privario.nucleussmart.shared.services.user;

import com.privario.sabretooth.util.person.LoggedInUserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoggedInUserAdapter_Factory implements Factory<LoggedInUserAdapter> {
  private final Provider<LoggedInUserManager> loggedInUserManagerProvider;

  public LoggedInUserAdapter_Factory(Provider<LoggedInUserManager> loggedInUserManagerProvider) {
    this.loggedInUserManagerProvider = loggedInUserManagerProvider;
  }

  @Override
  public LoggedInUserAdapter get() {
    // The manager is fetched anew on every get rather than cached here, so any sharing of one
    // manager comes from the provider's own binding.
    return newInstance(loggedInUserManagerProvider.get());
  }

  public static LoggedInUserAdapter_Factory create(
      Provider<LoggedInUserManager> loggedInUserManagerProvider) {
    return new LoggedInUserAdapter_Factory(loggedInUserManagerProvider);
  }

  public static LoggedInUserAdapter newInstance(LoggedInUserManager loggedInUserManager) {
    return new LoggedInUserAdapter(loggedInUserManager);
  }
}
