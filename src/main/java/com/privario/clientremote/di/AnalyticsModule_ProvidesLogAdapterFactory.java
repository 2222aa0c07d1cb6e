/*
 * Supplies LogAnalyticsAdapter by resolving a FilesystemAccessDelegate and handing it to
 * AnalyticsModule.providesLogAdapter. get() opens the delegate Provider and calls the static
 * providesLogAdapter, which performs the module call and rejects a null result.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.analytics.LogAnalyticsAdapter;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsModule_ProvidesLogAdapterFactory implements Factory<LogAnalyticsAdapter> {
  private final AnalyticsModule module;

  // Opened once per get(); this factory keeps no reference to the resolved delegate.
  private final Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider;

  public AnalyticsModule_ProvidesLogAdapterFactory(AnalyticsModule module,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider) {
    this.module = module;
    this.filesystemAccessDelegateProvider = filesystemAccessDelegateProvider;
  }

  @Override
  public LogAnalyticsAdapter get() {
    // The delegate is obtained before the module runs, so a failure resolving filesystem access
    // prevents the adapter from being created.
    return providesLogAdapter(module, filesystemAccessDelegateProvider.get());
  }

  public static AnalyticsModule_ProvidesLogAdapterFactory create(AnalyticsModule module,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider) {
    return new AnalyticsModule_ProvidesLogAdapterFactory(module, filesystemAccessDelegateProvider);
  }

  public static LogAnalyticsAdapter providesLogAdapter(AnalyticsModule module,
      FilesystemAccessDelegate filesystemAccessDelegate) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.providesLogAdapter(filesystemAccessDelegate));
  }
}
