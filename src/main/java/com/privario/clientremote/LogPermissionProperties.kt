/*
 * Gathers the current status of six permissions and passes them, keyed by permission, to the app's
 * analytics logger in a single call.
 */
package com.privario.clientremote

import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.checkStatus

import kotlinx.coroutines.CoroutineScope

internal class LogPermissionProperties(
    private val app: App
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        app.analyticsLogger.logPermissionProperties(
            mutableMapOf<Permission, Permission.Status>().apply {
                put(Permission.PostNotifications, Permission.PostNotifications.checkStatus(app))
                put(Permission.Location, Permission.Location.checkStatus(app))
                put(Permission.BackgroundLocation, Permission.BackgroundLocation.checkStatus(app))
                put(Permission.Camera, Permission.Camera.checkStatus(app))
                put(Permission.Microphone, Permission.Microphone.checkStatus(app))
                put(Permission.Bluetooth, Permission.Bluetooth.checkStatus(app))
            }
        )
    }
}
