package com.privario.clientremote

import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.checkStatus

import kotlinx.coroutines.CoroutineScope

internal class LogPermissionProperties(
    private val app: App
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Reports the current status of six permissions in a single analytics call.
        app.analyticsLogger.logPermissionProperties(
            mutableMapOf<Permission, Permission.Status>().apply {
                // Each status is checked against the app at the moment of the call.
                put(Permission.PostNotifications, checkStatus(Permission.PostNotifications, app))
                put(Permission.Location, checkStatus(Permission.Location, app))
                put(Permission.BackgroundLocation, checkStatus(Permission.BackgroundLocation, app))
                put(Permission.Camera, checkStatus(Permission.Camera, app))
                put(Permission.Microphone, checkStatus(Permission.Microphone, app))
                put(Permission.Bluetooth, checkStatus(Permission.Bluetooth, app))
            }
        )
    }
}
