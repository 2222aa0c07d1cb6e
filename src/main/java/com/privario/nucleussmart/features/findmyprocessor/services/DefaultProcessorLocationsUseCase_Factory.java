/*
 * Builds DefaultProcessorLocationsUseCase instances for Dagger from a DeviceLocationPort provider
 * and a ProcessorDao provider. get() resolves both on each call, port first, and passes them to
 * newInstance, which calls the use case constructor. create() wraps the factory constructor.
 * Nothing is cached, so every get() returns a new use case.
 */
package com.privario.nucleussmart.features.findmyprocessor.services;

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;
import com.privario.sabretooth.data.ProcessorDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DefaultProcessorLocationsUseCase_Factory implements Factory<DefaultProcessorLocationsUseCase> {
  // Typed as the port interface, so whichever implementation the binding supplies is passed to the
  // use case.
  private final Provider<DeviceLocationPort> deviceLocationPortProvider;

  private final Provider<ProcessorDao> processorDaoProvider;

  public DefaultProcessorLocationsUseCase_Factory(
      Provider<DeviceLocationPort> deviceLocationPortProvider,
      Provider<ProcessorDao> processorDaoProvider) {
    this.deviceLocationPortProvider = deviceLocationPortProvider;
    this.processorDaoProvider = processorDaoProvider;
  }

  @Override
  public DefaultProcessorLocationsUseCase get() {
    return newInstance(deviceLocationPortProvider.get(), processorDaoProvider.get());
  }

  public static DefaultProcessorLocationsUseCase_Factory create(
      Provider<DeviceLocationPort> deviceLocationPortProvider,
      Provider<ProcessorDao> processorDaoProvider) {
    return new DefaultProcessorLocationsUseCase_Factory(deviceLocationPortProvider, processorDaoProvider);
  }

  // Static, so a caller holding both dependencies can skip the providers entirely.
  public static DefaultProcessorLocationsUseCase newInstance(
      DeviceLocationPort deviceLocationPort, ProcessorDao processorDao) {
    return new DefaultProcessorLocationsUseCase(deviceLocationPort, processorDao);
  }
}
