/*
 * Links an adapter's state flow to a persist call that returns an RxJava Completable.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.adapter.AbstractDeviceAdapter
import com.privario.nucleussmart.device.abstraction.model.Side
import io.reactivex.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asScheduler

// Persists each new state of the adapter, cancelling the previous persist when a newer state arrives.
internal suspend inline fun FlowCollector<Any?>.emitPersistedStates(
    adapter: AbstractDeviceAdapter,
    provideStateFlow: (AbstractDeviceAdapter) -> Flow<Set<Int>>,
    crossinline persist: suspend (Side, Set<Int?>) -> Completable,
    side: Side,
    collection: SpapiDeviceCollection
) {
    // A Completable carries no items, so the converted flow only completes or fails, and nothing
    // reaches the outer collector. A persist error ends the whole flow. transformLatest cancels
    // the running inner flow, and with it the Rx subscription, when a newer state arrives.
    // subscribeOn runs each persist on the collection's persistStateDispatcher, turned into a
    // scheduler.
    emitAll(
        provideStateFlow(adapter).transformLatest { value ->
            emitAll(
                persist(side, value)
                    .subscribeOn(collection.persistStateDispatcher.asScheduler())
                    .toObservable<Any>()
                    .asFlow()
            )
        }
    )
}
