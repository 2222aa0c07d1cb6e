/*
 * Supplies an InAppUpdateDownloadConfirmationDelay from a DefaultBuildModule. get() calls the
 * static provideInAppUpdateDownloadConfirmationDelay, which invokes the module and checks the
 * result for null. The factory stores nothing but the module, so whether the same delay object
 * comes back on each call depends on the module alone.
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
public final class DefaultBuildModule_ProvideInAppUpdateDownloadConfirmationDelayFactory implements Factory<InAppUpdateDownloadConfirmationDelay> {
  private final DefaultBuildModule module;

  public DefaultBuildModule_ProvideInAppUpdateDownloadConfirmationDelayFactory(
      DefaultBuildModule module) {
    this.module = module;
  }

  @Override
  public InAppUpdateDownloadConfirmationDelay get() {
    return provideInAppUpdateDownloadConfirmationDelay(module);
  }

  public static DefaultBuildModule_ProvideInAppUpdateDownloadConfirmationDelayFactory create(
      DefaultBuildModule module) {
    return new DefaultBuildModule_ProvideInAppUpdateDownloadConfirmationDelayFactory(module);
  }

  public static InAppUpdateDownloadConfirmationDelay provideInAppUpdateDownloadConfirmationDelay(
      DefaultBuildModule instance) {
    // If the module returns null, this throws instead of handing a null delay to the code that
    // injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideInAppUpdateDownloadConfirmationDelay());
  }
}
