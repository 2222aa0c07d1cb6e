/*
 * Declares the contract for BLE device management: feature checks for L2CAP streams and the
 * hearing aid profile, enabling and disabling ASHA streaming, remote device lookup and scanning.
 * It also exposes flows of hearing-aid-profile connected devices and of bond changes.
 */
package com.privario.lego.compattooth.bluetooth

import android.annotation.SuppressLint
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.CompatBluetoothFeatures
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * Abstract interface for bluetooth devices management (scanning and connection).
 */
interface AbstractBluetoothDeviceManager {
    fun isL2CapStreamsSupported(): CompatBluetoothFeatures.FeatureSupport

    fun enableAshaStreaming(bluetoothDevice: AbstractBluetoothDevice): Boolean
    fun disableAshaStreaming(): Boolean
    fun isHearingAidProfileSupported(): CompatBluetoothFeatures.FeatureSupport
    fun isHearingAidProfileSupportedFlow(): Flow<CompatBluetoothFeatures.FeatureSupport>
    fun isAttachedToStreamingProfile(device: AbstractBluetoothDevice): Boolean
    /**
     * isRandomAddress is true when a caller omits it.
     */
    fun getRemoteDevice(
        address: String,
        serialNumber: String?,
        name: String?,
        isRandomAddress: Boolean = true,
    ): AbstractBluetoothDevice

    /**
     * Results arrive as Nordic BleScanResult values rather than the compat scan types.
     */
    @SuppressLint("MissingPermission")
    fun scan(): Flow<BleScanResult>

    /**
     * Both durations are internal, so only code in this module sees them. The serial-number search
     * delay is three seconds and the connection timeout for reading it is five.
     */
    companion object {
        internal val searchBySerialNumberDelay: Duration = 3.toDuration(DurationUnit.SECONDS)
        internal val connectionTimeoutForReadingSerialNumber: Duration = 5.toDuration(DurationUnit.SECONDS)
    }

    val hearingAidProfileConnectedDevices: Flow<List<AbstractBluetoothDevice>>
    val bondChanges: Flow<CompatBluetoothDevice.BondStateChange>

    fun isConnectedToStreamingProfile(device: AbstractBluetoothDevice): Boolean
}
