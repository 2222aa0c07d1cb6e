/*
 * Supplies NsApi by calling nsApi() on the stored DemoAppModule instance and rejecting a null
 * result. It needs no upstream Provider, only the module object.
 */
package com.privario.clientremote.di;

import com.privario.nsapi.NsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class DemoAppModule_NsApiFactory implements Factory<NsApi> {
  /**
   * Not null-checked, so a null module fails with NullPointerException on the first get().
   */
  private final DemoAppModule module;

  public DemoAppModule_NsApiFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public NsApi get() {
    return nsApi(module);
  }

  public static DemoAppModule_NsApiFactory create(DemoAppModule module) {
    return new DemoAppModule_NsApiFactory(module);
  }

  public static NsApi nsApi(DemoAppModule instance) {
    return Preconditions.<NsApi>checkNotNullFromProvides(instance.nsApi());
  }
}
