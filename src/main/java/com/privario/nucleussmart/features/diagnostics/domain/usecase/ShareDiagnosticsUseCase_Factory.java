/*
 * Builds ShareDiagnosticsUseCase objects for Dagger from two providers, one for the
 * CollectDiagnosticsPort and one for the FileSharer. get() reads each provider once per call, port
 * first, and forwards both values to newInstance, which calls the use case constructor.
 */
package com.privario.nucleussmart.features.diagnostics.domain.usecase;

import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort;
import com.privario.nucleussmart.shared.domain.file.FileSharer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShareDiagnosticsUseCase_Factory implements Factory<ShareDiagnosticsUseCase> {
  private final Provider<CollectDiagnosticsPort> collectDiagnosticsPortProvider;

  private final Provider<FileSharer> fileSharerProvider;

  /**
   * Only the providers are stored here. No port or sharer is fetched until get() runs, and each
   * get() fetches both again.
   */
  public ShareDiagnosticsUseCase_Factory(
      Provider<CollectDiagnosticsPort> collectDiagnosticsPortProvider,
      Provider<FileSharer> fileSharerProvider) {
    this.collectDiagnosticsPortProvider = collectDiagnosticsPortProvider;
    this.fileSharerProvider = fileSharerProvider;
  }

  @Override
  public ShareDiagnosticsUseCase get() {
    return newInstance(collectDiagnosticsPortProvider.get(), fileSharerProvider.get());
  }

  /**
   * Gives the same result as calling the public constructor with these two providers.
   */
  public static ShareDiagnosticsUseCase_Factory create(
      Provider<CollectDiagnosticsPort> collectDiagnosticsPortProvider,
      Provider<FileSharer> fileSharerProvider) {
    return new ShareDiagnosticsUseCase_Factory(collectDiagnosticsPortProvider, fileSharerProvider);
  }

  public static ShareDiagnosticsUseCase newInstance(
      CollectDiagnosticsPort collectDiagnosticsPort, FileSharer fileSharer) {
    return new ShareDiagnosticsUseCase(collectDiagnosticsPort, fileSharer);
  }
}
