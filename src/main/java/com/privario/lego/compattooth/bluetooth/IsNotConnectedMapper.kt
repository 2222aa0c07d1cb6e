/*
 * True for every state except STATE_CONNECTED, so in-between states also count as not connected.
 */
package com.privario.lego.compattooth.bluetooth

import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

internal object IsNotConnectedMapper {
    suspend operator fun invoke(it: GattConnectionState): Boolean {
        return it != GattConnectionState.STATE_CONNECTED
    }
}
