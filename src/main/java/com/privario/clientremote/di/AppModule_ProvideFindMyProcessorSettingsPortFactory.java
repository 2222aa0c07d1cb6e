/*
 * Supplies a FindMyProcessorSettingsPort through AppModule.provideFindMyProcessorSettingsPort,
 * which needs no inputs. The binding is unscoped and nothing is cached here. If the module builds
 * a new port per call, consumers receive a different port on each get().
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideFindMyProcessorSettingsPortFactory implements Factory<FindMyProcessorSettingsPort> {
  private final AppModule module;

  public AppModule_ProvideFindMyProcessorSettingsPortFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FindMyProcessorSettingsPort get() {
    return provideFindMyProcessorSettingsPort(module);
  }

  public static AppModule_ProvideFindMyProcessorSettingsPortFactory create(AppModule module) {
    return new AppModule_ProvideFindMyProcessorSettingsPortFactory(module);
  }

  public static FindMyProcessorSettingsPort provideFindMyProcessorSettingsPort(AppModule instance) {
    // Turns a null port from the module into a NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideFindMyProcessorSettingsPort());
  }
}
