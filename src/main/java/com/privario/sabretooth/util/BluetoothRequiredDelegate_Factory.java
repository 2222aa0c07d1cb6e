/*
 * Builds BluetoothRequiredDelegate instances, generic over the view type V. get() fetches a
 * presenter typed for V and wraps it in a new delegate through newInstance. The static create and
 * newInstance methods declare their own V, so callers pick the view type at each call site.
 */
package com.privario.sabretooth.util;

import com.privario.sabretooth.connection.BluetoothRequired;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothRequiredDelegate_Factory<V extends BluetoothRequired.View> implements Factory<BluetoothRequiredDelegate<V>> {
  private final Provider<BluetoothRequired.Presenter<V>> presenterProvider;

  public BluetoothRequiredDelegate_Factory(
      Provider<BluetoothRequired.Presenter<V>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BluetoothRequiredDelegate<V> get() {
    // Each call fetches the presenter again and builds a new delegate; nothing is kept between
    // calls.
    return newInstance(presenterProvider.get());
  }

  public static <V extends BluetoothRequired.View> BluetoothRequiredDelegate_Factory<V> create(
      Provider<BluetoothRequired.Presenter<V>> presenterProvider) {
    return new BluetoothRequiredDelegate_Factory<V>(presenterProvider);
  }

  public static <V extends BluetoothRequired.View> BluetoothRequiredDelegate<V> newInstance(
      BluetoothRequired.Presenter<V> presenter) {
    return new BluetoothRequiredDelegate<V>(presenter);
  }
}
