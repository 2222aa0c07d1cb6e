/*
 * Gives out the AudioFocusRequestManager built by AppModule. The factory stores only the module,
 * and get() delegates to the static provideAudioFocusRequestManager, which can also be called
 * without a factory. That method throws NullPointerException if the module returns null. The scope
 * appears only as annotation metadata, so this class does not enforce reuse of one instance.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.manager.audio.AudioFocusRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAudioFocusRequestManagerFactory implements Factory<AudioFocusRequestManager> {
  private final AppModule module;

  public AppModule_ProvideAudioFocusRequestManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AudioFocusRequestManager get() {
    return provideAudioFocusRequestManager(module);
  }

  public static AppModule_ProvideAudioFocusRequestManagerFactory create(AppModule module) {
    return new AppModule_ProvideAudioFocusRequestManagerFactory(module);
  }

  public static AudioFocusRequestManager provideAudioFocusRequestManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioFocusRequestManager());
  }
}
