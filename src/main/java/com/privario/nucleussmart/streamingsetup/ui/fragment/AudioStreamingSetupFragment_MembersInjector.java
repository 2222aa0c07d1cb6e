/*
 * Gives an AudioStreamingSetupFragment its OnboardingBluetoothRequiredDelegate through field
 * assignment. The injector is built with create or its constructor, and both only store the
 * provider. injectMembers then fetches a delegate from the provider and passes it to the static
 * injectBluetoothRequiredDelegate, which assigns it to the fragment's bluetoothRequiredDelegate
 * field. The field stays unset until this runs on an already-built fragment.
 */
package com.privario.nucleussmart.streamingsetup.ui.fragment;

import com.privario.nucleussmart.onboarding.ui.OnboardingBluetoothRequiredDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AudioStreamingSetupFragment_MembersInjector implements MembersInjector<AudioStreamingSetupFragment> {
  private final Provider<OnboardingBluetoothRequiredDelegate> bluetoothRequiredDelegateProvider;

  public AudioStreamingSetupFragment_MembersInjector(
      Provider<OnboardingBluetoothRequiredDelegate> bluetoothRequiredDelegateProvider) {
    this.bluetoothRequiredDelegateProvider = bluetoothRequiredDelegateProvider;
  }

  public static MembersInjector<AudioStreamingSetupFragment> create(
      Provider<OnboardingBluetoothRequiredDelegate> bluetoothRequiredDelegateProvider) {
    return new AudioStreamingSetupFragment_MembersInjector(bluetoothRequiredDelegateProvider);
  }

  @Override
  public void injectMembers(AudioStreamingSetupFragment instance) {
    // A fresh provider lookup happens on each call, so injecting two fragments asks the provider
    // twice.
    injectBluetoothRequiredDelegate(instance, bluetoothRequiredDelegateProvider.get());
  }

  @InjectedFieldSignature("com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingSetupFragment.bluetoothRequiredDelegate")
  public static void injectBluetoothRequiredDelegate(AudioStreamingSetupFragment instance,
      OnboardingBluetoothRequiredDelegate bluetoothRequiredDelegate) {
    // The assignment reaches the fragment's field from outside its class, so that field has to
    // remain accessible from this package. A renamed or private field breaks this line.
    instance.bluetoothRequiredDelegate = bluetoothRequiredDelegate;
  }
}
