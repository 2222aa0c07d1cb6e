/*
 * Supplies a RootIdProvider by reading one from rootIdProvider, passing it through the static
 * DefaultBuildRealAndDemoModule.provideRootIdProvider, and null-checking the result.
 */
package com.privario.clientremote.di;

import com.privario.cds.RootIdProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory implements Factory<RootIdProvider> {
  private final Provider<RootIdProvider> rootIdProvider;

  public DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory(
      Provider<RootIdProvider> rootIdProvider) {
    this.rootIdProvider = rootIdProvider;
  }

  @Override
  public RootIdProvider get() {
    return provideRootIdProvider(rootIdProvider.get());
  }

  /**
   * Same as the constructor: both store the given Provider without checking it, so a null argument
   * only fails when get() dereferences it.
   */
  public static DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory create(
      Provider<RootIdProvider> rootIdProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideRootIdProviderFactory(rootIdProvider);
  }

  public static RootIdProvider provideRootIdProvider(RootIdProvider rootIdProvider) {
    // Non-null guard that throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.provideRootIdProvider(rootIdProvider));
  }
}
