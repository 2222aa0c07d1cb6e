/*
 * Exposes the Application returned by a TermsOfAcceptanceModule instance to Dagger. Unlike the
 * provider-based factories, this one receives the module object itself at construction and keeps
 * it, and every get() asks that module again. The binding is unscoped and unqualified, and a null
 * return throws NullPointerException.
 */
package com.privario.clientremote.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TermsOfAcceptanceModule_ProvideApplicationFactory implements Factory<Application> {
  private final TermsOfAcceptanceModule module;

  public TermsOfAcceptanceModule_ProvideApplicationFactory(TermsOfAcceptanceModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static TermsOfAcceptanceModule_ProvideApplicationFactory create(
      TermsOfAcceptanceModule module) {
    return new TermsOfAcceptanceModule_ProvideApplicationFactory(module);
  }

  public static Application provideApplication(TermsOfAcceptanceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
