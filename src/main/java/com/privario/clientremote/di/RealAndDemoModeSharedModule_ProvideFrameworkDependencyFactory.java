/*
 * Supplies FrameworkDependency from RealAndDemoModeSharedModule.INSTANCE with no inputs; the
 * result is null-checked and not cached here.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealAndDemoModeSharedModule_ProvideFrameworkDependencyFactory implements Factory<FrameworkDependency> {
  @Override
  public FrameworkDependency get() {
    return provideFrameworkDependency();
  }

  public static RealAndDemoModeSharedModule_ProvideFrameworkDependencyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FrameworkDependency provideFrameworkDependency() {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideFrameworkDependency());
  }

  // Lazily holds the one stateless factory, created on the first create() call through ordinary
  // class initialization.
  private static final class InstanceHolder {
    private static final RealAndDemoModeSharedModule_ProvideFrameworkDependencyFactory INSTANCE = new RealAndDemoModeSharedModule_ProvideFrameworkDependencyFactory();
  }
}
