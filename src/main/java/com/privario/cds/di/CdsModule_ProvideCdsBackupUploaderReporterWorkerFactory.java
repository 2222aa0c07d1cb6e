/*
 * Hands out the WorkerProvider built by CdsModule.provideCdsBackupUploaderReporterWorker. That
 * method takes no dependencies, so the factory holds no providers and one shared factory instance
 * serves every request.
 */
package com.privario.cds.di;

import com.privario.sabretooth.di.WorkerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CdsModule_ProvideCdsBackupUploaderReporterWorkerFactory implements Factory<WorkerProvider> {
  @Override
  public WorkerProvider get() {
    return provideCdsBackupUploaderReporterWorker();
  }

  public static CdsModule_ProvideCdsBackupUploaderReporterWorkerFactory create() {
    // The JVM initializes the nested holder class only on its first access, so the singleton is
    // created lazily and every create() returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static WorkerProvider provideCdsBackupUploaderReporterWorker() {
    return Preconditions.checkNotNullFromProvides(CdsModule.provideCdsBackupUploaderReporterWorker());
  }

  private static final class InstanceHolder {
    private static final CdsModule_ProvideCdsBackupUploaderReporterWorkerFactory INSTANCE = new CdsModule_ProvideCdsBackupUploaderReporterWorkerFactory();
  }
}
