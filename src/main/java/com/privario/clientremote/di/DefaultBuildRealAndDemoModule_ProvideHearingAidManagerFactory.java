/*
 * Supplies an HaManager by passing one from another provider through the static
 * DefaultBuildRealAndDemoModule.provideHearingAidManager. The factory keeps only that provider.
 * Each get() resolves it, calls the module, and rejects null. The qualifier metadata records a
 * javax.inject.Named qualifier for this binding.
 */
package com.privario.clientremote.di;

import com.privario.lego.haapi.HaManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory implements Factory<HaManager> {
  private final Provider<HaManager> haManagerProvider;

  public DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory(
      Provider<HaManager> haManagerProvider) {
    this.haManagerProvider = haManagerProvider;
  }

  @Override
  public HaManager get() {
    return provideHearingAidManager(haManagerProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory create(
      Provider<HaManager> haManagerProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideHearingAidManagerFactory(haManagerProvider);
  }

  public static HaManager provideHearingAidManager(HaManager haManager) {
    // A null result from the module throws here, so injected HaManager values are never null.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.provideHearingAidManager(haManager));
  }
}
