/*
 * Holds a settable connectivity state and exposes it as a stream that starts as
 * ConnectionAvailable and emits only changed values.
 */
package com.privario.sabretooth.util

import com.privario.nucleussmart.shared.domain.ConnectionState
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import io.reactivex.subjects.BehaviorSubject

class VirtualNetworkConnectivity : NetworkConnectivity {

    private val virtualConnectionState = BehaviorSubject.createDefault<ConnectionState>(
            ConnectionState.ConnectionAvailable)

    /**
     * The synchronized setter makes the compare-and-emit step atomic across concurrent writers.
     */
    @set:Synchronized
    var hasConnection: Boolean
        get() = virtualConnectionState.value!!.isConnected
        set(value) {
            val newValue = ConnectionState.from(value)

            // Equal states are dropped, so subscribers see no duplicate emissions.
            if (newValue != virtualConnectionState.value) {
                virtualConnectionState.onNext(newValue)
            }
        }


    override fun observeConnectivityChanges(): BehaviorSubject<ConnectionState> {
        return virtualConnectionState
    }

}
