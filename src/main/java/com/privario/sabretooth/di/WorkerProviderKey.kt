/*
 * A Dagger map key that tags a provider function's entry with the ListenableWorker subclass it
 * builds.
 */
package com.privario.sabretooth.di

import androidx.work.ListenableWorker

import dagger.MapKey

import kotlin.reflect.KClass

@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerProviderKey(val value: KClass<out ListenableWorker>)
