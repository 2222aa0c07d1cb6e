package com.privario.lego.compattooth.android

import android.Manifest
import androidx.annotation.RequiresPermission

/**
 * Functional interface for a function that should only be executed
 * while permission BLUETOOTH_CONNECT is granted.
 */
internal fun interface WhenHasBluetoothConnectPermission<out T> {

    /**
     * This is the non-suspending form. Callers must still hold BLUETOOTH_CONNECT.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    operator fun invoke(): T
}
