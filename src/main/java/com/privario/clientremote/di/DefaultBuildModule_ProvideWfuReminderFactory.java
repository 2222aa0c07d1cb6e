/*
 * Supplies a WfuReminderDelay through the module method provideWfuReminder of a
 * DefaultBuildModule. get() forwards to the static provideWfuReminder, which calls the module and
 * rejects null. There is no caching in the factory.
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
public final class DefaultBuildModule_ProvideWfuReminderFactory implements Factory<WfuReminderDelay> {
  private final DefaultBuildModule module;

  public DefaultBuildModule_ProvideWfuReminderFactory(DefaultBuildModule module) {
    this.module = module;
  }

  @Override
  public WfuReminderDelay get() {
    return provideWfuReminder(module);
  }

  public static DefaultBuildModule_ProvideWfuReminderFactory create(DefaultBuildModule module) {
    return new DefaultBuildModule_ProvideWfuReminderFactory(module);
  }

  public static WfuReminderDelay provideWfuReminder(DefaultBuildModule instance) {
    // A null from provideWfuReminder causes an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideWfuReminder());
  }
}
