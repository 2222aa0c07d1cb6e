/*
 * Supplies a WorkerProvider for the data-logs upload worker. Each get() asks the DataLogsUploader
 * provider for an uploader, hands it to HearingTrackerModule.provideDataLogsUploadWorker and
 * rejects a null result. The empty ScopeMetadata marks the binding as unscoped, so this class
 * keeps no instance between calls.
 */
package com.privario.nucleussmart.hearingtracker.di;

import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader;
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
public final class HearingTrackerModule_ProvideDataLogsUploadWorkerFactory implements Factory<WorkerProvider> {
  private final Provider<DataLogsUploader> uploaderProvider;

  public HearingTrackerModule_ProvideDataLogsUploadWorkerFactory(
      Provider<DataLogsUploader> uploaderProvider) {
    this.uploaderProvider = uploaderProvider;
  }

  @Override
  public WorkerProvider get() {
    // The uploader is fetched here rather than at construction, so its binding is resolved anew on
    // every get() call.
    return provideDataLogsUploadWorker(uploaderProvider.get());
  }

  public static HearingTrackerModule_ProvideDataLogsUploadWorkerFactory create(
      Provider<DataLogsUploader> uploaderProvider) {
    return new HearingTrackerModule_ProvideDataLogsUploadWorkerFactory(uploaderProvider);
  }

  public static WorkerProvider provideDataLogsUploadWorker(DataLogsUploader uploader) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // the worker provider reaching callers is never null.
    return Preconditions.checkNotNullFromProvides(HearingTrackerModule.provideDataLogsUploadWorker(uploader));
  }
}
