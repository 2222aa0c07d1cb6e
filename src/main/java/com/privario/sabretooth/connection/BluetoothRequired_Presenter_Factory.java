/*
 * Creates BluetoothRequired.Presenter objects for Dagger, each built from one SpapiManager
 * obtained through a provider. The view type parameter V exists only at compile time.
 */
package com.privario.sabretooth.connection;

import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BluetoothRequired_Presenter_Factory<V extends BluetoothRequired.View> implements Factory<BluetoothRequired.Presenter<V>> {
  private final Provider<SpapiManager> spapiManagerProvider;

  /**
   * Only stores the provider; the SpapiManager is not fetched until get().
   */
  public BluetoothRequired_Presenter_Factory(Provider<SpapiManager> spapiManagerProvider) {
    this.spapiManagerProvider = spapiManagerProvider;
  }

  @Override
  public BluetoothRequired.Presenter<V> get() {
    // Fetches the SpapiManager anew on each call and builds a new presenter around it.
    return newInstance(spapiManagerProvider.get());
  }

  /**
   * V is chosen by the caller and is not checked at runtime, since the presenter receives only the
   * SpapiManager.
   */
  public static <V extends BluetoothRequired.View> BluetoothRequired_Presenter_Factory<V> create(
      Provider<SpapiManager> spapiManagerProvider) {
    return new BluetoothRequired_Presenter_Factory<V>(spapiManagerProvider);
  }

  public static <V extends BluetoothRequired.View> BluetoothRequired.Presenter<V> newInstance(
      SpapiManager spapiManager) {
    return new BluetoothRequired.Presenter<V>(spapiManager);
  }
}
