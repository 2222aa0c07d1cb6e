/*
 * Supplies an InAppUpdateDownloadConfirmationDelay from a DefaultBuildDemoModule. get() forwards
 * to the static provideInAppUpdateDownloadConfirmationDelay, which calls the module method and
 * checks that the result is not null. The factory keeps no value of its own, so repeated get()
 * calls each reach the module, and any reuse of the delay depends on the module.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.util.InAppUpdateDownloadConfirmationDelay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DefaultBuildDemoModule_ProvideInAppUpdateDownloadConfirmationDelayFactory implements Factory<InAppUpdateDownloadConfirmationDelay> {
  private final DefaultBuildDemoModule module;

  public DefaultBuildDemoModule_ProvideInAppUpdateDownloadConfirmationDelayFactory(
      DefaultBuildDemoModule module) {
    this.module = module;
  }

  @Override
  public InAppUpdateDownloadConfirmationDelay get() {
    return provideInAppUpdateDownloadConfirmationDelay(module);
  }

  public static DefaultBuildDemoModule_ProvideInAppUpdateDownloadConfirmationDelayFactory create(
      DefaultBuildDemoModule module) {
    return new DefaultBuildDemoModule_ProvideInAppUpdateDownloadConfirmationDelayFactory(module);
  }

  public static InAppUpdateDownloadConfirmationDelay provideInAppUpdateDownloadConfirmationDelay(
      DefaultBuildDemoModule instance) {
    // A null from the module raises an exception here instead of being passed on to the code that
    // injects the delay.
    return Preconditions.checkNotNullFromProvides(instance.provideInAppUpdateDownloadConfirmationDelay());
  }
}
