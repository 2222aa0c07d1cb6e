/*
 * Contract for a client that reads the link PHY asynchronously.
 */
package com.privario.spapi.transport.ble

import io.reactivex.Single

import no.nordicsemi.android.kotlin.ble.core.data.PhyInfo

interface BluetoothSpapiClient {

    fun readPhy()  : Single<PhyInfo>
}
