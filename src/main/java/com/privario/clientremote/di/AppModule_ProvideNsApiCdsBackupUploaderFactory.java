/*
 * Supplies an NsApiCdsBackupUploader by handing an NsApi instance to
 * AppModule.provideNsApiCdsBackupUploader and null-checking the result. Each get() resolves NsApi
 * again through its provider, so the uploader receives whatever instance that provider yields at
 * that moment.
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
    "rawtypes"
})
public final class AppModule_ProvideNsApiCdsBackupUploaderFactory implements Factory<NsApiCdsBackupUploader> {
  private final AppModule module;

  // Not invoked until get(), so constructing the factory does not create an NsApi.
  private final Provider<NsApi> nsApiProvider;

  public AppModule_ProvideNsApiCdsBackupUploaderFactory(AppModule module,
      Provider<NsApi> nsApiProvider) {
    this.module = module;
    this.nsApiProvider = nsApiProvider;
  }

  @Override
  public NsApiCdsBackupUploader get() {
    return provideNsApiCdsBackupUploader(module, nsApiProvider.get());
  }

  public static AppModule_ProvideNsApiCdsBackupUploaderFactory create(AppModule module,
      Provider<NsApi> nsApiProvider) {
    return new AppModule_ProvideNsApiCdsBackupUploaderFactory(module, nsApiProvider);
  }

  public static NsApiCdsBackupUploader provideNsApiCdsBackupUploader(AppModule instance,
      NsApi nsApi) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNsApiCdsBackupUploader(nsApi));
  }
}
