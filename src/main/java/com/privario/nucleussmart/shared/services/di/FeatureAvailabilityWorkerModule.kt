/*
 * Adds the sync worker's provider to Dagger's WorkerProvider map under the
 * FeatureAvailabilitySyncWorker key, built around the injected synchroniser port.
 */
package com.privario.nucleussmart.shared.services.di

import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilitySyncWorker
import com.privario.sabretooth.di.WorkerProvider
import com.privario.sabretooth.di.WorkerProviderKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
object FeatureAvailabilityWorkerModule {

    /**
     * A second entry with this same key would fail Dagger's map multibinding at compile time.
     */
    @WorkerProviderKey(FeatureAvailabilitySyncWorker::class)
    @Provides
    @IntoMap
    fun provideFeatureAvailabilitySyncWorker(
            featureAvailabilitySynchroniserPort: FeatureAvailabilitySynchroniserPort
    ): WorkerProvider = FeatureAvailabilitySyncWorker.provider(featureAvailabilitySynchroniserPort)
}
