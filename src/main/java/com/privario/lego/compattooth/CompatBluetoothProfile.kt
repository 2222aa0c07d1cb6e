package com.privario.lego.compattooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

interface CompatBluetoothProfile {
    fun getAllDevices(): List<AbstractBluetoothDevice>
    fun getConnectedDevices(): List<AbstractBluetoothDevice>
    fun getDisconnectedDevices(): List<AbstractBluetoothDevice>

    interface ServiceListener {
        fun onServiceConnected(profile: Int, proxy: CompatBluetoothProfile)
        fun onServiceDisconnected(profile: Int)
    }

    /**
     * A const val is inlined wherever it is used, so callers keep this value and can use it in
     * when branches.
     */
    companion object {

        // Android's hearing aid Bluetooth profile id, declared here as a plain value.
        const val HEARING_AID_PROFILE = 21
    }
}
