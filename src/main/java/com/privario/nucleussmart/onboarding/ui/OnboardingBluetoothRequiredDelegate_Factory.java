/*
 * Builds OnboardingBluetoothRequiredDelegate objects for Dagger from one provider of a
 * BluetoothRequired presenter typed to BluetoothRequired.View. create wraps the provider, get asks
 * it for a presenter, and newInstance passes that presenter to the delegate's constructor.
 */
package com.privario.nucleussmart.onboarding.ui;

import com.privario.sabretooth.connection.BluetoothRequired;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnboardingBluetoothRequiredDelegate_Factory implements Factory<OnboardingBluetoothRequiredDelegate> {
  private final Provider<BluetoothRequired.Presenter<BluetoothRequired.View>> presenterProvider;

  public OnboardingBluetoothRequiredDelegate_Factory(
      Provider<BluetoothRequired.Presenter<BluetoothRequired.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public OnboardingBluetoothRequiredDelegate get() {
    // The provider is asked on every call, so each delegate gets whatever presenter it returns at
    // that moment, either shared or new.
    return newInstance(presenterProvider.get());
  }

  public static OnboardingBluetoothRequiredDelegate_Factory create(
      Provider<BluetoothRequired.Presenter<BluetoothRequired.View>> presenterProvider) {
    return new OnboardingBluetoothRequiredDelegate_Factory(presenterProvider);
  }

  /**
   * Static entry point that lets callers supply a presenter directly and skip the provider.
   */
  public static OnboardingBluetoothRequiredDelegate newInstance(
      BluetoothRequired.Presenter<BluetoothRequired.View> presenter) {
    return new OnboardingBluetoothRequiredDelegate(presenter);
  }
}
