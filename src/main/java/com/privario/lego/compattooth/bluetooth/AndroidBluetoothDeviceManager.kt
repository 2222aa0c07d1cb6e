/*
 * Provides the Android implementation of the Bluetooth device manager, using the platform
 * BluetoothManager and the Nordic BLE library. At construction it asks the adapter for a
 * hearing-aid (ASHA) profile proxy and keeps the result in a StateFlow. The ASHA streaming calls,
 * the profile-membership checks and the connected-devices flow all read that StateFlow and fall
 * back to false, NotSupported or an empty list while no proxy is held. Device objects built here
 * share this manager, the dispatcher and the GATT client factory. One BLE scan is shared among all
 * collectors and runs only while the adapter reports ON and a permission check has let a caller
 * through.
 */
package com.privario.lego.compattooth.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothHearingAid
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresPermission
import androidx.annotation.VisibleForTesting

import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.CompatBluetoothFeatures.FeatureSupport
import com.privario.lego.compattooth.CompatMissingPermissionException
import com.privario.lego.compattooth.android.AndroidAshaProfile
import com.privario.lego.compattooth.android.BluetoothStateProvider
import com.privario.lego.compattooth.android.DeviceBondChangesProvider
import com.privario.lego.compattooth.android.checkConnectPermission
import com.privario.lego.compattooth.android.checkScanPermission
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.core.data.BleGattConnectOptions
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult
import no.nordicsemi.android.kotlin.ble.scanner.BleScanner

/**
 * Tests use this constructor to supply the dispatcher and the suspend factory that opens a GATT
 * client connection.
 */
