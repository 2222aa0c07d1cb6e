@file:JvmName("AndroidPermissionsKt")

package com.privario.lego.compattooth.android

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresPermission

/**
 * Check [Manifest.permission.BLUETOOTH_CONNECT] permission
 *
 * @param whenHasPermission Runs if [Manifest.permission.BLUETOOTH_CONNECT] is granted
 * @param doesNotHavePermission Runs if [Manifest.permission.BLUETOOTH_CONNECT] is denied
 */
internal fun <T> Context.checkConnectPermission(
    whenHasPermission: WhenHasBluetoothConnectPermission<T>,
    doesNotHavePermission: () -> T
): T {
    // Before Android S there is no BLUETOOTH_CONNECT runtime permission, so whenHasPermission
    // always runs there.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            whenHasPermission.invoke()
        } else {
            doesNotHavePermission()
        }
    } else {
        whenHasPermission.invoke()
    }
}

/**
 * Check scan permissions are granted
 *
 * @param hasPermission Runs if scan permissions are granted
 * @param doesNotHavePermission Runs if scan permissions are denied
 */
internal fun <T> Context.checkScanPermission(
    @RequiresPermission(value = Manifest.permission.BLUETOOTH_SCAN) hasPermission: () -> T,
    doesNotHavePermission: () -> T
): T {
    // The result of whichever lambda runs is returned. The denied lambda may throw instead of
    // returning a value.
    return if (hasScanPermission) hasPermission() else doesNotHavePermission()
}

/**
 * Check scan permission has been granted: [Manifest.permission.ACCESS_FINE_LOCATION] below Android S,
 * [Manifest.permission.BLUETOOTH_SCAN] from Android S on.
 */
internal val Context.hasScanPermission: Boolean
    get() {
        val sdk = Build.VERSION.SDK_INT
        // && binds tighter than ||, so access is granted below S with fine location, or from S
        // with BLUETOOTH_SCAN. Below S, BLUETOOTH_SCAN is never checked, and from S fine location
        // is never consulted.
        return sdk < Build.VERSION_CODES.S &&
            checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            sdk >= Build.VERSION_CODES.S &&
            checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
    }

/**
 * Check [Manifest.permission.BLUETOOTH_CONNECT] permission
 *
 * @param whenHasPermission Runs if [Manifest.permission.BLUETOOTH_CONNECT] is granted
 * @param doesNotHavePermission Runs if [Manifest.permission.BLUETOOTH_CONNECT] is denied
 */
internal suspend fun <T> Context.suspendedCheckConnectPermission(
    whenHasPermission: SuspendedWhenHasBluetoothConnectPermission<T>,
    doesNotHavePermission: suspend () -> T
): T {
    // Same version split as checkConnectPermission, except that either branch may suspend.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            whenHasPermission.invoke()
        } else {
            doesNotHavePermission()
        }
    } else {
        whenHasPermission.invoke()
    }
}

/**
 * Check [Manifest.permission.BLUETOOTH_CONNECT] permission is granted.
 */
internal val Context.hasConnectPermission: Boolean
    get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
        checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED

/**
 * The same check as [Context.checkConnectPermission], for callers that pass the context as an
 * argument.
 */
@JvmName("checkConnectPermissionOf")
internal fun <T> checkConnectPermission(
    context: Context,
    whenHasPermission: WhenHasBluetoothConnectPermission<T>,
    doesNotHavePermission: () -> T
): T = context.checkConnectPermission(whenHasPermission, doesNotHavePermission)

/**
 * The same check as [Context.suspendedCheckConnectPermission], for callers that pass the context
 * as an argument.
 */
@JvmName("suspendedCheckConnectPermissionOf")
internal suspend fun <T> suspendedCheckConnectPermission(
    context: Context,
    whenHasPermission: SuspendedWhenHasBluetoothConnectPermission<T>,
    doesNotHavePermission: suspend () -> T
): T = context.suspendedCheckConnectPermission(whenHasPermission, doesNotHavePermission)
