/*
 * Abstract contract for the connecting screen, exposing state as a StateFlow and one-off events as
 * a Flow.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

abstract class PairingConnectionViewModel : BaseViewModel() {

    abstract val state: StateFlow<PairingConnectionState>
    abstract val events: Flow<PairingConnectionEvent>

    /**
     * Stays zero unless an implementation overrides it.
     */
    open val startConnectingTime: Long = 0L

    abstract fun onRestartClicked()

    abstract fun onSetupLaterClicked(needToDoPpt: Boolean)
}
