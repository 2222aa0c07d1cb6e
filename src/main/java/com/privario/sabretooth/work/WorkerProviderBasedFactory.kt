package com.privario.sabretooth.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.privario.sabretooth.di.WorkerProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * A [WorkerFactory] that builds each worker through the [WorkerProvider] bound to its class in
 * the dependency graph. For a worker class it has no provider for it returns null, so WorkManager
 * falls back to its other factories.
 */
class WorkerProviderBasedFactory @Inject constructor(
    private val providerMap: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<WorkerProvider>>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val provider = providerMap.entries
            .firstOrNull { (workerClass, _) -> workerClass.name == workerClassName }
            ?.value
            ?: return null
        return provider.get().createWorker(appContext, workerParameters)
    }
}
