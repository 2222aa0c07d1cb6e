/*
 * Supplies a WorkerProvider built from a DomainUploadManager. On each get it resolves the manager
 * from its provider and hands it to NsaCoreModule.provideDomainUploadWorker. A null result from
 * the module is rejected. No instance is kept here, so repeated get calls produce repeated module
 * calls.
 */
package com.privario.nucleussmart.core.di;

import com.privario.nucleussmart.core.manager.DomainUploadManager;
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
public final class NsaCoreModule_ProvideDomainUploadWorkerFactory implements Factory<WorkerProvider> {
  private final Provider<DomainUploadManager> domainUploadManagerProvider;

  public NsaCoreModule_ProvideDomainUploadWorkerFactory(
      Provider<DomainUploadManager> domainUploadManagerProvider) {
    // Only the provider is stored, and the manager is not obtained until get runs.
    this.domainUploadManagerProvider = domainUploadManagerProvider;
  }

  @Override
  public WorkerProvider get() {
    return provideDomainUploadWorker(domainUploadManagerProvider.get());
  }

  public static NsaCoreModule_ProvideDomainUploadWorkerFactory create(
      Provider<DomainUploadManager> domainUploadManagerProvider) {
    return new NsaCoreModule_ProvideDomainUploadWorkerFactory(domainUploadManagerProvider);
  }

  public static WorkerProvider provideDomainUploadWorker(
      DomainUploadManager domainUploadManager) {
    // Throws NullPointerException when the module returns null, so a bad binding fails at
    // injection rather than at first use of the worker.
    return Preconditions.checkNotNullFromProvides(NsaCoreModule.provideDomainUploadWorker(domainUploadManager));
  }
}
