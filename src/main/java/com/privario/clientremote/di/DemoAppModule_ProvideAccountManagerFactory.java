/*
 * Supplies AccountManager by calling provideAccountManager() on the held DemoAppModule and
 * null-checking what it returns. No qualifier or scope is recorded and nothing is cached, so each
 * get() calls the module again.
 */
package com.privario.clientremote.di;

import com.privario.account.AccountManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DemoAppModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAccountManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public AccountManager get() {
    return provideAccountManager(module);
  }

  public static DemoAppModule_ProvideAccountManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAccountManagerFactory(module);
  }

  public static AccountManager provideAccountManager(DemoAppModule instance) {
    // A null return from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountManager());
  }
}
