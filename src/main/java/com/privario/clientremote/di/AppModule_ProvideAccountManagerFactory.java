/*
 * Supplies AccountManager by calling provideAccountManager on the AppModule instance passed at
 * construction, with no other dependencies.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AppModule module;

  public AppModule_ProvideAccountManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AccountManager get() {
    return provideAccountManager(module);
  }

  public static AppModule_ProvideAccountManagerFactory create(AppModule module) {
    return new AppModule_ProvideAccountManagerFactory(module);
  }

  public static AccountManager provideAccountManager(AppModule module) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideAccountManager());
  }
}
