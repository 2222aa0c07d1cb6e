/*
 * Derives an NsApiDeviceConfiguration from an NsApi by resolving the NsApi provider on each get()
 * and passing it to CdsModule.provideNsApiDeviceConfiguration. The factory stores only the
 * provider and never a result, so repeated get() calls repeat the module call.
 */
package com.privario.cds.di;

import com.privario.nsapi.NsApi;
import com.privario.nsapi.NsApiDeviceConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CdsModule_ProvideNsApiDeviceConfigurationFactory implements Factory<NsApiDeviceConfiguration> {
  private final Provider<NsApi> nsApiProvider;

  public CdsModule_ProvideNsApiDeviceConfigurationFactory(Provider<NsApi> nsApiProvider) {
    this.nsApiProvider = nsApiProvider;
  }

  @Override
  public NsApiDeviceConfiguration get() {
    return provideNsApiDeviceConfiguration(nsApiProvider.get());
  }

  public static CdsModule_ProvideNsApiDeviceConfigurationFactory create(
      Provider<NsApi> nsApiProvider) {
    return new CdsModule_ProvideNsApiDeviceConfigurationFactory(nsApiProvider);
  }

  public static NsApiDeviceConfiguration provideNsApiDeviceConfiguration(NsApi nsApi) {
    // A null from the module method is rejected here with a NullPointerException, so callers of
    // get() never receive null.
    return Preconditions.checkNotNullFromProvides(CdsModule.provideNsApiDeviceConfiguration(nsApi));
  }
}
