/*
 * Resolves a Permission to a Status by asking the Context about each underlying manifest
 * permission and collapsing the answers into one PackageManager code, which Status.fromId then
 * maps. The groups combine differently: Location counts as granted if either fine or coarse is
 * granted, while Bluetooth needs both scan and connect. A permission that does not exist below its
 * API level is reported as granted on older devices.
 */
package com.privario.sabretooth.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

fun Permission.checkStatus(context: Context): Permission.Status {
    val statusCode = with(context) {
        when (this@checkStatus) {
            is Permission.Microphone ->
                checkSelfPermission(Permission.Microphone.PERMISSION)

            is Permission.Location ->
                if (Permission.Location.permissions.map { checkSelfPermission(it) }
                        .any { it == PackageManager.PERMISSION_GRANTED }) {
                    PackageManager.PERMISSION_GRANTED
                } else {
                    PackageManager.PERMISSION_DENIED
                }

            is Permission.PostNotifications ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    checkSelfPermission(Permission.PostNotifications.PERMISSION)
                } else {
                    PackageManager.PERMISSION_GRANTED
                }

            is Permission.BackgroundLocation ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    checkSelfPermission(Permission.BackgroundLocation.PERMISSION)
                } else {
                    PackageManager.PERMISSION_GRANTED
                }

            is Permission.Camera ->
                checkSelfPermission(Permission.Camera.PERMISSION)

            is Permission.Bluetooth -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // For example, scan granted and connect denied gives DENIED.
                    if (Permission.Bluetooth.permissions.map { checkSelfPermission(it) }.all { it == PackageManager.PERMISSION_GRANTED }) {
                        PackageManager.PERMISSION_GRANTED
                    } else {
                        PackageManager.PERMISSION_DENIED
                    }
                } else {
                    PackageManager.PERMISSION_GRANTED
                }
            }
        }
    }

    return Permission.Status.fromId(statusCode)
}
