package com.privario.spapi.transport.kble

import android.content.Context
import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import kotlinx.coroutines.channels.Channel

/**
 * Interface for bluetooth connection, defining link and relink capability.
 */
internal interface BluetoothConnector {
    /**
     * Defines the current state of the Bluetooth connection.
     */
    enum class ConnectionState {
        /**
         * The bluetooth transport layer is disconnected.
         */
        DISCONNECTED,

        /**
         * The transport layer is connected to the bluetooth device, but not provisioned.
         */
        CONNECTED,

        /**
         * The transport layer is connected and provisioned.
         */
        CONNECTED_AND_PROVISIONED
    }

    /**
     * A callback interface for observing the connection and link state of the BluetoothConnector.
     */
    interface Observer {
        /**
         * This method is called when the [ConnectionState] changes
         *
         * @param [connectionState] the new connection state.
         */
        fun onConnectionStateChange(connectionState: ConnectionState)
    }

    /**
     * A channel of notifications that have been sent by the sound processor.
     */
    val notifications: Channel<Notification>?

    /**
     * Establish connection to the sound processor and start the provisioning process.
     *
     * If there is a connection to this sound processor already using a different [context], the
     * original connection will be usurped and will terminate.
     *
     * @param [context] the android context, used to establish the bluetooth connection.
     * @param [autoConnect] if set to true, the provisioning process will execute automatically when
     *  bluetooth is available.  See [BluetoothDevice.connectGatt] for details.
     */
    fun link(context: Context, autoConnect: Boolean = true)

    /**
     * Reestablish connection to the sound processor using the provided [context] and associate with
     * existing topic.
     *
     * If there is a connection to this sound processor already using a different [context], the
     * original connection will be usurped and will terminate.
     *
     * @param [context] the android context, used to establish the bluetooth connection.
     */
    fun relink(context: Context)

    /**
     * A suspend function to write a [BluetoothGattCharacteristic] with a value payload.
     * @param [characteristicReference] the characteristic reference
     * @param [value] the byte array to write
     * @return the [CharacteristicWriteResponse] with the same reference that was provided
     * along with the response status of the write.
     */
    suspend fun writeCharacteristic(
        characteristicReference: BluetoothCharacteristicReference,
        value: ByteArray
    ): CharacteristicWriteResponse

    /**
     * A suspend function to write a [BluetoothGattDescriptor] with a value payload.
     *
     * @param [descriptorReference] the descriptor reference
     * @param [value] the byte array to write
     * @return the [DescriptorWriteResponse] with the same reference that was provided along
     * with the response status of the write.
     */
    suspend fun writeDescriptor(
        descriptorReference: DescriptorReference,
        value: ByteArray
    ): DescriptorWriteResponse

    /**
     * A suspend function to request read for a [BluetoothGattCharacteristic].
     *
     * @param [characteristicReference] the characteristic reference
     * @return the [CharacteristicReadResponse] with the same reference that was provided along
     * with the response status of the read.
     */
    suspend fun readCharacteristic(
        characteristicReference: BluetoothCharacteristicReference
    ): CharacteristicReadResponse

    /**
     * A suspend function to request read for a [BluetoothGattDescriptor].
     *
     * @param [descriptorReference] the descriptor reference
     * @return the [DescriptorReadResponse] with the same reference that was provided along
     * with the response status of the read.
     */
    suspend fun readDescriptor(
        descriptorReference: DescriptorReference
    ): DescriptorReadResponse

    /**
     * Unlinks the transport layer from the Bluetooth device and closes the connection
     *  to the sound processor.
     *
     * @param [context] the android context, used to establish the bluetooth connection.
     */
    suspend fun unlink(context: Context)
}
