/*
 * A single-method factory that builds a ListenableWorker from the app context and WorkManager
 * parameters; as a fun interface it accepts a lambda.
 */
package com.privario.sabretooth.di

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Used to provide injectable Android JetPack WorkManager Worker implementations.
 */
fun interface WorkerProvider {
    fun createWorker(appContext: Context, workerParameters: WorkerParameters): ListenableWorker

    companion object {
        /**
         * Uses SAM conversion, so each createWorker call runs the lambda anew.
         */
        fun from(create: (Context, WorkerParameters) -> ListenableWorker): WorkerProvider = WorkerProvider(create)
    }
}
