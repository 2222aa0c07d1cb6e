/*
 * Provides the ProcessorDao binding by forwarding get() to DemoAppModule.provideProcessorDao, with
 * no dependencies of its own and no recorded scope.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.ProcessorDao;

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
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideProcessorDaoFactory implements Factory<ProcessorDao> {
  // The only field; it is set once and read by every get().
  private final DemoAppModule module;

  public DemoAppModule_ProvideProcessorDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public ProcessorDao get() {
    return provideProcessorDao(module);
  }

  // Gives the same result as calling the constructor directly.
  public static DemoAppModule_ProvideProcessorDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideProcessorDaoFactory(module);
  }

  public static ProcessorDao provideProcessorDao(DemoAppModule instance) {
    // checkNotNullFromProvides passes a non-null DAO through and throws a NullPointerException on
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideProcessorDao());
  }
}
