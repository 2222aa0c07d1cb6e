/*
 * Supplies DispatcherProvider from AppConfigModule.INSTANCE with no dependencies, so a single
 * factory object with no fields serves every caller of create().
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppConfigModule_ProvideDispatcherProviderFactory implements Factory<DispatcherProvider> {
  @Override
  public DispatcherProvider get() {
    return provideDispatcherProvider();
  }

  public static AppConfigModule_ProvideDispatcherProviderFactory create() {
    // Returns the same factory each time instead of allocating a new one, since the factory has no
    // state.
    return InstanceHolder.INSTANCE;
  }

  public static DispatcherProvider provideDispatcherProvider() {
    return Preconditions.checkNotNullFromProvides(AppConfigModule.INSTANCE.provideDispatcherProvider());
  }

  // The JVM initializes this holder class once, on the first access to INSTANCE, so the factory
  // object is created lazily on the first create().
  private static final class InstanceHolder {
    private static final AppConfigModule_ProvideDispatcherProviderFactory INSTANCE = new AppConfigModule_ProvideDispatcherProviderFactory();
  }
}
