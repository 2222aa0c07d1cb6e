/*
 * Builds UploadDiagnosticsUseCase objects for Dagger from three providers: the
 * CollectDiagnosticsPort, the FileUploader and the NetworkConnectivity. get() asks each provider
 * once, in that order, and passes the three values to newInstance, which calls the constructor.
 * create and the public constructor build the same factory from the same three providers.
 */
package com.privario.nucleussmart.features.diagnostics.domain.usecase;

import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;
import com.privario.nucleussmart.shared.domain.file.FileUploader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UploadDiagnosticsUseCase_Factory implements Factory<UploadDiagnosticsUseCase> {
  private final Provider<CollectDiagnosticsPort> collectDiagnosticsPortProvider;

  private final Provider<FileUploader> fileUploaderProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  /**
   * The parameter order here, in create and in newInstance must line up with the constructor call
   * in newInstance. The three types all differ, so a swap fails to compile rather than passing a
   * wrong value.
   */
  public UploadDiagnosticsUseCase_Factory(
      Provider<CollectDiagnosticsPort> collectDiagnosticsPortProvider,
      Provider<FileUploader> fileUploaderProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider) {
    this.collectDiagnosticsPortProvider = collectDiagnosticsPortProvider;
    this.fileUploaderProvider = fileUploaderProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
  }

  /**
   * Returns a new use case on every call, since nothing is cached in this class.
   */
  @Override
  public UploadDiagnosticsUseCase get() {
    return newInstance(collectDiagnosticsPortProvider.get(), fileUploaderProvider.get(), networkConnectivityProvider.get());
  }

  public static UploadDiagnosticsUseCase_Factory create(
      Provider<CollectDiagnosticsPort> collectDiagnosticsPortProvider,
      Provider<FileUploader> fileUploaderProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider) {
    return new UploadDiagnosticsUseCase_Factory(collectDiagnosticsPortProvider, fileUploaderProvider, networkConnectivityProvider);
  }

  public static UploadDiagnosticsUseCase newInstance(
      CollectDiagnosticsPort collectDiagnosticsPort, FileUploader fileUploader,
      NetworkConnectivity networkConnectivity) {
    return new UploadDiagnosticsUseCase(collectDiagnosticsPort, fileUploader, networkConnectivity);
  }
}
