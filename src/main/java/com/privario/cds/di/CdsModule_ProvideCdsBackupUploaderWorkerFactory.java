/*
 * Builds the backup-uploader WorkerProvider from an NsApiCdsBackupUploader and a
 * CdsBackupDataAccess, each drawn from its own provider. create() wires the two providers once.
 * Each get() then resolves both and delegates to CdsModule.provideCdsBackupUploaderWorker, whose
 * result must be non-null.
 */
package com.privario.cds.di;

import com.privario.cds.backup.CdsBackupDataAccess;
import com.privario.nsapi.NsApiCdsBackupUploader;
import com.privario.sabretooth.di.WorkerProvider;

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
public final class CdsModule_ProvideCdsBackupUploaderWorkerFactory implements Factory<WorkerProvider> {
  private final Provider<NsApiCdsBackupUploader> nsApiProvider;

  private final Provider<CdsBackupDataAccess> cdsBackupDataAccessProvider;

  public CdsModule_ProvideCdsBackupUploaderWorkerFactory(
      Provider<NsApiCdsBackupUploader> nsApiProvider,
      Provider<CdsBackupDataAccess> cdsBackupDataAccessProvider) {
    this.nsApiProvider = nsApiProvider;
    this.cdsBackupDataAccessProvider = cdsBackupDataAccessProvider;
  }

  @Override
  public WorkerProvider get() {
    // Java evaluates arguments left to right, so the uploader is resolved before the data access;
    // if the first get() throws, the second is never called.
    return provideCdsBackupUploaderWorker(nsApiProvider.get(), cdsBackupDataAccessProvider.get());
  }

  public static CdsModule_ProvideCdsBackupUploaderWorkerFactory create(
      Provider<NsApiCdsBackupUploader> nsApiProvider,
      Provider<CdsBackupDataAccess> cdsBackupDataAccessProvider) {
    return new CdsModule_ProvideCdsBackupUploaderWorkerFactory(nsApiProvider, cdsBackupDataAccessProvider);
  }

  public static WorkerProvider provideCdsBackupUploaderWorker(
      NsApiCdsBackupUploader nsApi, CdsBackupDataAccess cdsBackupDataAccess) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // null is never passed into the graph.
    return Preconditions.checkNotNullFromProvides(CdsModule.provideCdsBackupUploaderWorker(nsApi, cdsBackupDataAccess));
  }
}
