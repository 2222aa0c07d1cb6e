/*
 * Hands Dagger a ProcessorOperationManager from a static module method that needs no inputs.
 * Because the factory has no fields, create() returns one shared instance held in a nested holder
 * class. get() calls the module method afresh each time, so any reuse of the manager relies on the
 * AppScope scope being applied outside this class.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.manager.ProcessorOperationManager;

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
public final class RealAndDemoModeSharedModule_ProvideProcessorOperationManagerFactory implements Factory<ProcessorOperationManager> {
  @Override
  public ProcessorOperationManager get() {
    return provideProcessorOperationManager();
  }

  public static RealAndDemoModeSharedModule_ProvideProcessorOperationManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcessorOperationManager provideProcessorOperationManager() {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.provideProcessorOperationManager());
  }

  // The JVM initialises this class once, on first access from create(), so every create() call
  // returns the same factory.
  private static final class InstanceHolder {
    private static final RealAndDemoModeSharedModule_ProvideProcessorOperationManagerFactory INSTANCE = new RealAndDemoModeSharedModule_ProvideProcessorOperationManagerFactory();
  }
}
