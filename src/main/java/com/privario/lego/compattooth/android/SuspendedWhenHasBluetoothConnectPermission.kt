package com.privario.lego.compattooth.android

import android.Manifest
import androidx.annotation.RequiresPermission

/**
 * Functional interface for a suspended function that should only be executed
 * while permission BLUETOOTH_CONNECT is granted.
 */
internal fun interface SuspendedWhenHasBluetoothConnectPermission<out T> {

    /**
     * Callers must hold BLUETOOTH_CONNECT, and lint flags calls made without a permission check.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend operator fun invoke(): T
}
