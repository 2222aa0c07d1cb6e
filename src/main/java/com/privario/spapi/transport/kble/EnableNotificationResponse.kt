/*
 * Pairs a characteristic reference with the integer status reported for enabling its
 * notifications.
 */
package com.privario.spapi.transport.kble

import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference

data class EnableNotificationResponse(
    val characteristicReference: BluetoothCharacteristicReference,
    val status: Int
)
