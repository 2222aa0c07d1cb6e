package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import com.privario.spapi.transport.ble.device.BleCharacteristicReference
import com.privario.spapi.transport.kble.SpapiService
import java.util.UUID

/**
 * The GATT layout of SPAPI over Bluetooth LE: the SPAPI service and its four characteristics,
 * one each for single attribute reads, single attribute writes, operations and notifications.
 * The uuids are those of [SpapiService].
 */
object SpapiOverBle {

    @JvmField
    val SERVICE: UUID = SpapiService.uuid

    private val singleAttributeRead = SpapiService.singleAttributeRead.toBleCharacteristicReference()
    private val singleAttributeWrite = SpapiService.singleAttributeWrite.toBleCharacteristicReference()
    private val operation = SpapiService.operation.toBleCharacteristicReference()
    private val notification = SpapiService.notification.toBleCharacteristicReference()

    @JvmStatic
    fun singleAttributeRead(): BleCharacteristicReference = singleAttributeRead

    @JvmStatic
    fun singleAttributeWrite(): BleCharacteristicReference = singleAttributeWrite

    @JvmStatic
    fun operation(): BleCharacteristicReference = operation

    @JvmStatic
    fun notification(): BleCharacteristicReference = notification

    private fun BluetoothCharacteristicReference.toBleCharacteristicReference() =
        BleCharacteristicReference(serviceUuid, characteristicUuid)
}
