/*
 * Provides a DemoModeMenuCallbacksDelegate by calling a no-argument method on a UiModule instance
 * given at construction. Because the factory depends on that module object, it cannot share a
 * single instance the way the argument-free module factories do, and each create() builds a new
 * factory. The binding is unscoped, and a null result throws NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate;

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
public final class UiModule_ProvideDemoModeMenuCallbacksDelegateFactory implements Factory<DemoModeMenuCallbacksDelegate> {
  private final UiModule module;

  public UiModule_ProvideDemoModeMenuCallbacksDelegateFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public DemoModeMenuCallbacksDelegate get() {
    return provideDemoModeMenuCallbacksDelegate(module);
  }

  public static UiModule_ProvideDemoModeMenuCallbacksDelegateFactory create(UiModule module) {
    return new UiModule_ProvideDemoModeMenuCallbacksDelegateFactory(module);
  }

  public static DemoModeMenuCallbacksDelegate provideDemoModeMenuCallbacksDelegate(UiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDemoModeMenuCallbacksDelegate());
  }
}
