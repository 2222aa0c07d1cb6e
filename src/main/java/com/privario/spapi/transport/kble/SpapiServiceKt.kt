/*
 * Builds an SpapiService only when the device's discovered services include its UUID; otherwise it
 * yields null.
 */
@file:JvmName("SpapiServiceKt")

package com.privario.spapi.transport.kble

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

internal suspend fun AbstractBluetoothDevice.createSpapiService() = executeGatt {
    if (services.value?.findService(SpapiService.uuid) != null)
        SpapiService(this@createSpapiService)
    else null
}
