/*
 * Builds the BluetoothRequired presenter, parameterised on BluetoothRequired.View, by asking a
 * UiModule instance to create it from a SpapiManager. The module object is fixed at construction,
 * while the SpapiManager is fetched from its provider on each get() call. The binding is unscoped
 * and unqualified, so every request goes back to the module method.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.connection.BluetoothRequired;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UiModule_ProvideBluetoothRequiredPresenterFactory implements Factory<BluetoothRequired.Presenter<BluetoothRequired.View>> {
  private final UiModule module;

  private final Provider<SpapiManager> spapiManagerProvider;

  public UiModule_ProvideBluetoothRequiredPresenterFactory(UiModule module,
      Provider<SpapiManager> spapiManagerProvider) {
    this.module = module;
    this.spapiManagerProvider = spapiManagerProvider;
  }

  @Override
  public BluetoothRequired.Presenter<BluetoothRequired.View> get() {
    return provideBluetoothRequiredPresenter(module, spapiManagerProvider.get());
  }

  public static UiModule_ProvideBluetoothRequiredPresenterFactory create(UiModule module,
      Provider<SpapiManager> spapiManagerProvider) {
    return new UiModule_ProvideBluetoothRequiredPresenterFactory(module, spapiManagerProvider);
  }

  // Keeps the exact generic presenter type; a null from the module throws NullPointerException
  // instead of being returned.
  public static BluetoothRequired.Presenter<BluetoothRequired.View> provideBluetoothRequiredPresenter(
      UiModule instance, SpapiManager spapiManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothRequiredPresenter(spapiManager));
  }
}
