/*
 * Supplies a FrameworkDependency by routing one taken from another provider through the static
 * DefaultBuildRealAndDemoModule.provideFrameworkDependency. get() pulls the input, hands it to the
 * module, and rejects a null result. The qualifier metadata records a javax.inject.Named qualifier
 * for this binding.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory implements Factory<FrameworkDependency> {
  /**
   * Queried on every get(), so each request resolves the incoming FrameworkDependency again.
   */
  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  public DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory(
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    this.frameworkDependencyProvider = frameworkDependencyProvider;
  }

  @Override
  public FrameworkDependency get() {
    return provideFrameworkDependency(frameworkDependencyProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory create(
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideFrameworkDependencyFactory(frameworkDependencyProvider);
  }

  public static FrameworkDependency provideFrameworkDependency(
      FrameworkDependency frameworkDependency) {
    // The value returned is whatever the module method gives back for its argument, after a null
    // check.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.provideFrameworkDependency(frameworkDependency));
  }
}
