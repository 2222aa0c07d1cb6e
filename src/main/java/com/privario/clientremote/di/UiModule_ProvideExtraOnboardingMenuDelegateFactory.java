/*
 * Supplies an ExtraOnboardingMenuDelegate created by a UiModule instance from an Android Context.
 * Construction only stores the module and the Context provider; the Context is resolved at each
 * get() call and passed to the module method. The binding has no scope or qualifier, so each
 * request produces a fresh call into the module.
 */
package com.privario.clientremote.di;

import android.content.Context;

import com.privario.nucleussmart.onboarding.ui.menu.ExtraOnboardingMenuDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UiModule_ProvideExtraOnboardingMenuDelegateFactory implements Factory<ExtraOnboardingMenuDelegate> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public UiModule_ProvideExtraOnboardingMenuDelegateFactory(UiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExtraOnboardingMenuDelegate get() {
    return provideExtraOnboardingMenuDelegate(module, contextProvider.get());
  }

  public static UiModule_ProvideExtraOnboardingMenuDelegateFactory create(UiModule module,
      Provider<Context> contextProvider) {
    return new UiModule_ProvideExtraOnboardingMenuDelegateFactory(module, contextProvider);
  }

  // Callers that already hold a Context can use this directly; a null delegate from the module
  // raises NullPointerException.
  public static ExtraOnboardingMenuDelegate provideExtraOnboardingMenuDelegate(UiModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideExtraOnboardingMenuDelegate(context));
  }
}
