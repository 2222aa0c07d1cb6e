/*
 * Supplies the OnboardingScreenResolver binding by calling DemoAppModule's no-argument
 * provideOnboardingScreenResolver each time get() runs.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The AppScope entry in ScopeMetadata only records the binding's scope. This class keeps no
 * instance and calls the module again on every get().
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideOnboardingScreenResolverFactory implements Factory<OnboardingScreenResolver> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideOnboardingScreenResolverFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public OnboardingScreenResolver get() {
    return provideOnboardingScreenResolver(module);
  }

  public static DemoAppModule_ProvideOnboardingScreenResolverFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideOnboardingScreenResolverFactory(module);
  }

  // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
  // rather than handing null to the object graph.
  public static OnboardingScreenResolver provideOnboardingScreenResolver(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingScreenResolver());
  }
}
