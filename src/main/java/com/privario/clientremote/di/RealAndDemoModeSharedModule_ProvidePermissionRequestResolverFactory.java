/*
 * Supplies a PermissionRequestResolver to Dagger by taking the Application from an injected
 * Provider at each get() call and passing it to the module's providePermissionRequestResolver
 * through the module's INSTANCE. The binding is tagged with the AppScope scope, but this factory
 * keeps no result of its own. A null from the module method fails with a NullPointerException.
 */
package com.privario.clientremote.di;

import android.app.Application;

import com.privario.sabretooth.util.PermissionRequestResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RealAndDemoModeSharedModule_ProvidePermissionRequestResolverFactory implements Factory<PermissionRequestResolver> {
  // Held unresolved so the Application is looked up only when get() runs, not when the factory is
  // built.
  private final Provider<Application> applicationProvider;

  public RealAndDemoModeSharedModule_ProvidePermissionRequestResolverFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PermissionRequestResolver get() {
    return providePermissionRequestResolver(applicationProvider.get());
  }

  public static RealAndDemoModeSharedModule_ProvidePermissionRequestResolverFactory create(
      Provider<Application> applicationProvider) {
    return new RealAndDemoModeSharedModule_ProvidePermissionRequestResolverFactory(applicationProvider);
  }

  public static PermissionRequestResolver providePermissionRequestResolver(
      Application application) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.providePermissionRequestResolver(application));
  }
}
