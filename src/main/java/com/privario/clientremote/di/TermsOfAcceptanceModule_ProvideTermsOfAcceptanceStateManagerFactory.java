/*
 * Obtains the TermsOfAcceptanceStateManager from a supplied TermsOfAcceptanceModule instance and
 * takes no other inputs. The binding is tagged AppScope, yet get() calls the module method each
 * time, so reusing one manager depends on how the component wraps this factory.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TermsOfAcceptanceModule_ProvideTermsOfAcceptanceStateManagerFactory implements Factory<TermsOfAcceptanceStateManager> {
  // Supplied by whoever assembles the component; it must be non-null before get() runs or the
  // module call fails with a NullPointerException.
  private final TermsOfAcceptanceModule module;

  public TermsOfAcceptanceModule_ProvideTermsOfAcceptanceStateManagerFactory(
      TermsOfAcceptanceModule module) {
    this.module = module;
  }

  @Override
  public TermsOfAcceptanceStateManager get() {
    return provideTermsOfAcceptanceStateManager(module);
  }

  public static TermsOfAcceptanceModule_ProvideTermsOfAcceptanceStateManagerFactory create(
      TermsOfAcceptanceModule module) {
    return new TermsOfAcceptanceModule_ProvideTermsOfAcceptanceStateManagerFactory(module);
  }

  public static TermsOfAcceptanceStateManager provideTermsOfAcceptanceStateManager(
      TermsOfAcceptanceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTermsOfAcceptanceStateManager());
  }
}
