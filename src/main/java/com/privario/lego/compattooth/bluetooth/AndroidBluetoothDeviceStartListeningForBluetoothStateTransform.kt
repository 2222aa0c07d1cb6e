package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Listens to [onBluetoothStateChangedFlow] to dispatch [Input.BluetoothAdapterEnabledChanged]
 * inputs to the internal [finiteStateMachine].
 */
internal suspend fun FlowCollector<Nothing?>.transformStartListeningForBluetoothState(
    onBluetoothStateChangedFlow: Flow<Unit>,
    finiteStateMachine: CoroutinesFiniteStateMachine<Input, State>
) {
    // Each emission carries no value and only signals a change. Every one becomes its own
    // transition, and this suspends until the flow completes.
    onBluetoothStateChangedFlow.collect {
        finiteStateMachine.consume(Input.BluetoothAdapterEnabledChanged)
    }
}
