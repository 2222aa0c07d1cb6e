/*
 * Supplies the AudioFocusRequestManager by delegating to
 * DemoAppModule.provideAudioFocusRequestManager and rejecting a null result.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The AppScope metadata tells the component to cache one result per scope; the factory itself
 * keeps no cache, so calling get() directly invokes the module method each time.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideAudioFocusRequestManagerFactory implements Factory<AudioFocusRequestManager> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAudioFocusRequestManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public AudioFocusRequestManager get() {
    return provideAudioFocusRequestManager(module);
  }

  public static DemoAppModule_ProvideAudioFocusRequestManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAudioFocusRequestManagerFactory(module);
  }

  public static AudioFocusRequestManager provideAudioFocusRequestManager(DemoAppModule instance) {
    // A null return from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioFocusRequestManager());
  }
}
