/*
 * Builds WorkerProviderBasedFactory from a map keyed by ListenableWorker subclass, whose values
 * are providers of WorkerProvider. get() asks providerMapProvider for the map and hands it to
 * newInstance, which calls the constructor. create() wraps a given map provider.
 */
package com.privario.sabretooth.work;

import androidx.work.ListenableWorker;

import com.privario.sabretooth.di.WorkerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkerProviderBasedFactory_Factory implements Factory<WorkerProviderBasedFactory> {
  // The map is fetched on every get(), and its values are passed on as unresolved Provider
  // objects.
  private final Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>>> providerMapProvider;

  public WorkerProviderBasedFactory_Factory(
      Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>>> providerMapProvider) {
    this.providerMapProvider = providerMapProvider;
  }

  @Override
  public WorkerProviderBasedFactory get() {
    // Returns a new WorkerProviderBasedFactory on each call; nothing is cached.
    return newInstance(providerMapProvider.get());
  }

  public static WorkerProviderBasedFactory_Factory create(
      Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>>> providerMapProvider) {
    return new WorkerProviderBasedFactory_Factory(providerMapProvider);
  }

  public static WorkerProviderBasedFactory newInstance(
      Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> providerMap) {
    return new WorkerProviderBasedFactory(providerMap);
  }
}
