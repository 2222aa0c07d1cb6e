/*
 * Supplies the NsApi binding by pulling an NsApi from nsApiProvider, handing it to provideNsApi on
 * DefaultBuildRealAndDemoModule's INSTANCE field, and null-checking the result. The scope metadata
 * names AppScope, but this class holds no cached value, so each get() repeats the call.
 */
package com.privario.clientremote.di;

import com.privario.nsapi.NsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DefaultBuildRealAndDemoModule_ProvideNsApiFactory implements Factory<NsApi> {
  private final Provider<NsApi> nsApiProvider;

  public DefaultBuildRealAndDemoModule_ProvideNsApiFactory(Provider<NsApi> nsApiProvider) {
    this.nsApiProvider = nsApiProvider;
  }

  @Override
  public NsApi get() {
    return provideNsApi(nsApiProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvideNsApiFactory create(
      Provider<NsApi> nsApiProvider) {
    return new DefaultBuildRealAndDemoModule_ProvideNsApiFactory(nsApiProvider);
  }

  public static NsApi provideNsApi(NsApi nsApi) {
    // Throws NullPointerException rather than return null.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.INSTANCE.provideNsApi(nsApi));
  }
}
