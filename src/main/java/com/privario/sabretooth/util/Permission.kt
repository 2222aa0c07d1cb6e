/*
 * Lists the runtime permissions the app checks. Each object carries a display label and the
 * manifest permission string or strings it covers. Status maps PackageManager grant codes.
 * Constants marked RequiresApi name permissions that only exist from that API level, so reads of
 * them need a version guard, as checkStatus provides.
 */
package com.privario.sabretooth.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.annotation.RequiresApi

sealed class Permission(val displayName: String) {
    object Microphone : Permission("Microphone") {
        const val PERMISSION = Manifest.permission.RECORD_AUDIO
    }

    object Location : Permission("Location") {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    object PostNotifications : Permission("Notification") {
        @RequiresApi(33)
        const val PERMISSION = Manifest.permission.POST_NOTIFICATIONS
    }

    object BackgroundLocation : Permission("BackgroundLocation") {
        @RequiresApi(29)
        const val PERMISSION = Manifest.permission.ACCESS_BACKGROUND_LOCATION
    }

    object Camera : Permission("Camera") {
        const val PERMISSION = Manifest.permission.CAMERA
    }

    object Bluetooth : Permission("Bluetooth") {
        @RequiresApi(31)
        val permissions = arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    }

    enum class Status(val id: Int?) {
        Authorized(PackageManager.PERMISSION_GRANTED),
        Denied(PackageManager.PERMISSION_DENIED),
        Unknown(null);

        companion object {
            /**
             * Codes other than granted or denied map to Unknown; Unknown's null id never equals an
             * Int, so Unknown is reached only through the fallback.
             */
            fun fromId(id: Int): Status {
                return entries.find { it.id == id } ?: Unknown
            }
        }
    }
}
