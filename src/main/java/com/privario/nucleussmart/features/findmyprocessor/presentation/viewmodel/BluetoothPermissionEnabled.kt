/*
 * Maps a service state to a Bluetooth-permission flag: only UNAVAILABLE counts as not granted, and
 * every other state counts as granted.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.spapi.SpapiServiceState

internal object BluetoothPermissionEnabled : (@JvmSuppressWildcards SpapiServiceState) -> Boolean {

    override fun invoke(spapiServiceState: SpapiServiceState): Boolean {
        return when (spapiServiceState) {
            SpapiServiceState.UNAVAILABLE -> false
            else -> true
        }
    }
}