internal class AndroidBluetoothDeviceManager @VisibleForTesting constructor(
    private val context: Context,
    private val bluetoothStateProvider: BluetoothStateProvider,
    deviceBondChangesProvider: DeviceBondChangesProvider,
    private val dispatcher: CoroutineDispatcher,
    private val bleGattClientFactory: suspend (
        Context,
        String,
        CoroutineScope,
        options: BleGattConnectOptions,
        name: String
    ) -> ClientBleGatt,
    private val applicationScope: CoroutineScope
) : AbstractBluetoothDeviceManager {

    /**
     * Production constructor: it uses Dispatchers.IO and defaultGattClientFactory.
     */
    constructor(
        context: Context,
        bluetoothStateProvider: BluetoothStateProvider,
        deviceBondChangesProvider: DeviceBondChangesProvider,
        applicationScope: CoroutineScope
    ) : this(
        context = context,
        bluetoothStateProvider = bluetoothStateProvider,
        deviceBondChangesProvider = deviceBondChangesProvider,
        dispatcher = Dispatchers.IO,
        bleGattClientFactory = defaultGattClientFactory,
        applicationScope = applicationScope
    )

    private val bluetoothManager = context.getSystemService(BluetoothManager::class.java)

    /**
     * Holds the cached L2CAP probe result. It stays null until isL2CapStreamsSupported first runs,
     * and it is only written inside synchronized(this).
     */
    private var _isL2CapStreamsSupported: FeatureSupport? = null

    /**
     * This provider is given the manager itself while the manager is still being constructed.
     */
    private val hearingAidProfileChangesProvider = HearingAidProfileConnectionStateChangesProvider(
        context = context,
        bluetoothDeviceManager = this,
        dispatcher = dispatcher
    )

    /**
     * Initialised by calling getAshaProfile during construction, which reads bluetoothManager, so
     * this declaration must stay below it. The value is null until the proxy connects, after a
     * disconnect, and always on API levels below 29.
     */
    private val hearingAidProfileStateFlow = getAshaProfile()

    override val bondChanges = deviceBondChangesProvider.changes

    override fun isHearingAidProfileSupportedFlow(): Flow<FeatureSupport> =
        hearingAidProfileStateFlow.map { it.featureSupport }

    /**
     * Returns false when no proxy is held yet; otherwise it returns the proxy's own result.
     */
    override fun enableAshaStreaming(bluetoothDevice: AbstractBluetoothDevice) =
        hearingAidProfileStateFlow.value?.enableStreaming(bluetoothDevice) ?: false

    override fun disableAshaStreaming() = hearingAidProfileStateFlow.value?.disableStreaming() ?: false

    override fun getRemoteDevice(
        address: String,
        serialNumber: String?,
        name: String?,
        isRandomAddress: Boolean
    ): AbstractBluetoothDevice {
        // A name passed by the caller wins. If none is passed, the adapter's cached name is read,
        // but only when the connect permission is granted; without it the name is null.
        return AndroidBluetoothDevice(
            context = context,
            address = address,
            isRandomAddress = isRandomAddress,
            serialNumber = serialNumber,
            name = name ?: context.checkConnectPermission(
                { bluetoothManager.adapter.getRemoteDevice(address).name },
                { null }
            ),
            deviceManager = this,
            bluetoothStateProvider = bluetoothStateProvider,
            dispatcher = dispatcher,
            bleGattClientFactory = bleGattClientFactory,
            applicationScope = applicationScope
        )
    }

    /**
     * Devices are matched by comparing address.value, so two different device objects with the
     * same address count as the same device.
     */
    override fun isAttachedToStreamingProfile(device: AbstractBluetoothDevice): Boolean {
        return hearingAidProfileStateFlow.value?.let {
            it.getAllDevices().any { bluetoothDevice ->
                bluetoothDevice.address.value == device.address.value
            }
        } ?: false
    }

    override fun isConnectedToStreamingProfile(device: AbstractBluetoothDevice): Boolean {
        return hearingAidProfileStateFlow.value?.let {
            it.getConnectedDevices().any { bluetoothDevice ->
                device.address.value == bluetoothDevice.address.value
            }
        } ?: false
    }

    /**
     * flatMapLatest switches to the newest proxy each time one connects or goes away. For a live
     * proxy, every emission of the state provider triggers a fresh query, and the emitted value
     * itself is ignored. Each result lists connected devices first, then disconnected ones.
     */
    override val hearingAidProfileConnectedDevices: Flow<List<AbstractBluetoothDevice>>
        get() = hearingAidProfileStateFlow.flatMapLatest { profile ->
            if (profile == null) {
                flowOf(emptyList())
            } else {
                hearingAidProfileChangesProvider.getState().map {
                    profile.getConnectedDevices() + profile.getDisconnectedDevices()
                }
            }
        }

    /**
     * Returns Supported exactly when a proxy is currently held (see the featureSupport extension
     * below).
     */
    override fun isHearingAidProfileSupported(): FeatureSupport =
        hearingAidProfileStateFlow.value.featureSupport

    /**
     * Uses double-checked locking. The field is read once without the lock, then read again inside
     * the lock so that only one thread runs the probe. Whatever result is computed first,
     * including ErrorBluetoothNotEnabled, is cached and returned on every later call.
     */
    override fun isL2CapStreamsSupported(): FeatureSupport {
            var state = _isL2CapStreamsSupported
            if (state == null) {
                synchronized(this) {
                    val adapter = bluetoothManager.adapter
                    state = _isL2CapStreamsSupported
                    if (state == null) {
                        state = when {
                            // listenUsingL2capChannel is only available from API 29 and is essential for
                            // setting up L2Cap streams, so older versions are treated as not supported.
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> FeatureSupport.NotSupported
                            !adapter.isEnabled -> FeatureSupport.ErrorBluetoothNotEnabled
                            else -> try {
                                context.checkConnectPermission(
                                    {
                                        // Opens an L2CAP server socket and closes it at once, only
                                        // to test that the call succeeds. Any exception it throws
                                        // is turned into NotSupported by the catch below.
                                        adapter.listenUsingL2capChannel().close()
                                        FeatureSupport.Supported
                                    },
                                    {
                                        FeatureSupport.ErrorMissingBluetoothConnectPermission
                                    }
                                )
                            } catch (ignored: Exception) {
                                FeatureSupport.NotSupported
                            }
                        }
                        _isL2CapStreamsSupported = state
                    }
                }
            }
            // Every branch of the when assigns a value, either in this call or an earlier one, so
            // the non-null assertion holds.
            return state!!
        }

    /**
     * Emits true or false for whether the adapter is ON, and distinctUntilChanged keeps repeated
     * ON states from restarting the scanner. When the adapter turns off, flatMapLatest cancels the
     * running scan. A scan failure is logged and ends only that inner flow, so no new scan starts
     * until the adapter goes off and on again. shareIn with WhileSubscribed and replay 0 runs one
     * scanner for all collectors and stops it when the last one leaves. A late collector receives
     * only results emitted after it subscribes.
     */
    @SuppressLint("MissingPermission")
    private val scan: SharedFlow<BleScanResult> =
        bluetoothStateProvider.state
            .map { it.currentState == CompatBluetoothAdapter.AdapterState.ON }
            .distinctUntilChanged()
            .flatMapLatest { enabled ->
                if (enabled) {
                    BleScanner(context).scan()
                        .catch { SLog.e("Bluetooth scan has failed.", it) }
                } else {
                    emptyFlow()
                }
            }
            .shareIn(CoroutineScope(dispatcher), SharingStarted.WhileSubscribed(), 0)

    /**
     * The scan permission is checked first, then the connect permission. Whichever one is missing
     * is thrown as CompatMissingPermissionException, and no flow is returned.
     */
    @RequiresPermission(allOf = [Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT])
    override fun scan(): Flow<BleScanResult> {
        return context.checkScanPermission(
            {
                context.checkConnectPermission(
                    { scan },
                    {
                        throw CompatMissingPermissionException(Manifest.permission.BLUETOOTH_CONNECT)
                    })
            },
            {
                // On API levels below 31 (S), the permission reported for scanning is fine
                // location rather than BLUETOOTH_SCAN.
                val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    Manifest.permission.ACCESS_FINE_LOCATION
                } else {
                    Manifest.permission.BLUETOOTH_SCAN
                }
                throw CompatMissingPermissionException(permission)
            }
        )
    }

    /**
     * getProfileProxy answers asynchronously through the listener, so the returned read-only flow
     * starts at null and changes when the service connects or disconnects.
     */
    private fun getAshaProfile(): StateFlow<AndroidAshaProfile?> {
        val ashaProfileStateFlow = MutableStateFlow<AndroidAshaProfile?>(null)
        // The hearing aid profile is only queried from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val listener = object : BluetoothProfile.ServiceListener {
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                    // The listener checks both the profile id and the proxy type before wrapping
                    // the proxy in an AndroidAshaProfile.
                    if (profile == BluetoothProfile.HEARING_AID && proxy is BluetoothHearingAid) {
                        ashaProfileStateFlow.value = AndroidAshaProfile(context, this@AndroidBluetoothDeviceManager, proxy)
                    }
                }

                override fun onServiceDisconnected(profile: Int) {
                    // Only a disconnect of the hearing-aid profile clears the value; other profile
                    // ids are ignored.
                    if (profile == BluetoothProfile.HEARING_AID) {
                        ashaProfileStateFlow.value = null
                    }
                }
            }
            bluetoothManager.adapter.getProfileProxy(context, listener, BluetoothProfile.HEARING_AID)
        }
        return ashaProfileStateFlow.asStateFlow()
    }

    companion object {

        /**
         * ClientBleGatt.connect takes no name; the name passed to the factory is only the device's
         * logging identifier.
         */
        @SuppressLint("MissingPermission")
        val defaultGattClientFactory: suspend (
            context: Context,
            address: String,
            applicationContext: CoroutineScope,
            options: BleGattConnectOptions,
            name: String
        ) -> ClientBleGatt = { context, address, applicationContext, options, name ->
            ClientBleGatt.connect(context, address, applicationContext, options)
        }

        /**
         * Turns a nullable proxy into a support value: null gives NotSupported, and any proxy
         * gives Supported.
         */
        val AndroidAshaProfile?.featureSupport: FeatureSupport
            get() = if (this == null) {
                FeatureSupport.NotSupported
            } else {
                FeatureSupport.Supported
            }
    }
}
