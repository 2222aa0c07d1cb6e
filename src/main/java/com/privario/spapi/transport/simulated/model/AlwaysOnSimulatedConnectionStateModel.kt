/*
 * Simulated connection state that always reports being connected: the subject starts at CONNECTED
 * and never emits again, because connect, disconnect, buttonPress, tick and verify do nothing. The
 * power, signal, coupling and simulate flags only hold whatever values callers assign.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.`val`.CoilCoupling1Val
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class AlwaysOnSimulatedConnectionStateModel : SimulatedConnectionStateModel {
    /**
     * A BehaviorSubject replays its latest value, so every subscriber, even a late one, receives
     * CONNECTED straight away.
     */
    private val connectionStateSubject: BehaviorSubject<SpapiClientConnectionState> = BehaviorSubject.createDefault(SpapiClientConnectionState.CONNECTED)

    override val connectionStateObservable: Observable<SpapiClientConnectionState>
        get() = connectionStateSubject

    override var powered = true
    override var hasSignal = true
    override var coilCoupling: CoilCoupling1Val = CoilCoupling1Val.Enum.CONNECTED_AND_COUPLED.value()
    override var simulateRequiredButtonPressesDuringPpt = false
    override var simulateDhkeRequired: Boolean = false
    override var simulatePhysicalPresenceTestRequired: Boolean = false
    override var simulateCheckingDeviceToken: Boolean = false
    override var simulateDhkeCheck: Boolean = false

    override fun connect() {
    }

    override fun disconnect() {
    }

    override fun buttonPress() {
    }

    override fun tick(tickCount: Long) {
    }

    override fun verify() {
    }
}
