package com.privario.nucleussmart.core.di

import androidx.work.ListenableWorker

import com.privario.sabretooth.di.WorkerProvider

import dagger.Module
import dagger.multibindings.Multibinds

/**
 * Module to provide an empty [Map] for storing the [WorkerProvider] instances keyed by their
 * ListenableWorker type.
 */
@Module
interface DefaultWorkerModule {

    /**
     * Lets this map be injected even when no module contributes a worker provider.
     */
    @Multibinds
    fun workerProviderMap(): Map<Class<out ListenableWorker>, @JvmSuppressWildcards WorkerProvider>

}
