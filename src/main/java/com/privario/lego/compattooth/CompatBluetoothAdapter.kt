package com.privario.lego.compattooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import io.reactivex.Observable
import kotlinx.coroutines.Deferred

/**
 * Simple abstraction of a Bluetooth adapter.
 */
interface CompatBluetoothAdapter : CompatBluetoothFeatures {

    /**
     * An Observable tracking the current Bluetooth state of the adapter.
     */
    val adapterStateObservable: Observable<AdapterStateChange>

    /**
     * An Observable tracking the connection state of paired devices to the adapter.
     */
    val connectionStateNotificationObservable: Observable<ConnectionStateNotification>

    /**
     * An Observable tracking the connection state of Hearing Aid GATT devices connected
     * via this adapter.
     */
    val hearingAidProfileConnectionStateObservable: Observable<HearingAidProfileConnectionState>

    /**
     * @return the current list of bonded devices.
     */
    val bondedDevices: Observable<List<AbstractBluetoothDevice>>

    /**
     * Whether the LE 2M PHY is supported by the Bluetooth adapter.
     */
    val isLe2MPhySupported: Boolean

    /**
     * @return whether the bluetooth adapter is enabled or not.
     */
    val isEnabled: Boolean

    /**
     * Get the remote Bluetooth device.
     */
    fun getRemoteDevice(address: String): AbstractBluetoothDevice

    /**
     * Sleep for the specified amount of time.
     */
    @Throws(InterruptedException::class)
    fun sleep(duration: Long)

    /**
     * Asynchronously get the specified Bluetooth profile.
     */
    fun getProfileAsync(profile: Int): Deferred<CompatBluetoothProfile?>

    /**
     * The listener's callbacks carry the profile id, so one listener can tell profiles apart.
     */
    fun connectHearingAidProfileService(serviceListener: CompatBluetoothProfile.ServiceListener): Boolean

    fun enable(): Boolean
    fun disable(): Boolean

    /**
     * Both states are carried so subscribers can react to a transition, for example ON to
     * TURNING_OFF, not just the new value.
     */
    data class AdapterStateChange(
        val currentState: AdapterState,
        val previousState: AdapterState,
    )

    data class ConnectionStateNotification(
        val device: AbstractBluetoothDevice,
        val state: ConnectionState,
    )

    /**
     * This is not a data class, so equality and hashCode compare references. Two instances with
     * equal fields are still unequal.
     */
    class HearingAidProfileConnectionState(
        val connectionState: ProfileConnectionState,
        val deviceAddress: String,
    )

    enum class AdapterState {
        OFF,
        TURNING_ON,
        ON,
        TURNING_OFF,
        UNKNOWN
    }

    /**
     * Unlike ConnectionState this has no UNKNOWN value, so every profile state must map to one of
     * these four.
     */
    enum class ProfileConnectionState {
        CONNECTED,
        DISCONNECTED,
        CONNECTING,
        DISCONNECTING
    }

    /**
     * UNKNOWN stands for any state that matches none of the other four.
     */
    enum class ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        UNKNOWN
    }
}
