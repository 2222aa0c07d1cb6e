/*
 * Supplies an NsApiCdsBackupUploader to Dagger by asking DemoAppModule's
 * provideNsApiCdsBackupUploader for one, built from an NsApi that an injected provider hands over
 * at the moment get() runs. The static create method and the public constructor build the same
 * factory. The static provide method is the shared path, and it also rejects a null result.
 */
package com.privario.clientremote.di;

import com.privario.nsapi.NsApi;
import com.privario.nsapi.NsApiCdsBackupUploader;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideNsApiCdsBackupUploaderFactory implements Factory<NsApiCdsBackupUploader> {
  private final DemoAppModule module;

  // Held as a Provider, not as an NsApi, so the NsApi is requested on every get() call rather than
  // once at construction.
  private final Provider<NsApi> nsApiProvider;

  public DemoAppModule_ProvideNsApiCdsBackupUploaderFactory(DemoAppModule module,
      Provider<NsApi> nsApiProvider) {
    this.module = module;
    this.nsApiProvider = nsApiProvider;
  }

  @Override
  public NsApiCdsBackupUploader get() {
    return provideNsApiCdsBackupUploader(module, nsApiProvider.get());
  }

  public static DemoAppModule_ProvideNsApiCdsBackupUploaderFactory create(DemoAppModule module,
      Provider<NsApi> nsApiProvider) {
    return new DemoAppModule_ProvideNsApiCdsBackupUploaderFactory(module, nsApiProvider);
  }

  public static NsApiCdsBackupUploader provideNsApiCdsBackupUploader(DemoAppModule instance,
      NsApi nsApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideNsApiCdsBackupUploader(nsApi));
  }
}
