/*
 * Equality test for distinctUntilChanged that counts two GATT connection states as equal when
 * isConnected() gives the same result for both.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.android.isConnected
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

internal object AutoConnectFlagComparison : (GattConnectionState, GattConnectionState) -> Boolean {
    override fun invoke(old: GattConnectionState, new: GattConnectionState): Boolean {
        // States that differ only in ways isConnected() ignores compare equal and are suppressed.
        return old.isConnected() == new.isConnected()
    }
}
