/*
 * Supplies a CoroutineScope from RealAndDemoModeSharedModule.INSTANCE, with no inputs and a null
 * check on the result.
 */
package com.privario.clientremote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * The empty scope metadata means the binding itself is unscoped, and get() calls the module each
 * time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealAndDemoModeSharedModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static RealAndDemoModeSharedModule_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideApplicationScope());
  }

  // The holder class defers creating the single shared factory until create() first touches it;
  // the factory has no state, so one instance serves every caller.
  private static final class InstanceHolder {
    private static final RealAndDemoModeSharedModule_ProvideApplicationScopeFactory INSTANCE = new RealAndDemoModeSharedModule_ProvideApplicationScopeFactory();
  }
}
