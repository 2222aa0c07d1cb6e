/*
 * Wraps an Android BluetoothAdapter behind the CompatBluetoothAdapter and CompatBluetoothFeatures
 * interfaces, turning system broadcasts into Rx streams and platform devices into
 * AbstractBluetoothDevice objects. Construction registers two broadcast receivers. Their inner
 * classes push adapter state changes into a BehaviorSubject and ACL connect or disconnect events
 * into a PublishSubject, and both subjects are exposed observed on the io scheduler. Devices are
 * resolved by address through bluetoothDeviceManager, which also supplies bond changes and several
 * feature checks. The hearing aid connection state comes from a flow that is converted to an
 * Observable, and enable, disable and bonded-device reads go through checkConnectPermission with a
 * fallback result.
 */
package com.privario.lego.compattooth.android

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.annotation.RequiresPermission

import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.CompatBluetoothFeatures
import com.privario.lego.compattooth.CompatBluetoothProfile
import com.privario.lego.compattooth.toFeatureSupport
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.HearingAidProfileConnectionStateChangesProvider
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.lego.compattooth.utils.findCallingMethod
import com.privario.lego.compattooth.utils.Proxy

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.asObservable

/**
 * context is used both to register the receivers and to request profile proxies, while adapter
 * stays private and is the instance that isProxyFor compares against.
 */
