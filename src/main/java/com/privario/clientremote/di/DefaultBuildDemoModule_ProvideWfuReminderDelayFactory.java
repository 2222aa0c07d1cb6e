/*
 * Supplies a WfuReminderDelay from a DefaultBuildDemoModule. get() calls the static
 * provideWfuReminderDelay, which asks the module and rejects null. The factory stores only the
 * module and caches nothing, so every get() reaches the module again.
 */
package com.privario.clientremote.di;

import com.privario.wfu.WfuReminderDelay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DefaultBuildDemoModule_ProvideWfuReminderDelayFactory implements Factory<WfuReminderDelay> {
  private final DefaultBuildDemoModule module;

  public DefaultBuildDemoModule_ProvideWfuReminderDelayFactory(DefaultBuildDemoModule module) {
    this.module = module;
  }

  @Override
  public WfuReminderDelay get() {
    return provideWfuReminderDelay(module);
  }

  public static DefaultBuildDemoModule_ProvideWfuReminderDelayFactory create(
      DefaultBuildDemoModule module) {
    return new DefaultBuildDemoModule_ProvideWfuReminderDelayFactory(module);
  }

  public static WfuReminderDelay provideWfuReminderDelay(DefaultBuildDemoModule instance) {
    // Throws when the module returns null, so injected delays are never null.
    return Preconditions.checkNotNullFromProvides(instance.provideWfuReminderDelay());
  }
}
