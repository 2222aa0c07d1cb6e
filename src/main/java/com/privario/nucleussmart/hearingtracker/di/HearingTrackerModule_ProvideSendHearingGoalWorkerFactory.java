/*
 * Builds the WorkerProvider for sending hearing goals from NsApi. get() resolves the API, passes
 * it to the module and rejects a null result.
 */
package com.privario.nucleussmart.hearingtracker.di;

import com.privario.nsapi.NsApi;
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
public final class HearingTrackerModule_ProvideSendHearingGoalWorkerFactory implements Factory<WorkerProvider> {
  private final Provider<NsApi> nsApiProvider;

  public HearingTrackerModule_ProvideSendHearingGoalWorkerFactory(Provider<NsApi> nsApiProvider) {
    this.nsApiProvider = nsApiProvider;
  }

  @Override
  public WorkerProvider get() {
    return provideSendHearingGoalWorker(nsApiProvider.get());
  }

  public static HearingTrackerModule_ProvideSendHearingGoalWorkerFactory create(
      Provider<NsApi> nsApiProvider) {
    return new HearingTrackerModule_ProvideSendHearingGoalWorkerFactory(nsApiProvider);
  }

  public static WorkerProvider provideSendHearingGoalWorker(NsApi nsApi) {
    // Unlike the other module calls in this package, this one goes through
    // HearingTrackerModule.INSTANCE. The provide method is therefore an instance method on that
    // shared object rather than a static one.
    return Preconditions.checkNotNullFromProvides(HearingTrackerModule.INSTANCE.provideSendHearingGoalWorker(nsApi));
  }
}
