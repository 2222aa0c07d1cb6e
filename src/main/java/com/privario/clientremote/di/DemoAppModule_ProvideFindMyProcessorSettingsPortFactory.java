/*
 * Supplies a FindMyProcessorSettingsPort by calling
 * DemoAppModule.provideFindMyProcessorSettingsPort with no other inputs. The factory holds nothing
 * but the module reference, so each get() runs the module method again and returns its result once
 * it has passed a null check.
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
public final class DemoAppModule_ProvideFindMyProcessorSettingsPortFactory implements Factory<FindMyProcessorSettingsPort> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideFindMyProcessorSettingsPortFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public FindMyProcessorSettingsPort get() {
    return provideFindMyProcessorSettingsPort(module);
  }

  // Works the same as the constructor: it only stores the module, and nothing is built until get()
  // is called.
  public static DemoAppModule_ProvideFindMyProcessorSettingsPortFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideFindMyProcessorSettingsPortFactory(module);
  }

  public static FindMyProcessorSettingsPort provideFindMyProcessorSettingsPort(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFindMyProcessorSettingsPort());
  }
}
