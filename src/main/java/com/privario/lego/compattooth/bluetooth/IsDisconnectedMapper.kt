/*
 * True only for STATE_DISCONNECTED; any other state, including ones short of connected, gives
 * false.
 */
package com.privario.lego.compattooth.bluetooth

import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

internal object IsDisconnectedMapper {
    suspend operator fun invoke(connectionState: GattConnectionState): Boolean {
        return connectionState == GattConnectionState.STATE_DISCONNECTED
    }
}
