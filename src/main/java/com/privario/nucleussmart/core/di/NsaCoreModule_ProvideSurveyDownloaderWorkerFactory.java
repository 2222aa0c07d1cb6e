/*
 * Supplies a WorkerProvider built from a SurveyDownloader. get resolves the downloader from its
 * provider and passes it to NsaCoreModule.provideSurveyDownloaderWorker, rejecting a null result.
 * The static method serves callers holding a downloader instance directly.
 */
package com.privario.nucleussmart.core.di;

import com.privario.nucleussmart.core.manager.SurveyDownloader;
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
public final class NsaCoreModule_ProvideSurveyDownloaderWorkerFactory implements Factory<WorkerProvider> {
  private final Provider<SurveyDownloader> surveyDownloaderProvider;

  public NsaCoreModule_ProvideSurveyDownloaderWorkerFactory(
      Provider<SurveyDownloader> surveyDownloaderProvider) {
    // The downloader is not resolved here. Each get call asks the provider again, so its scope
    // decides whether instances are shared.
    this.surveyDownloaderProvider = surveyDownloaderProvider;
  }

  @Override
  public WorkerProvider get() {
    return provideSurveyDownloaderWorker(surveyDownloaderProvider.get());
  }

  public static NsaCoreModule_ProvideSurveyDownloaderWorkerFactory create(
      Provider<SurveyDownloader> surveyDownloaderProvider) {
    return new NsaCoreModule_ProvideSurveyDownloaderWorkerFactory(surveyDownloaderProvider);
  }

  public static WorkerProvider provideSurveyDownloaderWorker(SurveyDownloader surveyDownloader) {
    // A null WorkerProvider from the module becomes a NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(NsaCoreModule.provideSurveyDownloaderWorker(surveyDownloader));
  }
}
