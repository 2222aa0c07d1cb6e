/*
 * Relays the hearing aid profile proxy from platform service callbacks to one callback, passing
 * the proxy on connect and null on disconnect.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatAshaProfile
import com.privario.lego.compattooth.CompatBluetoothProfile

internal class BluetoothHearingAidProfileListener(
    private val onHearingAidProfileConnected: (CompatAshaProfile?) -> Unit
) : CompatBluetoothProfile.ServiceListener {
    override fun onServiceConnected(profile: Int, proxy: CompatBluetoothProfile) {
        SLog.i("HearingAidProfile proxy connected...")
        // 21 is the hearing aid (ASHA) profile
        if (profile == 21 && proxy is CompatAshaProfile) {
            onHearingAidProfileConnected(proxy)
        }
    }

    override fun onServiceDisconnected(profile: Int) {
        SLog.i("HearingAidProfile proxy disconnected...")
        // Disconnection passes null to the same callback, so it can drop the proxy it got earlier.
        if (profile == 21) {
            onHearingAidProfileConnected(null)
        }
    }
}
