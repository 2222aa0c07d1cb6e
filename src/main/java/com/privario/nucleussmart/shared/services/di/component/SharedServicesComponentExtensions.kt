/*
 * Lazily builds and caches a SharedServicesComponent on a Context, one for demo mode and one for
 * real mode. Each property first looks up a stored component. On a miss it takes a lock, looks
 * again, then builds the Dagger component from the Sabretooth and NSA core components of the same
 * mode and stores it.
 */
@file:JvmName("SharedServicesComponentKt")

package com.privario.nucleussmart.shared.services.di.component

import android.content.Context
import com.privario.nucleussmart.core.util.getNsaCoreComponent
import com.privario.sabretooth.util.getProvidedComponent
import com.privario.sabretooth.util.getSabretoothComponent
import com.privario.sabretooth.util.putComponent

/**
 * Returns [DemoSharedServicesComponent] instance by [Context] using lazy synchronization.
 */
val Context.demoSharedServicesComponent: SharedServicesComponent
    get() = getProvidedComponent<SharedServicesComponent>(SharedServicesComponent::class, true)
        ?: synchronized(SharedServicesComponent::class) {
            // The second lookup inside the lock stops two threads that both missed the first check
            // from each building a component. Demo and real lock on the same class object, so
            // their builds also wait on each other. The !! throws if putComponent returns null.
            getProvidedComponent<SharedServicesComponent>(SharedServicesComponent::class, true) ?: putComponent<SharedServicesComponent>(
                SharedServicesComponent::class,
                true,
                DaggerDemoSharedServicesComponent.builder()
                    .sabretoothComponent(getSabretoothComponent(true))
                    .nsaCoreComponent(getNsaCoreComponent(true))
                    .build()
            )!!
        }

/**
 * Returns [RealSharedServicesComponent] instance by [Context] using lazy synchronization.
 */
val Context.realSharedServicesComponent: SharedServicesComponent
    get() = getProvidedComponent<SharedServicesComponent>(SharedServicesComponent::class, false)
        ?: synchronized(SharedServicesComponent::class) {
            // Same double-checked path as the demo property, with false passed to each lookup,
            // store and dependency getter.
            getProvidedComponent<SharedServicesComponent>(SharedServicesComponent::class, false) ?: putComponent<SharedServicesComponent>(
                SharedServicesComponent::class,
                false,
                DaggerRealSharedServicesComponent.builder()
                    .sabretoothComponent(getSabretoothComponent(false))
                    .nsaCoreComponent(getNsaCoreComponent(false))
                    .build()
            )!!
        }

/**
 * Returns [SharedServicesComponent] instance based on the [isDemo] parameter for [Context]
 */
fun Context.getSharedServicesComponent(isDemo: Boolean) = if (isDemo) {
    demoSharedServicesComponent
}
else {
    realSharedServicesComponent
}
