/*
 * Defines the contract for a simulated connection. It has flags that choose which handshake checks
 * to simulate, and signal, power and coupling inputs. It exposes an observable of connection
 * states and has lifecycle and user-action calls, including a tick counter.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.`val`.CoilCoupling1Val

import io.reactivex.Observable

interface SimulatedConnectionStateModel {

    var simulateDhkeCheck: Boolean
    var simulateDhkeRequired: Boolean

    var simulateCheckingDeviceToken: Boolean

    var simulatePhysicalPresenceTestRequired: Boolean
    var simulateRequiredButtonPressesDuringPpt: Boolean

    val connectionStateObservable: Observable<SpapiClientConnectionState>

    var hasSignal: Boolean
    var powered: Boolean
    /**
     * Typed as CoilCoupling1Val, not the CoilCoupling2Val that the coil model uses.
     */
    var coilCoupling: CoilCoupling1Val

    fun tick(tickCount: Long)
    fun connect()
    fun disconnect()
    fun verify()
    fun buttonPress()
}