internal class AndroidBluetoothAdapter(
    val context: Context,
    val manager: AndroidBluetoothManager,
    val bluetoothDeviceManager: AbstractBluetoothDeviceManager,
    private val adapter: BluetoothAdapter,
    dispatcher: CoroutineDispatcher,
) : CompatBluetoothAdapter, CompatBluetoothFeatures, Proxy<BluetoothAdapter> {

    /**
     * The BehaviorSubject replays the latest AdapterStateChange to each new subscriber, so a late
     * subscriber still sees the last broadcast state. Nothing is replayed until the first
     * broadcast arrives.
     */
    private val adapterStateSubject = BehaviorSubject.create<CompatBluetoothAdapter.AdapterStateChange>()
    /**
     * observeOn(Schedulers.io()) delivers subscriber callbacks on io threads rather than on the
     * thread that runs onReceive.
     */
    override val adapterStateObservable: Observable<CompatBluetoothAdapter.AdapterStateChange> =
        adapterStateSubject.observeOn(Schedulers.io())

    /**
     * The PublishSubject does not replay, so subscribers only see ACL events delivered after they
     * subscribe.
     */
    private val connectionStateNotificationSubject = PublishSubject.create<CompatBluetoothAdapter.ConnectionStateNotification>()
    override val connectionStateNotificationObservable: Observable<CompatBluetoothAdapter.ConnectionStateNotification> =
        connectionStateNotificationSubject.observeOn(Schedulers.io())

    /**
     * Built from the same context, device manager and dispatcher passed to this adapter, and its
     * state flow is exposed as an Observable just below.
     */
    private val hearingAidProfileConnectionStateChangesProvider = HearingAidProfileConnectionStateChangesProvider(
        context,
        bluetoothDeviceManager,
        dispatcher
    )

    override val hearingAidProfileConnectionStateObservable: Observable<CompatBluetoothAdapter.HearingAidProfileConnectionState> =
        hearingAidProfileConnectionStateChangesProvider.getState().asObservable()

    /**
     * Registration runs once per instance, so each AndroidBluetoothAdapter has its own pair of
     * receivers feeding its own subjects.
     */
    init {
        context.registerReceiver(
            BluetoothAdapterStateBroadcastReceiver(),
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        // Only these two actions reach ConnectionStateChangeReceiver, which is why its when
        // handles nothing else.
        context.registerReceiver(ConnectionStateChangeReceiver(), IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        })
    }

    /**
     * Returns false without calling the listener.
     */
    override fun connectHearingAidProfileService(serviceListener: CompatBluetoothProfile.ServiceListener): Boolean = false

    /**
     * The call runs through checkConnectPermission, with false as the alternative result in place
     * of adapter.disable(); enable below follows the same pattern.
     */
    override fun disable(): Boolean =
        checkConnectPermission(context, { adapter.disable() }, { false })

    override fun enable(): Boolean =
        checkConnectPermission(context, { adapter.enable() }, { false })

    // Emits the bonded devices once initially and again on every bond change
    override val bondedDevices: Observable<List<AbstractBluetoothDevice>>
        get() = merge(bluetoothDeviceManager.bondChanges, flowOf(Unit)).asObservable().map {
            // Each emission re-reads the whole bonded set, falling back to an empty set, and maps
            // every platform device to the manager's device by address and name. A bond change
            // therefore yields a full fresh list rather than a delta.
            val bondedDevices = checkConnectPermission(context, { adapter.bondedDevices }, { setOf() })
                .map { bluetoothDeviceManager.getRemoteDevice(it.address, null, it.name) }
            SLog.d("BLE BluetoothAdapter.bondedDevices returning: %s", bondedDevices)
            bondedDevices
        }

    /**
     * Completes with the profile from manager.factoryProfile on the first onServiceConnected, and
     * later calls to complete have no effect on a CompletableDeferred. A disconnect leaves the
     * deferred unchanged. The caller's profileType, not the callback's profileId, selects what the
     * factory builds.
     */
    override fun getProfileAsync(profileType: Int): Deferred<CompatBluetoothProfile> {
        val deferredFlow = CompletableDeferred<CompatBluetoothProfile>()
        adapter.getProfileProxy(
            context,
            object : BluetoothProfile.ServiceListener {
                override fun onServiceConnected(profileId: Int, proxy: BluetoothProfile) {
                    val profile = manager.factoryProfile(profileType, proxy)
                    deferredFlow.complete(profile)
                }
                override fun onServiceDisconnected(profileId: Int) {}
            },
            profileType
        )
        return deferredFlow
    }

    /**
     * Passes null for both the second argument and the name, whereas bondedDevices and the
     * connection receiver pass the platform device's name.
     */
    override fun getRemoteDevice(address: String): AbstractBluetoothDevice {
        val device = bluetoothDeviceManager.getRemoteDevice(address, null, null)
        SLog.d("BLE BluetoothAdapter.getRemoteDevice(address=%s) returning: %s", address, device)
        return device
    }

    /**
     * ASHA support is reported exactly as hearing aid profile support.
     */
    override val isAshaSupported: CompatBluetoothFeatures.FeatureSupport
        get() = isHearingAidProfileSupported
    override val isEnabled: Boolean get() = adapter.isEnabled.also {
        SLog.d("BLE BluetoothAdapter.isEnabled called with result: %s", it)
    }

    override val isHearingAidProfileSupported: CompatBluetoothFeatures.FeatureSupport
        get() = bluetoothDeviceManager.isHearingAidProfileSupported()
    override val isL2CapStreamsSupported: CompatBluetoothFeatures.FeatureSupport
        get() = bluetoothDeviceManager.isL2CapStreamsSupported()
    override val isLe2MPhySupported: Boolean get() = adapter.isLe2MPhySupported
    /**
     * These LE Audio queries are only made on API 33 and above, and older versions report
     * NotSupported without touching the adapter.
     */
    override val isLeAudioBroadcastRemoteSupported: CompatBluetoothFeatures.FeatureSupport
        get() = if (Build.VERSION.SDK_INT >= 33) adapter.isLeAudioBroadcastAssistantSupported.toFeatureSupport() else CompatBluetoothFeatures.FeatureSupport.NotSupported
    override val isLeAudioBroadcastSourceSupported: CompatBluetoothFeatures.FeatureSupport
        get() = if (Build.VERSION.SDK_INT >= 33) adapter.isLeAudioBroadcastSourceSupported.toFeatureSupport() else CompatBluetoothFeatures.FeatureSupport.NotSupported
    override val isLeAudioSupported: CompatBluetoothFeatures.FeatureSupport
        get() = if (Build.VERSION.SDK_INT >= 33) adapter.isLeAudioSupported.toFeatureSupport() else CompatBluetoothFeatures.FeatureSupport.NotSupported

    /**
     * Blocks the calling thread for duration milliseconds. The log records which method asked for
     * the pause.
     */
    override fun sleep(duration: Long) {
        SLog.d("BLE BluetoothAdapter.sleep(duration=%d) called by %s", duration, findCallingMethod())
        Thread.sleep(duration)
    }

    /**
     * Uses an identity comparison, so only the exact BluetoothAdapter instance given to the
     * constructor matches, not an equal one.
     */
    override fun isProxyFor(instance: BluetoothAdapter) = this.adapter === instance

    inner class BluetoothAdapterStateBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra defaults to -1, which toAdapterState maps to UNKNOWN, and
                    // the same holds for the previous state.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1).toAdapterState()
                    val previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1).toAdapterState()
                    SLog.d("BLE BluetoothAdapter.ACTION_STATE_CHANGED received with state=%s and previousState=%s", state, previousState)
                    // An UNKNOWN state is only logged as a warning, and the change is still
                    // emitted below.
                    state.takeIf { it == CompatBluetoothAdapter.AdapterState.UNKNOWN }
                        ?.also { SLog.w("BLE BluetoothAdapter.ACTION_STATE_CHANGED action received with no value for state...") }
                    adapterStateSubject.onNext(CompatBluetoothAdapter.AdapterStateChange(state, previousState))
                }
            }
        }
    }

    inner class ConnectionStateChangeReceiver : BroadcastReceiver() {

        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        override fun onReceive(context: Context, intent: Intent) {
            // The device extra is read before the action is checked, so both branches emit the
            // manager's device object resolved by address and name.
            val device = intent.extras!![BluetoothDevice.EXTRA_DEVICE] as BluetoothDevice
            val bluetoothDevice = bluetoothDeviceManager.getRemoteDevice(
                device.address,
                null,
                device.name
            )
            when (intent.action) {
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    SLog.d("BLE BluetoothDevice.ACTION_ACL_CONNECTED received for bluetoothDevice=%s", bluetoothDevice)
                    connectionStateNotificationSubject.onNext(
                        CompatBluetoothAdapter.ConnectionStateNotification(
                            bluetoothDevice,
                            CompatBluetoothAdapter.ConnectionState.CONNECTED
                        )
                    )
                }

                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    SLog.d("BLE BluetoothDevice.ACTION_ACL_DISCONNECTED received for bluetoothDevice=%s", bluetoothDevice)
                    connectionStateNotificationSubject.onNext(
                        CompatBluetoothAdapter.ConnectionStateNotification(
                            bluetoothDevice,
                            CompatBluetoothAdapter.ConnectionState.DISCONNECTED
                        )
                    )
                }
            }
        }
    }
}
