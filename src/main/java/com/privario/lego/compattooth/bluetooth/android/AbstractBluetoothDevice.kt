/*
 * Describes a Bluetooth LE device as used by the rest of the library, built on the Nordic client
 * GATT types: bonding, connecting and reconnecting, watching connection and bond state, listing
 * services and subscribing to characteristic notifications. GATT work runs through executeGatt,
 * which runs a block with the ClientBleGatt as its receiver. The overload without a timeout falls
 * back to a five-second default. The companion takes its serial-number timing values from
 * AbstractBluetoothDeviceManager, so both types share the same values.
 */
package com.privario.lego.compattooth.bluetooth.android

import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.ReconnectionBySerialNumberParameters

import java.util.UUID

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattService
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray

interface AbstractBluetoothDevice {
    suspend fun createBond(): Boolean
    val name: String?
    val serialNumber: String?
    val address: StateFlow<String>
    var loggingIdentifier: String
    val bondState: CompatBluetoothDevice.BondState
    val bondStateFlow: Flow<CompatBluetoothDevice.BondState>
    val services: Flow<List<ClientBleGattService>>
    fun connect(parameters: ReconnectionBySerialNumberParameters)
    fun reconnect()
    fun disconnect()
    val connectionFlow: Flow<GattConnectionState>
    suspend fun getMtu(): Int?
    val gatt: Flow<ClientBleGatt?>
    /**
     * The buffer size and overflow policy set how notification values are buffered in the returned
     * flow when its collector falls behind, using the kotlinx BufferOverflow options.
     */
    suspend fun getNotification(
        serviceId: UUID,
        characteristicId: UUID,
        bufferSize: Int,
        bufferOverflow: BufferOverflow,
    ): Flow<DataByteArray>

    /**
     * The block runs with the ClientBleGatt as receiver, so calls like read or write inside it act
     * on this device's connection.
     */
    suspend fun <T> executeGatt(timeout: Duration, block: suspend ClientBleGatt.() -> T): T

    /**
     * The timeout is private to the companion, so callers of this overload always get five
     * seconds.
     */
    suspend fun <T> executeGatt(block: suspend ClientBleGatt.() -> T): T =
        executeGatt(defaultGattOperationsTimeout, block)

    companion object {
        // How long to wait before searching for the device by it's serial number if need be
        val searchBySerialNumberDelay: Duration = AbstractBluetoothDeviceManager.searchBySerialNumberDelay

        // Connection timeout used while reading the serial number
        val connectionTimeoutForReadingSerialNumber: Duration = AbstractBluetoothDeviceManager.connectionTimeoutForReadingSerialNumber

        // Maximum time a GATT client can execute a read/write on a remote
        // GATT server.
        private val defaultGattOperationsTimeout: Duration = 5.toDuration(DurationUnit.SECONDS)
    }
}
