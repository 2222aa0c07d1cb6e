/*
 * Builds the ViewModelProvider.Factory for dependency injection. get() pulls the current map from
 * providerMapProvider and passes it, with the module, to the module's
 * provideViewModelProviderFactory, whose result must be non-null. create() and the static provide
 * method let component code build this factory or call the module directly.
 */
package com.privario.sabretooth.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final ViewModelProviderFactoryModule module;

  // This provider is asked again on every get(), so each call hands the module whatever map the
  // provider returns at that moment.
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider;

  public ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory(
      ViewModelProviderFactoryModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider) {
    this.module = module;
    this.providerMapProvider = providerMapProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelProviderFactory(module, providerMapProvider.get());
  }

  public static ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory create(
      ViewModelProviderFactoryModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider) {
    return new ViewModelProviderFactoryModule_ProvideViewModelProviderFactoryFactory(module, providerMapProvider);
  }

  public static ViewModelProvider.Factory provideViewModelProviderFactory(
      ViewModelProviderFactoryModule instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providerMap) {
    // checkNotNullFromProvides throws if the module method returns null, so a null factory never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelProviderFactory(providerMap));
  }
}
